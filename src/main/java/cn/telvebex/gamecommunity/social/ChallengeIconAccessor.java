/*
 * String accessor that reads and writes the experimentNum field of a Challenger; any other
 * XmlModel passed in throws ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ChallengeIconAccessor extends StringAccessor {

	@Override
	public final String read(XmlModel xmlModel) {
		return ((Challenger) xmlModel).experimentNum;
	}

	@Override
	public final void write(XmlModel xmlModel, String value) {
		((Challenger) xmlModel).experimentNum = value;
	}

}
