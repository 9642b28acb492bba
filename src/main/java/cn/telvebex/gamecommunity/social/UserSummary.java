package cn.telvebex.gamecommunity.social;

/**
 * Holds a user's name, icon link and latest status.
 */
public final class UserSummary {

    /**
     * Only set here; no getter reads it back.
     */
    private long timestamp;
    
    public UserSummary() {
    }
    
	/**
	 * The timestamp stays 0 until setTimestamp is called.
	 */
	public UserSummary(String name, String iconUrl, String status) {
		super();
		this.name = name;
		this.iconUrl = iconUrl;
		this.status = status;
	}

	/**
	 * 名称
	 */
	private String name;

	/**
	 * 图标链接地址
	 */
	private String iconUrl;

	/**
	 * 最新状况
	 */
	private String status;
	
	public String getName() {
		return name;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
