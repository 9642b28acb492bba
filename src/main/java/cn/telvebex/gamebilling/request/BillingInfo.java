package cn.telvebex.gamebilling.request;

import cn.telvebex.sdk.model.BaseModel;
import cn.telvebex.sdk.model.ModelType;

/** One item for sale (element "billinginfo"): its billing code, whose last 3 digits are the item's index, name and price in yuan. */
public class BillingInfo extends BaseModel {

	String code;

	String name;

	String price;

	public static ModelType createResourceConfig() {
		ModelType type = new ModelType(BillingInfo.class, "billinginfo") {
			@Override
			public BaseModel newInstance() {
				return new BillingInfo();
			}
		};
		type.getFields().put("code", new BillingCodeAccessor());
		type.getFields().put("name", new BillingNameAccessor());
		type.getFields().put("price", new BillingPriceAccessor());
		return type;
	}

	public final String getCode() {
		return code;
	}

	public final String getName() {
		return name;
	}

	public final String getPrice() {
		return price;
	}
}
