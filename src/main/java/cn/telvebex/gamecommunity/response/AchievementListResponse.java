/*
 * Paged response carrying a list of achievements; createDescriptor registers the "achievements"
 * key against an IndexedListPayloadField whose element class is Achievement.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.Achievement;
import cn.telvebex.gamecommunity.social.BeanDescriptor;

import java.util.List;

public class AchievementListResponse extends ListResponse {

  List achievements;

  public static BeanDescriptor createDescriptor() {
    BeanDescriptor bDesc = new IndexedListPayloadDescriptor(AchievementListResponse.class, "achievementListResponse");
    bDesc.getFieldAccessors().put("achievements", new IndexedListPayloadField(Achievement.class));
    return bDesc;
  }

  /**
   * Returns the stored list, which stays null until something assigns it.
   */
  public final List getAchievements() {
    return achievements;
  }

}
