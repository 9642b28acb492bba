package cn.telvebex.gamebilling.request;

import cn.telvebex.sdk.field.StringField;
import cn.telvebex.sdk.model.BaseModel;

final class PackageInfoCpCodeAccessor extends StringField {

	@Override
	public final String get(BaseModel model) {
		return ((PackageInfo) model).cpCode;
	}

	@Override
	public final void set(BaseModel model, String value) {
		((PackageInfo) model).cpCode = value;
	}
}
