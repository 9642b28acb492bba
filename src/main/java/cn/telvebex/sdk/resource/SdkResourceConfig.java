/*
 * Ties the "config" root element to this class through createResourceConfig. Its ModelType makes a
 * fresh instance per parse and registers no fields, so every child element is skipped.
 */
package cn.telvebex.sdk.resource;

import cn.telvebex.sdk.model.BaseModel;
import cn.telvebex.sdk.model.ModelType;

/** The SDK's own settings file (Config.xml, element "config"). */
public class SdkResourceConfig extends BaseModel {

    public static ModelType createResourceConfig() {
        return new ModelType(SdkResourceConfig.class, "config") {
            @Override
            public BaseModel newInstance() {
                return new SdkResourceConfig();
            }
        };
    }
}
