/*
 * Gives the schema's message entry direct read and write access to a Movement's message field,
 * casting the instance on each call.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class MovementMessageField extends StringAccessor {
	@Override
	public final String read(XmlModel instance) {
		return ((Movement) instance).message;
	}

	@Override
	public final void write(XmlModel instance, String value) {
		((Movement) instance).message = value;
	}
}
