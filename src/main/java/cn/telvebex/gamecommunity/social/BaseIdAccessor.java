/*
 * String accessor that reads and writes the title field of an Achievement; any other XmlModel
 * passed in throws ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class BaseIdAccessor extends StringAccessor {

	@Override
	public final String read(XmlModel xmlModel) {
		return ((Achievement) xmlModel).title;
	}

	@Override
	public final void write(XmlModel xmlModel, String value) {
		((Achievement) xmlModel).title = value;
	}

}
