/*
 * Achievement model plus static helpers for it. Each fetch method fills a new RequestParams with
 * the keys that endpoint expects and runs the matching request object with the caller's callback.
 * showIcon resolves an icon from in-memory bytes, then from the GameCacheDatabase row with the
 * same achievementId, and only then downloads it. buildDescriptor maps element field names to
 * accessor objects for the serialization layer.
 */
package cn.telvebex.gamecommunity.social;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.telvebex.gamecommunity.adapter.CommunityListAdapter;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.Constants;

public class Achievement extends XmlModel {

    String achievementId;
    String title;
    String description;
    int gamerScore;
    String iconUrl;
    boolean isSecret;
    boolean isUnlocked;
    String unlockDate;
    /**
     * Has its own descriptor entry under "feint"; gamerScore has none and is set only through
     * setGamerScore.
     */
    private int feint;
    /**
     * Encoded image data decoded by showIcon; checked before the database.
     */
    private byte[] iconBytes;
    int friendNum;
    int userNum;

    public Achievement() {

    }

    public Achievement(String achievementId, String iconUrl) {
        this.achievementId = achievementId;
        this.iconUrl = iconUrl;
    }

    /**
     * Always starts a download without checking cached bytes; ThumbnailCallback receives the
     * result.
     */
    public static void downloadImage(Context context, CommunityListAdapter adapter, Achievement achievement, boolean isFirst) {
        CommunityUtils.loadImage(achievement.iconUrl, new ThumbnailCallback(context, achievement, isFirst, adapter));
    }

    /**
     * A null achievement does nothing. Neither cached branch resets the background, and the
     * download branch sets a placeholder background before loading.
     */
    public static void showIcon(Context context, Achievement achievement, ImageView imageView) {
        if (achievement != null) {
            if (achievement.iconBytes != null) {
                imageView.setImageBitmap(CommunityUtils.decodeBitmap(achievement.iconBytes));
            } else {
                // The database bytes are shown but not copied onto achievement, so later calls
                // without in-memory bytes query the database again.
                Achievement achievement2 = GameCacheDatabase.getInstance(context).findAchievement(achievement.achievementId);
                if (achievement2 != null && achievement2.iconBytes != null) {
                    imageView.setImageBitmap(CommunityUtils.decodeBitmap(achievement2.iconBytes));
                } else {
                    imageView.setBackgroundResource(Constants.openIconRes);
                    CommunityUtils.loadImage(achievement.iconUrl, new ImageLoadCallback(context, achievement, imageView));
                }
            }
        }
    }

    /**
     * Eight rows per page, keyed "achievement_id"; fetchAchievementDetail uses "achievementId"
     * instead, so keep each endpoint's spelling.
     */
    public static void fetchAchievementPage(String achievementId, int page, PagedListCallback callback) {
        RequestParams params = new RequestParams();

        params.addParam("achievement_id", achievementId);
        params.addParam("pageNo", String.valueOf(page));
        params.addParam("pageSize", String.valueOf(8));
        new SysAchievementUserRequest(params, callback).execute();

    }

    /**
     * Delegates with a null productId.
     */
    public static void fetchUserAchievements(String friendId, ListCallback callback) {
        fetchFriendAchievementStatus(null, friendId, callback);
    }

    public static void fetchAchievementDetail(String achievementId, UnlockCallback callback) {
        RequestParams params = new RequestParams();

        params.addParam("achievementId", achievementId);
        new AchievementUnlockRequest(params, achievementId, callback).execute();

    }

    public static void fetchFriendAchievementStatus(String productId, String friendId, ListCallback callback) {
        RequestParams params = new RequestParams();

        // product_id is sent only together with a non-empty friendId; with an empty friendId the
        // request has no parameters, even if a productId is given.
        if (!TextUtils.isEmpty(friendId)) {
            params.addParam("friendId", friendId);
            params.addParam("product_id", productId);
        }

        new AchievementListRequest(params, callback).execute();
    }

