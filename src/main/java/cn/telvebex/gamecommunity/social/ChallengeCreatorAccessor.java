/*
 * String accessor that reads and writes the ratio field of a Challenger; any other XmlModel passed
 * in throws ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ChallengeCreatorAccessor extends StringAccessor {

	@Override
	public final String read(XmlModel xmlModel) {
		return ((Challenger) xmlModel).ratio;
	}

	@Override
	public final void write(XmlModel xmlModel, String value) {
		((Challenger) xmlModel).ratio = value;
	}

}
