/*
 * Builds the binding descriptor for the "achievementResponse" element, pairing an instance factory
 * with one nested accessor for the achievement field.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.Achievement;
import cn.telvebex.gamecommunity.social.BeanDescriptor;

import java.util.Map;

/**
 * 获取成就信息应答
 */
public class AchievementResponse extends Response {

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor bd = new AchievementResponseDescriptor(
				AchievementResponse.class, "achievementResponse");
		Map fieldAccessors = bd.getFieldAccessors();
		// Key "achievement" maps to AchievementField, which stores into the package-private field
		// below.
		fieldAccessors.put("achievement",
				new AchievementField(Achievement.class));
		return bd;
	}

	Achievement achievement;

}
