package cn.telvebex.gamebilling.response;

import cn.telvebex.sdk.field.StringField;
import cn.telvebex.sdk.model.BaseModel;
import cn.telvebex.sdk.model.ModelType;

/** The charging-code server's answer: element "chargingcode" with its "code". */
public class ChargingCodeResponse extends BaseModel {

    String code;

    public static ModelType createResourceConfig() {
        ModelType type = new ModelType(ChargingCodeResponse.class, "chargingcode") {
            @Override
            public BaseModel newInstance() {
                return new ChargingCodeResponse();
            }
        };
        type.getFields().put("code", new StringField() {
            @Override
            public String get(BaseModel model) {
                return ((ChargingCodeResponse) model).code;
            }

            @Override
            public void set(BaseModel model, String value) {
                ((ChargingCodeResponse) model).code = value;
            }
        });
        return type;
    }

    public String getCode() {
        return code;
    }
}
