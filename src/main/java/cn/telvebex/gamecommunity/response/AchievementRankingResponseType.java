/*
 * Descriptor whose newInstance returns a new, empty AchievementRankingResponse, giving a reader an
 * object to fill field by field.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class AchievementRankingResponseType extends BeanDescriptor {

	AchievementRankingResponseType(Class clazz, String tag) {
		super(clazz, tag);
	}

	@Override
	public final XmlModel newInstance() {
		return new AchievementRankingResponse();
	}

}