    public static void fetchAchievementList(String productId, boolean friendFlag, int page, PagedListCallback callback) {
        RequestParams params = new RequestParams();

        if (!TextUtils.isEmpty(productId)) {
            params.addParam("product_id", productId);
        }
        // A false friendFlag still adds the pair with a null value. For example, productId empty,
        // false, page 2 encodes as "friend_flag=&pageNo=2&pageSize=8".
        params.addParam("friend_flag", friendFlag ? "1" : null);
        params.addParam("pageNo", String.valueOf(page));
        params.addParam("pageSize", String.valueOf(8));
        new AchievementLeaderboardRequest(params, callback).execute();

    }

    /**
     * Same parameters as fetchAchievementPage but with ten rows per page and a different request
     * class.
     */
    public static void fetchAchievementPageLarge(String achievementId, int page, PagedListCallback callback) {
        RequestParams params = new RequestParams();

        params.addParam("achievement_id", achievementId);
        params.addParam("pageNo", String.valueOf(page));
        params.addParam("pageSize", String.valueOf(10));
        new CompleteAchievementUserRequest(params, callback).execute();

    }

    public static void fetchAchievementsForUser(String uid, ListCallback callback) {
        RequestParams params = new RequestParams();

        // An empty uid sends no parameters at all.
        if (!TextUtils.isEmpty(uid)) {
            params.addParam("uid", uid);
        }

        new AchievementListRequest2(params, callback).execute();
    }

    /**
     * Keys are the field names the descriptor reads and writes, under element name "achievement".
     * gamerScore and iconBytes have no entry.
     */
    public static BeanDescriptor buildDescriptor() {
        BeanDescriptor descriptor = new CachedImageSchema(Achievement.class, "achievement");
        descriptor.getFieldAccessors().put("achievementId", new CachedImageKeyAccessor());
        descriptor.getFieldAccessors().put("title", new BaseIdAccessor());
        descriptor.getFieldAccessors().put("description", new AchievementDescriptionField());
        descriptor.getFieldAccessors().put("feint", new AchievementGamerScoreAccessor());
        descriptor.getFieldAccessors().put("friendNum", new AchievementFriendNumAccessor());
        descriptor.getFieldAccessors().put("userNum", new BaseIntAccessor());
        descriptor.getFieldAccessors().put("iconUrl", new ReplyFieldAccessor());
        descriptor.getFieldAccessors().put("isSecret", new BooleanFlagProperty());
        descriptor.getFieldAccessors().put("isUnlocked", new AchievementUnlockedAccessor());
        descriptor.getFieldAccessors().put("unlockDate", new ThumbnailLabelProperty());
        return descriptor;
    }

    public final void setGamerScore(int gamerScore) {
        this.gamerScore = gamerScore;
    }

    public final void setAchievementId(String achievementId) {
        this.achievementId = achievementId;
    }

    public final void setSecret(boolean isSecret) {
        this.isSecret = isSecret;
    }

    public final void setIconBytes(byte[] iconBytes) {
        this.iconBytes = iconBytes;
    }

    public final byte[] getIconBytes() {
        return iconBytes;
    }

    public final String getAchievementId() {
        return achievementId;
    }

    public final void setFeint(int feint) {
        this.feint = feint;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUnlocked(boolean isUnlocked) {
        this.isUnlocked = isUnlocked;
    }

    public final String getTitle() {
        return title;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getDescription() {
        return description;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final int getGamerScore() {
        return gamerScore;
    }

    public final void setUnlockDate(String unlockDate) {
        this.unlockDate = unlockDate;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final boolean isSecretFlag() {
        return isSecret;
    }

    public final boolean isUnlockedFlag() {
        return isUnlocked;
    }

    public final String getUnlockDate() {
        return unlockDate;
    }

    public final int getFeint() {
        return feint;
    }

    /**
     * Omits feint, iconBytes, friendNum and userNum.
     */
    @Override
    public String toString() {
        return "Achievement [achievementId=" + achievementId + ", title=" + title + ", description=" + description + ", gamerScore=" + gamerScore + ", iconUrl=" + iconUrl
                + ", isSecret=" + isSecret + ", isUnlocked=" + isUnlocked + ", unlockDate=" + unlockDate + "]";
    }

}
