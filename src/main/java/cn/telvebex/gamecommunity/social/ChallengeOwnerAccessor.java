package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

/**
 * String accessor that reads and writes the honorPoints field of a Challenger; any other XmlModel
 * passed in throws ClassCastException.
 */
final class ChallengeOwnerAccessor extends StringAccessor {

	@Override
	public final String read(XmlModel xmlModel) {
		return ((Challenger) xmlModel).honorPoints;
	}

	@Override
	public final void write(XmlModel xmlModel, String value) {
		((Challenger) xmlModel).honorPoints = value;
	}

}
