/*
 * String accessor that reads and writes the configName field of a ConfigDetails; any other
 * XmlModel passed in throws ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ConfigNameAccessor extends StringAccessor {

	@Override
	public final String read(XmlModel xmlModel) {
		return ((ConfigDetails) xmlModel).configName;
	}

	@Override
	public final void write(XmlModel xmlModel, String value) {
		((ConfigDetails) xmlModel).configName = value;
	}

}
