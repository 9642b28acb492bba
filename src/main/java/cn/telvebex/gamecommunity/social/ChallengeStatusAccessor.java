/*
 * String accessor that reads and writes Challenger's byChallengerUid field directly, where
 * ChallengeDisplayNameAccessor uses the getter and setter; other XmlModel types throw
 * ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ChallengeStatusAccessor extends StringAccessor {

	@Override
	public final String read(XmlModel xmlModel) {
		return ((Challenger) xmlModel).byChallengerUid;
	}

	@Override
	public final void write(XmlModel xmlModel, String value) {
		((Challenger) xmlModel).byChallengerUid = value;
	}

}
