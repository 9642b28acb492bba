/*
 * Gives the schema's movementId entry direct read and write access to a Movement's id field,
 * casting the instance on each call.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class MovementIdField extends StringAccessor {
	@Override
	public final String read(XmlModel instance) {
		return ((Movement) instance).movementId;
	}

	@Override
	public final void write(XmlModel instance, String value) {
		((Movement) instance).movementId = value;
	}
}
