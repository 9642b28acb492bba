/*
 * Gives the schema's typeImgUrl entry direct read and write access to a Movement's type image URL
 * field, casting the instance on each call.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class MovementTypeImgUrlField extends StringAccessor {
	@Override
	public final String read(XmlModel instance) {
		return ((Movement) instance).typeImgUrl;
	}

	@Override
	public final void write(XmlModel instance, String value) {
		((Movement) instance).typeImgUrl = value;
	}
}
