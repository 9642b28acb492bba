/*
 * Gives the schema's productId entry direct read and write access to a Movement's productId field,
 * casting the instance on each call.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class MovementProductIdField extends StringAccessor {
	@Override
	public final String read(XmlModel instance) {
		return ((Movement) instance).productId;
	}

	@Override
	public final void write(XmlModel instance, String value) {
		((Movement) instance).productId = value;
	}
}
