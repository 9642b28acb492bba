/*
 * Long accessor, built on LongField, that reads and writes the availableTime field of a
 * Challenger; other XmlModel types throw ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.LongField;

final class ChallengeExpiryAccessor extends LongField {

	@Override
	public final long read(XmlModel xmlModel) {
		return ((Challenger) xmlModel).availableTime;
	}

	@Override
	public final void write(XmlModel xmlModel, long value) {
		((Challenger) xmlModel).availableTime = value;
	}

}
