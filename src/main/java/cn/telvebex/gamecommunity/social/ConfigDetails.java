/*
 * Model for one user configuration entry, plus static entry points that issue the list request and
 * the update request. fetchConfigDetails and updateConfigValue each build a request and execute it
 * at once; results arrive later through the callbacks they are given. configDetailsSchema
 * describes how a cfgDetails element maps onto the four serialized fields.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.http.RequestParams;

/**
 * 用户配置项实体类
 */
public class ConfigDetails extends XmlModel {

	/**
	 * 获取用户配置项列表
	 * 
	 * @param callback 获取用户配置项列表的回调接口
	 */
	public static void fetchConfigDetails(ConfigDetailsCallback callback) {
		// The request is built with no RequestParams; a null callback means failures fall back to
		// the base handler.
		UserConfigListRequest req = new UserConfigListRequest(callback);
		req.execute();
	}

	/**
	 * 更新用户配置项
	 * 
	 * @param configId 用户配置项的ID
	 * @param configValue 用户配置项的值
	 * @param callback 更新用户配置项的回调接口
	 */
	public static void updateConfigValue(String configId, int configValue, UpdateConfigCallback callback) {
		RequestParams params = new RequestParams();
		params.addParam("config_id", configId);
		// The int is sent as decimal text, so a value of 1 becomes "1"; configId is sent as given.
		params.addParam("config_value", String.valueOf(configValue));
		UpdateUserConfigRequest req = new UpdateUserConfigRequest(params, callback);
		req.execute();
	}

	public static BeanDescriptor configDetailsSchema() {
		// Each call builds a new descriptor, and the four keys bind property names to the
		// accessors that read and write the matching fields.
		BeanDescriptor bd = new ConfigDetailsSchema(ConfigDetails.class, "cfgDetails");
		bd.getFieldAccessors().put("configId", new ConfigIdAccessor());
		bd.getFieldAccessors().put("configName", new ConfigNameAccessor());
		bd.getFieldAccessors().put("description", new ConfigDescriptionAccessor());
		bd.getFieldAccessors().put("configValue", new ConfigValueAccessor());
		return bd;
	}

	String configId;
	String configName;
	String description;
	int configValue;

	/**
	 * 获取用户配置项的ID
	 * 
	 * @return 用户配置项的ID
	 */
	public final String getConfigId() {
		return this.configId;
	}

	/**
	 * 获取用户配置项的名称
	 * 
	 * @return 用户配置项的名称
	 */
	public final String getConfigName() {
		return this.configName;
	}

	/**
	 * 获取用户配置项的描述
	 * 
	 * @return 用户配置项的描述
	 */
	public final String getDescription() {
		return this.description;
	}

	/**
	 * 获取用户配置项的值
	 * 
	 * @return 用户配置项的值
	 */
	public final int getConfigValue() {
		return this.configValue;
	}

	/**
	 * Public and not registered in configDetailsSchema, so no accessor reads or writes it.
	 */
	public boolean selected;

}
