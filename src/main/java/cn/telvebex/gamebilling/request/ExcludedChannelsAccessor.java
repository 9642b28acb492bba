package cn.telvebex.gamebilling.request;

import cn.telvebex.sdk.field.StringField;
import cn.telvebex.sdk.model.BaseModel;

final class ExcludedChannelsAccessor extends StringField {

	@Override
	public final String get(BaseModel model) {
		return ((ExtendConfig) model).excludedChannels;
	}

	@Override
	public final void set(BaseModel model, String value) {
		((ExtendConfig) model).excludedChannels = value;
	}
}
