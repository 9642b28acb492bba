/*
 * Gives the schema's uid entry direct read and write access to a Movement's uid field, casting the
 * instance on each call.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class MovementUidField extends StringAccessor {
	@Override
	public final String read(XmlModel instance) {
		return ((Movement) instance).uid;
	}

	@Override
	public final void write(XmlModel instance, String value) {
		((Movement) instance).uid = value;
	}
}
