/*
 * Gives the schema's type entry direct int read and write access to a Movement's type field,
 * casting the instance on each call.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class MovementTypeField extends IntAccessor {
	@Override
	public final int read(XmlModel instance) {
		return ((Movement) instance).type;
	}

	@Override
	public final void write(XmlModel instance, int value) {
		((Movement) instance).type = value;
	}
}
