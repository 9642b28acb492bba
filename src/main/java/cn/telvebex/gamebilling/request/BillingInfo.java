package cn.telvebex.gamebilling.request;

import cn.telvebex.sdk.model.BaseModel;
import cn.telvebex.sdk.model.ModelType;

/** One item for sale (element "billinginfo"): its name and billing code, whose last 3 digits are the item's index. */
public class BillingInfo extends BaseModel {

	String code;

	String name;

	public static ModelType createResourceConfig() {
		ModelType type = new ModelType(BillingInfo.class, "billinginfo") {
			@Override
			public BaseModel newInstance() {
				return new BillingInfo();
			}
		};
		type.getFields().put("code", new BillingCodeAccessor());
		type.getFields().put("name", new BillingNameAccessor());
		return type;
	}

	public final String getCode() {
		return code;
	}

	public final String getName() {
		return name;
	}
}
