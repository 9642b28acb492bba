/*
 * Holds shared, mostly static settings for the community code: a mutable retry count, a network
 * name, signed-in profile strings, ready-made date formats, drawable ids resolved by name, and
 * builders for the two challenge option lists. The drawable ids are read once when the class
 * initializes, and the option lists look up strings by name. ResourceIds.init must therefore run
 * before first use, or the ids stay 0.
 */
package cn.telvebex.gamecommunity.util;

import android.content.Context;

import cn.telvebex.gamecommunity.social.NumericKey;

import java.text.DateFormat;

/**
 * 存放平台常量
 */
public final class Constants {

  public static int maxRetries = 3;
  /** 默认网络 */
  public static String defaultNetwork = "internet";
  public static String avatarUrl = "";
  public static String nickname = "";
  public static String accountName = "";

  public static final DateFormat dateFormat = CommunityUtils.createDateFormat("yyyy-MM-dd");
  public static final DateFormat shortDateTimeFormat =
      CommunityUtils.createDateFormat("yy-MM-dd HH:mm");
  public static final DateFormat chineseDateTimeFormat =
      CommunityUtils.createDateFormat("yy年M月d日HH:mm");
  public static final DateFormat fullDateTimeFormat =
      CommunityUtils.createDateFormat("yyyy-MM-dd HH:mm:ss");
  public static final DateFormat timeFormat = CommunityUtils.createDateFormat("HH:mm");

  /**
   * Fixed at class initialization; a later ResourceIds.init does not refresh these values.
   */
  public static final int defaultIconRes = ResourceIds.getDrawableId("gc_default_icon");
  public static final int gameDefaultIconRes = ResourceIds.getDrawableId("gc_game_default_icon");

  public static final int openIconRes = ResourceIds.getDrawableId("gc_icon_open");

  public static final int menuDefaultRes = ResourceIds.getDrawableId("gc_menu_default");

  /**
   * Builds a new array on each call with keys "1" to "3", each paired with its label from string
   * resources.
   */
  public static NumericKey[] challengeUnitOptions(final Context context) {
    return new NumericKey[] {
      new NumericKey("1", context.getString(ResourceIds.getStringId("gc_challenge_unit_all_people"))),
      new NumericKey("2", context.getString(ResourceIds.getStringId("gc_challenge_unit_all_friends"))),
      new NumericKey("3", context.getString(ResourceIds.getStringId("gc_challenge_unit_sepcical")))
    };
  }

  public static NumericKey[] challengePkOptions(final Context context) {
    return new NumericKey[] {
        new NumericKey(String.valueOf(0), context.getString(ResourceIds.getStringId("gc_challenge_pk_1v1"))),
        new NumericKey(String.valueOf(1), context.getString(ResourceIds.getStringId("gc_challenge_pk_1vN"))),
        new NumericKey(String.valueOf(2), context.getString(ResourceIds.getStringId("gc_challenge_pk_my_arena"))),
    };
  }

}
