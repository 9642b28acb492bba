/*
 * Reads and writes the channelIdGh field of a model, which must be a PackageInfo or the cast
 * throws.
 */
package cn.telvebex.gamebilling.request;

import cn.telvebex.sdk.field.StringField;
import cn.telvebex.sdk.model.BaseModel;

final class PackageInfoChannelIdGhAccessor extends StringField {

	@Override
	public final String get(BaseModel model) {
		return ((PackageInfo) model).channelIdGh;
	}

	@Override
	public final void set(BaseModel model, String value) {
		((PackageInfo) model).channelIdGh = value;
	}
}
