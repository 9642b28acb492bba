package cn.telvebex.gamebilling.request;

import cn.telvebex.sdk.model.BaseModel;
import cn.telvebex.sdk.model.ModelType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** CMGC/ConfigExtend.xml (element "configextend"): the channels, comma-separated, that get no GameHall download. */
public class ExtendConfig extends BaseModel {

	String excludedChannels;

	public static ModelType createResourceConfig() {
		ModelType type = new ModelType(ExtendConfig.class, "configextend") {
			@Override
			public BaseModel newInstance() {
				return new ExtendConfig();
			}
		};
		type.getFields().put("excluded-channels", new ExcludedChannelsAccessor());
		return type;
	}

	public final List getExcludedChannels() {
		List list = new ArrayList();
		if (excludedChannels == null) return list;
		for (String channel : Arrays.asList(excludedChannels.split(","))) {
			if (channel.trim().length() > 0) list.add(channel.trim());
		}
		return list;
	}
}
