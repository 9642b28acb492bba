/*
 * Gives the schema's replyDate entry direct access to a ReplyTopical's reply date field. A
 * non-ReplyTopical instance makes the cast throw.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.DateField;

import java.util.Date;

final class ReplyTopicalDateField extends DateField {
	@Override
	public final Date read(XmlModel instance) {
		return ((ReplyTopical) instance).replyDate;
	}

	@Override
	public final void write(XmlModel instance, Date value) {
		((ReplyTopical) instance).replyDate = value;
	}
}
