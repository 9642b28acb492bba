/*
 * Int accessor that reads and writes the failureNum field of a Challenger; any other XmlModel
 * passed in throws ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class ChallengeIndexAccessor extends IntAccessor {

	@Override
	public final int read(XmlModel xmlModel) {
		return ((Challenger) xmlModel).failureNum;
	}

	@Override
	public final void write(XmlModel xmlModel, int value) {
		((Challenger) xmlModel).failureNum = value;
	}

}
