/*
 * Int accessor that reads and writes the configValue field of a ConfigDetails; any other XmlModel
 * passed in throws ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class ConfigValueAccessor extends IntAccessor {

	@Override
	public final int read(XmlModel xmlModel) {
		return ((ConfigDetails) xmlModel).configValue;
	}

	@Override
	public final void write(XmlModel xmlModel, int value) {
		((ConfigDetails) xmlModel).configValue = value;
	}

}
