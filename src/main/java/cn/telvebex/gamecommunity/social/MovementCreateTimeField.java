/*
 * Gives the schema's create_time entry direct access to a Movement's creation-time field. A
 * non-Movement instance makes the cast throw ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.DateField;

import java.util.Date;

final class MovementCreateTimeField extends DateField {
	@Override
	public final Date read(XmlModel instance) {
		return ((Movement) instance).createTime;
	}

	@Override
	public final void write(XmlModel instance, Date value) {
		((Movement) instance).createTime = value;
	}
}
