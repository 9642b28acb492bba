package cn.telvebex.gamebilling.model;

import cn.telvebex.gamebilling.request.PkgChannelInfo;
import cn.telvebex.sdk.field.ListField;
import cn.telvebex.sdk.model.BaseModel;
import cn.telvebex.sdk.model.ModelType;
import java.util.List;

/** CMGC/ChPkgs.xml: element "chpkgs" whose "packages" list the PkgChannelInfo of each channel. */
public class ChannelPackages extends BaseModel {

    List packages;

    public static ModelType createResourceConfig() {
        ModelType type = new ModelType(ChannelPackages.class, "chpkgs") {
            @Override
            public BaseModel newInstance() {
                return new ChannelPackages();
            }
        };
        type.getFields().put("packages", new ListField(PkgChannelInfo.class) {
            @Override
            public List get(BaseModel model) {
                return ((ChannelPackages) model).packages;
            }

            @Override
            public void set(BaseModel model, List list) {
                ((ChannelPackages) model).packages = list;
            }
        });
        return type;
    }

    public List getPackages() {
        return packages;
    }
}
