/*
 * Gives the schema's content entry direct read and write access to a ReplyTopical's content field,
 * casting the instance on each call.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ReplyTopicalContentField extends StringAccessor {
	@Override
	public final String read(XmlModel instance) {
		return ((ReplyTopical) instance).content;
	}

	@Override
	public final void write(XmlModel instance, String value) {
		((ReplyTopical) instance).content = value;
	}
}
