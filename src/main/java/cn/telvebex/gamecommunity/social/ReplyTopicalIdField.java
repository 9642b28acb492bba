/*
 * Gives the schema's replyTopicalId entry direct read and write access to a ReplyTopical's id
 * field, casting the instance on each call.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ReplyTopicalIdField extends StringAccessor {
	@Override
	public final String read(XmlModel instance) {
		return ((ReplyTopical) instance).replyTopicalId;
	}

	@Override
	public final void write(XmlModel instance, String value) {
		((ReplyTopical) instance).replyTopicalId = value;
	}
}
