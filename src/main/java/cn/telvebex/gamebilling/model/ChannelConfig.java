package cn.telvebex.gamebilling.model;

import cn.telvebex.sdk.model.BaseModel;
import cn.telvebex.sdk.model.ModelType;

/** A channel's settings file (element "channelconfig"); nothing in it is read yet. */
public class ChannelConfig extends BaseModel {

    public static ModelType createResourceConfig() {
        return new ModelType(ChannelConfig.class, "channelconfig") {
            @Override
            public BaseModel newInstance() {
                return new ChannelConfig();
            }
        };
    }
}
