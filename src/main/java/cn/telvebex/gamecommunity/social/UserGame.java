/*
 * Models one user's record for one game: scores, rank, achievement count and dates, plus a nested
 * Game detail that holds the game's name, image URL and product ID. buildSchema maps XML field
 * names to accessor objects for the serializer, and two of them, productName and gameImgUrl, read
 * and write detail instead of UserGame fields. fetchUserGames starts the request for a user's game
 * list.
 */
package cn.telvebex.gamecommunity.social;

import android.text.TextUtils;

import cn.telvebex.gamecommunity.http.RequestParams;

/**
 * 用户对应游戏的资料
 */
public class UserGame extends XmlModel {
	
	/**
	 * Each key is the XML field name that the accessor handles; productId is written both to the
	 * UserGame field and to detail.
	 */
	public static BeanDescriptor buildSchema() {
		// UserGameSchema's newInstance supplies blank UserGame objects to fill; userGame is passed
		// as the tag name.
		BeanDescriptor descriptor = new UserGameSchema(UserGame.class, "userGame");
		descriptor.getFieldAccessors().put("uid", new UidProperty());
		descriptor.getFieldAccessors().put("productId", new ProductIdProperty());
		descriptor.getFieldAccessors().put("productName", new ProductNameProperty());
		descriptor.getFieldAccessors().put("gameImgUrl", new GameImageUrlProperty());
		descriptor.getFieldAccessors().put("gameFeint", new GameFeintProperty());
		descriptor.getFieldAccessors().put("achievementNum", new AchievementNumProperty());
		descriptor.getFieldAccessors().put("highestScore", new HighestScoreProperty());
		descriptor.getFieldAccessors().put("rank", new RankProperty());
		descriptor.getFieldAccessors().put("achievementDate", new AchievementDateProperty());
		descriptor.getFieldAccessors().put("scoreDate", new ScoreDateProperty());
		descriptor.getFieldAccessors().put("lastDate", new LastDateProperty());
		return descriptor;
	}
	
	/**
	 * These fields are package-private so the accessor classes in this package can read and write
	 * them directly. The detail field below is created with the object so that accessors which
	 * dereference it work on a new UserGame.
	 */
	String uid;
    String productId;
    int gameFeint;
    int achievementNum;
    int highestScore;

	/**
     * 排行榜的名次
     */
    int rank;
    String achievementDate;
    String scoreDate;
    String lastDate;
    
    /**
     * 游戏对应的信息
     */
    public Game detail = new Game();

	/**
     * 获取用户的游戏列表
     *
     * @param uid 用户 ID，为空时不传
     * @param callback 结果回调
     */
    public static void fetchUserGames(String uid, UserGameListListener callback) {
    	RequestParams params = new RequestParams();
        // A null or empty uid adds no parameter, so the request is sent without a uid.
        if (!TextUtils.isEmpty(uid)) {
        	params.addParam("uid", uid);
        }
	    // The result reaches the callback through UserGameListRequest, which requires login.
	    new UserGameListRequest(params,callback).execute();
    }
    
	public final String getUid() {
		return uid;
	}

	public final void setGameFeint(int gameFeint) {
		this.gameFeint = gameFeint;
	}

	public final void setUid(String uid) {
		this.uid = uid;
	}

	public final String getProductId() {
		return productId;
	}

	public final void setAchievementNum(int achievementNum) {
		this.achievementNum = achievementNum;
	}

	/**
	 * Unlike ProductIdProperty's write, this leaves the product ID on detail unchanged.
	 */
	public final void setProductId(String productId) {
		this.productId = productId;
	}

	public final int getGameFeint() {
		return gameFeint;
	}

	public final void setAchievementDate(String achievementDate) {
		this.achievementDate = achievementDate;
	}

	public final void setHighestScore(int highestScore) {
		this.highestScore = highestScore;
	}

	public final int getAchievementNum() {
		return achievementNum;
	}

	public final void setScoreDate(String scoreDate) {
		this.scoreDate = scoreDate;
	}

	public final void setRank(int rank) {
		this.rank = rank;
	}

	public final int getHighestScore() {
		return highestScore;
	}

	public final void setLastDate(String lastDate) {
		this.lastDate = lastDate;
	}

	public final String getAchievementDate() {
		return achievementDate;
	}

	public final String getScoreDate() {
		return scoreDate;
	}

	public final String getLastDate() {
		return lastDate;
	}

	public final int getRank() {
		return rank;
	}
	
}
