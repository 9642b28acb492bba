/*
 * Gives the schema's profilePictureUrl entry direct read and write access to a Movement's profile
 * picture field, casting the instance on each call.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class MovementProfilePictureUrlField extends StringAccessor {
	@Override
	public final String read(XmlModel instance) {
		return ((Movement) instance).profilePictureUrl;
	}

	@Override
	public final void write(XmlModel instance, String value) {
		((Movement) instance).profilePictureUrl = value;
	}
}
