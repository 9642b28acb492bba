/*
 * String accessor that reads and writes the leaderboardId field of a Challenger; any other
 * XmlModel passed in throws ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ChallengeDescriptionAccessor extends StringAccessor {

	@Override
	public final String read(XmlModel xmlModel) {
		return ((Challenger) xmlModel).leaderboardId;
	}

	@Override
	public final void write(XmlModel xmlModel, String value) {
		((Challenger) xmlModel).leaderboardId = value;
	}

}
