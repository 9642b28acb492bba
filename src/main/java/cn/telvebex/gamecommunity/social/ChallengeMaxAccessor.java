package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

/**
 * Int accessor that reads and writes the participantNum field of a Challenger; any other XmlModel
 * passed in throws ClassCastException.
 */
final class ChallengeMaxAccessor extends IntAccessor {

	@Override
	public final int read(XmlModel xmlModel) {
		return ((Challenger) xmlModel).participantNum;
	}

	@Override
	public final void write(XmlModel xmlModel, int value) {
		((Challenger) xmlModel).participantNum = value;
	}

}
