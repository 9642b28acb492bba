package cn.telvebex.gamebilling.request;

import cn.telvebex.sdk.field.StringField;
import cn.telvebex.sdk.model.BaseModel;

final class BillingCodeAccessor extends StringField {

	@Override
	public final String get(BaseModel model) {
		return ((BillingInfo) model).code;
	}

	@Override
	public final void set(BaseModel model, String value) {
		((BillingInfo) model).code = value;
	}
}
