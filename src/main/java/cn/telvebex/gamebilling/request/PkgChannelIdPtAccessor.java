/*
 * Reads and writes the channelIdPt field of a model, which must be a PkgChannelInfo or the cast
 * throws.
 */
package cn.telvebex.gamebilling.request;

import cn.telvebex.sdk.field.StringField;
import cn.telvebex.sdk.model.BaseModel;

final class PkgChannelIdPtAccessor extends StringField {

	@Override
	public final String get(BaseModel model) {
		return ((PkgChannelInfo) model).channelIdPt;
	}

	@Override
	public final void set(BaseModel model, String value) {
		((PkgChannelInfo) model).channelIdPt = value;
	}
}
