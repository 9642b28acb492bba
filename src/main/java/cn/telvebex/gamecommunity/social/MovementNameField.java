/*
 * Gives the schema's name entry direct read and write access to a Movement's name field, casting
 * the instance on each call.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class MovementNameField extends StringAccessor {
	@Override
	public final String read(XmlModel instance) {
		return ((Movement) instance).name;
	}

	@Override
	public final void write(XmlModel instance, String value) {
		((Movement) instance).name = value;
	}
}
