package cn.telvebex.gamebilling.request;

import cn.telvebex.sdk.field.StringField;
import cn.telvebex.sdk.model.BaseModel;

final class VersionAccessor extends StringField {

	@Override
	public final String get(BaseModel model) {
		return ((GameBillingConfig) model).version;
	}

	@Override
	public final void set(BaseModel model, String value) {
		((GameBillingConfig) model).version = value;
	}
}
