/*
 * Holds a user ID, an achievement ID and a completion date, set through the constructor or the
 * setters, plus a rowId and a timestamp that are set separately.
 */
package cn.telvebex.gamecommunity.social;

/**
 * One UserAchievement row: which user completed which achievement, and when.
 */
public final class UserSummary {

    private long timestamp;
    private long rowId;
    
    /**
     * Leaves all three strings null and both longs at 0.
     */
    public UserSummary() {
    }
    
	/**
	 * Sets only the three strings; rowId and timestamp stay 0 until setRowId and setTimestamp are
	 * called.
	 */
	public UserSummary(String userId, String achievementId, String completeDate) {
		super();
		this.userId = userId;
		this.achievementId = achievementId;
		this.completeDate = completeDate;
	}

	/**
	 * 用户
	 */
	private String userId;

	/**
	 * 成就
	 */
	private String achievementId;

	/**
	 * 完成时间
	 */
	private String completeDate;
	
	public String getUserId() {
		return userId;
	}

	public void setRowId(long rowId) {
		this.rowId = rowId;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAchievementId() {
		return achievementId;
	}

	public void setAchievementId(String achievementId) {
		this.achievementId = achievementId;
	}

	public String getCompleteDate() {
		return completeDate;
	}

	public void setCompleteDate(String completeDate) {
		this.completeDate = completeDate;
	}

}
