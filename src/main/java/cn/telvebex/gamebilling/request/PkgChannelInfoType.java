/*
 * Model type whose factory method returns an empty PkgChannelInfo for the model layer to fill.
 */
package cn.telvebex.gamebilling.request;

import cn.telvebex.sdk.model.BaseModel;
import cn.telvebex.sdk.model.ModelType;

final class PkgChannelInfoType extends ModelType {

	PkgChannelInfoType(Class cls, String parentName) {
		super(cls, parentName);
	}

	@Override
	public final BaseModel newInstance() {
		return new PkgChannelInfo();
	}
}
