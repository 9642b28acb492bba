/*
 * String accessor that reads and writes the description field of a ConfigDetails; any other
 * XmlModel passed in throws ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ConfigDescriptionAccessor extends StringAccessor {

	@Override
	public final String read(XmlModel xmlModel) {
		return ((ConfigDetails) xmlModel).description;
	}

	@Override
	public final void write(XmlModel xmlModel, String value) {
		((ConfigDetails) xmlModel).description = value;
	}

}
