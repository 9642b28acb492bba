/*
 * Holds one community user's profile, which is read from or written to XML through the
 * key-to-accessor map that buildUserSchema builds, and offers static helpers that send user and
 * friend requests. Each helper fills a RequestParams, skipping blank optional fields, then calls
 * execute on a new request object that reports to the given listener. Profile pictures are looked
 * for first in the in-memory bytes, then in GameCacheDatabase, and only then downloaded from
 * profilePictureUrl. The province and city getters turn null into an empty string, so searchUsers
 * and getFullLocation need no null checks.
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

import java.util.Date;

public class UserInfo extends XmlModel {

    /**
     * Identity key: equals compares it, cacheProfilePicture stores it in the adapter's list to
     * avoid repeat downloads, and showProfilePicture looks it up in the cache database.
     */
    String userId;
    String userName;
    private String sex;
    /**
     * Raw image bytes kept in memory; while null, showProfilePicture falls back to the cache
     * database and then to a download.
     */
    private byte[] profilePicture;
    /**
     * Download source for both picture helpers; set by the two-argument constructor, its setter or
     * the profilePictureUrl XML key.
     */
    String profilePictureUrl;
    public int gameFeint;
    public int achievementNum;
    public int highestScore;
    public String completeDate;
    public boolean isFriend;
    String account;
    String password;
    String userBanner;

    /**
     * 表示用户是否在线
     */
    boolean online;

    /**
     * 记住密码标志
     */
    boolean rememberPassword;

    /**
     * 表示用户是否被锁定
     */
    private boolean locked;

    /**
     * 表示用户是否隐藏
     */
    private boolean hidden;

    /**
     * 注册时间
     */
    Date dateline;

    /**
     * 表示用户是否处于激活状态
     */
    boolean active;

    /**
     * 表示用户所在的城市
     * 
     */
    String city;

    /**
     * 表示用户所在的省份
     * 
     */
    String province;

    /**
     * 用户称号
     * 
     */
    String userTitle;

    /**
     * 玩过的游戏
     * 
     */
    String playGame;

    /**
     * 等级称号
     * 
     */
    String levelTitle;

    /**
     * 当前经验
     * 
     */
    int experience;

    /**
     * 经验值
     * 
     */
    int levelExp;

    /**
     * 电话
     * 
     */
    private String telephone;

    /**
     * 获得勋章数
     * 
     */
    int medalNum;

    /**
     * 游戏称号
     * 
     */
    String gameTitle;

    /**
     * UserSchema.newInstance uses this no-argument constructor, so every field starts at its Java
     * default until accessors fill it.
     */
    public UserInfo() {
    }

    /**
     * Builds a minimal user holding just the id and picture URL, which is all showProfilePicture
     * needs for its cache lookup and download.
     */
    public UserInfo(String userId, String profilePictureUrl) {
        this.userId = userId;
        this.profilePictureUrl = profilePictureUrl;
    }

    /**
     * Sends the page number with a fixed page size of 10 through FriendApplyListRequest; for
     * example, page 3 sends pageNo=3 and pageSize=10.
     */
    public static void fetchUsersByPage(int page, final PageListener listener) {
        RequestParams params = new RequestParams();
        params.addParam("pageNo", String.valueOf(page));
        params.addParam("pageSize", String.valueOf(10));
        new FriendApplyListRequest(params, listener).execute();
    }

    /**
     * Uses the adapter's item list as a record of user ids already queued: an id not yet in it is
     * added and its picture download starts, while a repeat call for a listed id does nothing.
     * forceCache is passed unchanged to FavoriteImageCallback, and a null adapter throws
     * NullPointerException.
     */
    public static void cacheProfilePicture(final Context context, final CommunityListAdapter favoriteAdapter, final UserInfo user, final boolean forceCache) {
        if (!favoriteAdapter.getItems().contains(user.userId)) {
            favoriteAdapter.getItems().add(user.userId);
            CommunityUtils.loadImage(user.profilePictureUrl, new FavoriteImageCallback(context, user, forceCache, favoriteAdapter));
        }
    }

    /**
     * A null user leaves imageView untouched. Otherwise exactly one source is used, in the order
     * memory bytes, then the database copy, then the default icon plus a download.
     */
    public static void showProfilePicture(Context context, UserInfo user, ImageView imageView) {
        if (user != null) {
            if (user.profilePicture != null) {
                // 如果有内存中有头像，则显示
                imageView.setImageBitmap(CommunityUtils.decodeBitmap(user.profilePicture));
            } else {
                // 如果内存中没有头像，则去数据库中找
                UserInfo databaseUser = GameCacheDatabase.getInstance(context).findUser(user.userId);
                // Each call that finds no in-memory bytes queries the database by userId; bytes
                // found there are decoded and shown but not stored back into user.
                if (databaseUser != null && databaseUser.profilePicture != null) {
                    // 如果数据库中有头像，则显示
                    imageView.setImageBitmap(CommunityUtils.decodeBitmap(databaseUser.profilePicture));
                } else {
                    // 如果数据库中没有头像，则设默认头像，开始下载
                    imageView.setBackgroundResource(Constants.defaultIconRes);
                    CommunityUtils.loadImage(user.profilePictureUrl, new ImageViewCallback(context, user, imageView));
                }
            }
        }
    }

    /**
     * 用户搜索
     * 
     * @param user 需要的封装了相应的属性的UserInfo对象
     * @param page 页数
     * @param listener 监听器
     */
    public static void searchUsers(UserInfo user, int page, PageListener listener) {
        // Only non-empty criteria are sent, and province and city go through getters that map null
        // to an empty string, so they are dropped too. For example, a user with only userName set
        // on page 2 sends name, pageNo=2 and pageSize=10. A null user throws NullPointerException.
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(user.userName))
            params.addParam("name", user.userName);
        if (!TextUtils.isEmpty(user.sex))
            params.addParam("sex", user.sex);
        if (!TextUtils.isEmpty(user.telephone))
            params.addParam("tel", user.telephone);
        if (!TextUtils.isEmpty(user.getProvince()))
            params.addParam("province", user.getProvince());
        if (!TextUtils.isEmpty(user.getCity()))
            params.addParam("city", user.getCity());
        params.addParam("pageNo", String.valueOf(page));
        params.addParam("pageSize", String.valueOf(10));
        new FriendQueryRequest(params, listener).execute();
    }

    /**
     * 某用户的好友分页
     * 
     * @param page 页数
     */
    public static void fetchUserPage(String uid, int page, int pageSize, PageListener listener) {
        // The caller chooses pageSize here, unlike the fixed 10 used elsewhere; an empty or null
        // uid leaves the uid parameter out entirely.
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(uid))
            params.addParam("uid", uid);
        params.addParam("pageNo", String.valueOf(page));
        params.addParam("pageSize", String.valueOf(pageSize));
        new FriendListRequest(params, listener).execute();
    }

    /**
     * Delete a friend
     * 
     * @param uid Value of UserInfo.userId
     * @param listener Listener
     */
    public static void deleteFriend(String uid, FriendDeleteListener listener) {
        // The uid is sent unchecked as friendId, and the result goes to the FriendDeleteListener
        // through FriendDeleteRequest.
        RequestParams params = new RequestParams();
        params.addParam("friendId", uid);
        new FriendDeleteRequest(params, listener).execute();
    }

    /**
     * Accept a request to make a friend
     * 
     * @param uid Value of UserInfo.userId
     * @param listener Listener
     */
    public static void acceptFriendRequest(String uid, FriendAcceptListener listener) {
        // The uid is sent unchecked as friendId through FriendAcceptRequest.
        RequestParams params = new RequestParams();
        params.addParam("friendId", uid);
        new FriendAcceptRequest(params, listener).execute();
    }

    /**
     * Ignore a request to make a friend
     * 
     * @param uid Value of UserInfo.userId
     * @param listener Listener
     */
    public static void ignoreFriendRequest(String uid, FriendIgnoreListener listener) {
        // The uid is sent unchecked as friendId through FriendIgnoreRequest.
        RequestParams params = new RequestParams();
        params.addParam("friendId", uid);
        new FriendIgnoreRequest(params, listener).execute();
    }

    /**
     * 玩家详情
     */
    public static void fetchUserInfo(String uid, ItemListener listener) {
        // An empty or null uid omits the uid parameter; UserInfoRequest then sends a logged-in GET
        // and reports the parsed user through onItem.
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(uid))
            params.addParam("uid", uid);
        new UserInfoRequest(params, listener).execute();
    }

    /**
     * 设置用户称号
     * 
     * @param sysAchievementId 被设置称号的成就ID
     */
    public static void setUserTitle(String sysAchievementId, ErrorListener listener) {
        // Sends sys_achievement_id through SetUserTitleRequest as a logged-in POST; the server's
        // reply message reaches the listener through onError.
        RequestParams params = new RequestParams();
        params.addParam("sys_achievement_id", sysAchievementId);
        new SetUserTitleRequest(params, listener).execute();
    }

    /**
     * 按给定地址获取分页列表
     */
    public static void fetchTopicals(String url, PageListener listener) {
        // The url goes to FetchTopicalsRequest as given, with no parameters added, and is fetched
        // with a logged-in GET.
        new FetchTopicalsRequest(url, listener).execute();
    }

    /**
     * 好友列表
     * 
     * @param page 页数
     */
    public static void fetchFriendList(boolean game, int page, PageListener listener) {
        // Same as searchFriends with no product or name filter, so only friend_flag, pageNo and
        // pageSize are sent.
        searchFriends(game, null, null, page, listener);
    }

    /**
     * 搜索好友/用户列表
     * 
     * @param productId (选填)
     * @param userName （选填）
     * @param page 页数
     */
    public static void searchFriends(boolean game, String productId, String userName, int page, PageListener listener) {
        // friend_flag is "1" when game is true and "0" otherwise; empty or null productId and
        // userName are skipped. For example, game=false with userName "bo" on page 1 sends
        // name=bo, friend_flag=0, pageNo=1 and pageSize=10.
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(productId))
            params.addParam("product_id", productId);
        if (!TextUtils.isEmpty(userName))
            params.addParam("name", userName);
        params.addParam("friend_flag", game ? "1" : "0");
        params.addParam("pageNo", String.valueOf(page));
        params.addParam("pageSize", String.valueOf(10));
        new GameUserListRequest(params, listener).execute();
    }

    /**
     * Builds a new UserSchema for the element name "user" on each call and fills its map from XML
     * keys to accessors. Some keys differ from the field names they fill: uid fills userId, ub
     * fills userBanner and name fills userName. The accessors from uid through city, all defined
     * in this package, read and write the UserInfo fields named in their classes.
     */
    public static BeanDescriptor buildUserSchema() {
        BeanDescriptor beanDescriptor = new UserSchema(UserInfo.class, "user");
        // 用户ID
        beanDescriptor.getFieldAccessors().put("uid", new UserIdAccessor());
        // 用户横幅
        beanDescriptor.getFieldAccessors().put("ub", new UserBannerAccessor());
        // 用户昵称
        beanDescriptor.getFieldAccessors().put("name", new UserNameAccessor());
        // 用户名称（帐号）
        beanDescriptor.getFieldAccessors().put("account", new UserAccountAccessor());
        // 密码
        beanDescriptor.getFieldAccessors().put("password", new UserPasswordAccessor());
        // 头像URL
        beanDescriptor.getFieldAccessors().put("profilePictureUrl", new UserPictureUrlAccessor());
        // 游戏特征数
        beanDescriptor.getFieldAccessors().put("gameFeint", new UserGameFeintAccessor());
        // 成就达成数
        beanDescriptor.getFieldAccessors().put("achievementNum", new UserAchievementNumAccessor());
        // 勋章数
        beanDescriptor.getFieldAccessors().put("medalNum", new UserMedalNumAccessor());
        // 最高分
        beanDescriptor.getFieldAccessors().put("highestScore", new UserHighestScoreAccessor());
        // 状态
        beanDescriptor.getFieldAccessors().put("online", new UserOnlineAccessor());
        // 记住密码标志
        beanDescriptor.getFieldAccessors().put("rememberPassword", new UserRememberPasswordFlagAccessor());
        // 注册时间
        beanDescriptor.getFieldAccessors().put("dateline", new UserDatelineAccessor());
        // 地址_省份
        beanDescriptor.getFieldAccessors().put("province", new UserProvinceAccessor());
        // 地址_城市
        beanDescriptor.getFieldAccessors().put("city", new UserCityAccessor());
        // 完成成就的最后时间
        beanDescriptor.getFieldAccessors().put("completeDate", new ItemNameProperty());
        // 用户称号
        beanDescriptor.getFieldAccessors().put("userTitle", new ItemUrlProperty());
        // 玩过的游戏
        beanDescriptor.getFieldAccessors().put("playGame", new ItemThumbUrlProperty());
        // 等级
        beanDescriptor.getFieldAccessors().put("level", new ItemDescriptionProperty());
        // 当前经验
        beanDescriptor.getFieldAccessors().put("currentExp", new ItemCountProperty());
        // 经验值
        beanDescriptor.getFieldAccessors().put("levelExp", new ItemScoreProperty());
        // 是否为好友
        beanDescriptor.getFieldAccessors().put("friendFlag", new ItemSelectedProperty());
        // 威望
        beanDescriptor.getFieldAccessors().put("point", new ItemTagProperty());
        return beanDescriptor;
    }

    /**
     * 表示用户是否隐藏
     */
    public final boolean isHidden() {
        return hidden;
    }

    public final String getGameTitle() {
        return gameTitle;
    }

    public final int getMedalNum() {
        return medalNum;
    }

    public final void setExperience(int experience) {
        this.experience = experience;
    }

    public final void setTel(String tel) {
        this.telephone = tel;
    }

    public final void setDateline(Date dateline) {
        this.dateline = dateline;
    }

    public final void setRememberPassword(boolean rememberPassword) {
        this.rememberPassword = rememberPassword;
    }

    /**
     * Stores the given array itself without copying it, so later changes to that array are visible
     * when the picture is decoded.
     */
    public final void setProfilePicture(byte[] profilePicture) {
        this.profilePicture = profilePicture;
    }

    public final void setLevelExp(int levelExp) {
        this.levelExp = levelExp;
    }

    public final void setSex(String sex) {
        this.sex = sex;
    }

    public final void setOnline(boolean _online) {
        online = _online;
    }

    public final boolean isRememberPassword() {
        return rememberPassword;
    }

    public final String getTel() {
        return telephone;
    }

    public final void setMedalNum(int medalNum) {
        this.medalNum = medalNum;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final String getSex() {
        return sex;
    }

    public final void setAccount(String account) {
        this.account = account;
    }

    /**
     * 表示用户是否被锁定
     */
    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final String getPassword() {
        return password;
    }

    /**
     * Set value of user's id
     */
    public final void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 表示用户是否隐藏
     */
    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * 账号
     * 
     */
    public final String getAccount() {
        return account;
    }

    /**
     * Set value of user's banner
     */
    public final void setUserBanner(String userBanner) {
        this.userBanner = userBanner;
    }

    /**
     * Set value of user's name
     */
    public final void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the internal array itself, so changes a caller makes to it alter this user's
     * picture.
     */
    public final byte[] getProfilePicture() {
        return profilePicture;
    }

    public final Date getDateline() {
        return dateline;
    }

    public final void setProfilePictureUrl(String profilePictureUrl) {
        this.profilePictureUrl = profilePictureUrl;
    }

    /**
     * Id of user
     */
    public final String getUserId() {
        return userId;
    }

    /**
     * 表示用户所在的省份
     * 
     */
    public final void setProvince(String province) {
        this.province = province;
    }

    /**
     * Get value of user's banner
     */
    public final String getUserBanner() {
        return userBanner;
    }

    /**
     * 表示用户所在的城市
     * 
     */
    public final void setCity(String city) {
        this.city = city;
    }

    /**
     * Get value of user's name
     */
    public final String getUserName() {
        return userName;
    }

    /**
     * 用户称号
     * 
     */
    public final void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    /**
     * 头像地址
     */
    public final String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    /**
     * 玩过的游戏
     * 
     */
    public final void setPlayGame(String playGame) {
        this.playGame = playGame;
    }

    /**
     * 等级称号
     * 
     */
    public final void setLevelTitle(String levelTitle) {
        this.levelTitle = levelTitle;
    }

    /**
     * 状态
     */
    public final boolean isOnline() {
        return online;
    }

    /**
     * 表示用户所在的省份
     * 
     */
    public final String getProvince() {
        // Both null and "" come back as "", which lets callers compare the result or join it to
        // other text without checking.
        return TextUtils.isEmpty(province) ? "" : province;
    }

    /**
     * 游戏称号
     * 
     */
    public final void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    /**
     * 表示用户所在的城市
     * 
     */
    public final String getCity() {
        // Applies the same null-to-empty rule as getProvince.
        return TextUtils.isEmpty(city) ? "" : city;
    }

    /**
     * 用户的详细地址
     * 
     */
    public final String getFullLocation() {
        // Joins province and city unless they are equal. For example, "A" and "B" give "AB", "A"
        // and "A" give "A", "A" with a null city gives "A", and both null give "".
        String province = this.getProvince();
        String city = this.getCity();
        if (!province.equals(city))
            city = province + city;
        return city;
    }

    /**
     * 表示用户是否处于激活状态
     * 
     * @return true：用户处于激活状态；false：用户处于非激活状态
     */
    public final boolean isActive() {
        return active;
    }

    /**
     * 表示用户是否被锁定
     */
    public final boolean isLocked() {
        return locked;
    }

    /**
     * 用户称号
     * 
     */
    public final String getUserTitle() {
        return userTitle;
    }

    /**
     * 玩过的游戏
     * 
     */
    public final String getPlayGame() {
        return playGame;
    }

    /**
     * 等级称号
     * 
     */
    public final String getLevelTitle() {
        return levelTitle;
    }

    /**
     * 当前经验
     */
    public final int getExperience() {
        return experience;
    }

    /**
     * 经验值
     */
    public final int getLevelExp() {
        return levelExp;
    }

    /**
     * Both the superclass equality and a null-safe userId match must hold; two users with null ids
     * pass the id check.
     */
    @Override
    public boolean equals(Object user) {
        if (!(user instanceof UserInfo))
            return false;
        UserInfo _user = (UserInfo) user;
        return super.equals(user) && TextUtils.equals(_user.userId, userId);
    }

    /** the id of the user's row in the cache database */
    private long cacheId;

    public final void setCacheId(long cacheId) {
        this.cacheId = cacheId;
    }
}
