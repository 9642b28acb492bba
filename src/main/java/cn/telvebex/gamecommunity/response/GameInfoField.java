/*
 * Nested binding for the single gameInfo of GameInfoResponse. setValue casts the value to Game, so
 * a model of another type throws ClassCastException.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.Game;
import cn.telvebex.gamecommunity.social.XmlModel;

final class GameInfoField extends cn.telvebex.gamecommunity.serialization.NestedBinding {

	GameInfoField(Class clazz) {
		super(clazz);
	}

	@Override
	public final XmlModel getValue(XmlModel object) {
		return ((GameInfoResponse) object).gameInfo;
	}

	@Override
	public final void setValue(XmlModel object, XmlModel value) {
		((GameInfoResponse) object).gameInfo = (Game) value;
	}

}
