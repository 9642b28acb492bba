package cn.telvebex.gamebilling.request;

import cn.telvebex.sdk.field.StringField;
import cn.telvebex.sdk.model.BaseModel;

final class GameIdAccessor extends StringField {

	@Override
	public final String get(BaseModel model) {
		return ((GameBillingConfig) model).gameId;
	}

	@Override
	public final void set(BaseModel model, String value) {
		((GameBillingConfig) model).gameId = value;
	}
}
