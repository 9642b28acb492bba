/*
 * String accessor that reads and writes the iconUrl field of an Achievement, casting the given
 * XmlModel to Achievement on each call.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ReplyFieldAccessor extends StringAccessor {
	@Override
	public final String read(XmlModel instance) {
		return ((Achievement)instance).iconUrl;
	}

	@Override
	public final void write(XmlModel instance, String value) {
		((Achievement)instance).iconUrl = value;
	}
}
