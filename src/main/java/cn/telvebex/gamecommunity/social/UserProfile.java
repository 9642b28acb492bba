package cn.telvebex.gamecommunity.social;

/**
 * String fields start as empty strings and level starts as "0", so getters return non-null until a
 * setter stores null.
 */
public final class UserProfile {

	/** 用户 Id */
	private long id;
	/** 昵称 */
	private String nickName = "";
	/** 头像图片 Url */
	private String pictureUrl = "";
	/** 签名 */
	private String signature = "";
	/** 地址 */
	private String location = "";
	/** 生日 */
	private String birthday = "";
	/** 等级 */
	private String level = "0";
	/** 扩展信息 */
	private String extra = "";
	
	/**
	 * 获取昵称
	 * @return 昵称
	 */
	public final String getNickName() {
		return nickName;
	}
	
	public final void setId(long id) {
		this.id = id;
	}
	
	public final void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	/**
	 * 获取头像图片 Url
	 * @return 头像图片 url
	 */
	public final String getPictureUrl() {
		return pictureUrl;
	}
	
	public final void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
	
	/**
	 * 获取签名
	 * @return 签名
	 */
	public final String getSignature() {
		return signature;
	}
	
	public final void setSignature(String signature) {
		this.signature = signature;
	}
	
	/**
	 * 获取地址
	 * @return 地址
	 */
	public final String getLocation() {
		return location;
	}
	
	public final void setLocation(String location) {
		this.location = location;
	}
	
	/**
	 * 获取生日
	 * @return 生日
	 */
	public final String getBirthday() {
		return birthday;
	}
	
	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
	/**
	 * 获取等级
	 * @return 等级
	 */
	public final String getLevel() {
		return level;
	}
	
	public final void setLevel(String level) {
		this.level = level;
	}
	
	/**
	 * 获取扩展信息
	 * @return 扩展信息
	 */
	public final String getExtra() {
		return extra;
	}
	
	public final void setExtra(String extra) {
		this.extra = extra;
	}

}
