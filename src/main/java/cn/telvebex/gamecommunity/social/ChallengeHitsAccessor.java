/*
 * Int accessor that reads and writes the victoryNum field of a Challenger; any other XmlModel
 * passed in throws ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class ChallengeHitsAccessor extends IntAccessor {

	@Override
	public final int read(XmlModel xmlModel) {
		return ((Challenger) xmlModel).victoryNum;
	}

	@Override
	public final void write(XmlModel xmlModel, int value) {
		((Challenger) xmlModel).victoryNum = value;
	}

}
