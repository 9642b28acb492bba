/*
 * String accessor that goes through Challenger's getByChallengerUid and setByChallengerUid methods
 * rather than the field; other XmlModel types throw ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ChallengeDisplayNameAccessor extends StringAccessor {

	@Override
	public final String read(XmlModel xmlModel) {
		return ((Challenger) xmlModel).getByChallengerUid();
	}

	@Override
	public final void write(XmlModel xmlModel, String value) {
		((Challenger) xmlModel).setByChallengerUid(value);
	}

}
