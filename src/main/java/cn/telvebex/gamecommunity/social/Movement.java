/*
 * Holds one movement entry read through an XML schema and offers static loaders that request pages
 * of movements. Each loader fills RequestParams with the page number and a fixed page size of 8,
 * then starts a task that reports to a MovementListCallback. The accessors that createSchema
 * registers read and write the package-private fields directly, bypassing the setters.
 */
package cn.telvebex.gamecommunity.social;

import android.text.TextUtils;

import cn.telvebex.gamecommunity.http.RequestParams;

import java.util.Date;

public class Movement extends XmlModel {

	private boolean loaded = false;
	
	String movementId,uid,name,profilePictureUrl,message,productId;
	int type;
	private byte[] data;
	Date createTime;
	String typeImgUrl;
	
	/**
	 * Example: currentPage 3 sends pageNo=3 and pageSize=8. The callback later receives the
	 * movements of that page along with the page count and the current page.
	 */
	public static void loadFriendMovements(int currentPage,MovementListCallback callback) {
		RequestParams params = new RequestParams();
		params.addParam("pageNo",String.valueOf(currentPage));
		params.addParam("pageSize",String.valueOf(8));
		new FriendMovementsTask(params,callback).execute();
	}
	
	/**
	 * uid is added as given, with no empty check, unlike productId in loadGameMovements.
	 */
	public static void loadUserMovements(String uid,int currentPage,MovementListCallback callback) {
		RequestParams params = new RequestParams();
		params.addParam("uid",uid);
		params.addParam("pageNo",String.valueOf(currentPage));
		params.addParam("pageSize",String.valueOf(8));
		new UserMovementsTask(params,callback).execute();
	}
	
	public static void loadGameMovements(String productId,int currentPage,MovementListCallback callback) {
		RequestParams params = new RequestParams();
		// A null or empty productId leaves product_id out of the request entirely rather than
		// sending an empty value.
		if(!TextUtils.isEmpty(productId)) {
			params.addParam("product_id",productId);
		}
		params.addParam("pageNo",String.valueOf(currentPage));
		params.addParam("pageSize",String.valueOf(8));
		new GameMovementsTask(params,callback).execute();
	}

	/**
	 * Builds a MovementSchema for the element name movement, whose newInstance yields a fresh
	 * Movement, and maps each key to its accessor. The creation time is keyed create_time while
	 * the other keys match the field names, so incoming data must use that exact spelling.
	 */
	public static BeanDescriptor createSchema() {
		BeanDescriptor schema = new MovementSchema(Movement.class, "movement");
		schema.getFieldAccessors().put("movementId", new MovementIdField());
		schema.getFieldAccessors().put("uid", new MovementUidField());
		schema.getFieldAccessors().put("name", new MovementNameField());
		schema.getFieldAccessors().put("profilePictureUrl", new MovementProfilePictureUrlField());
		schema.getFieldAccessors().put("message", new MovementMessageField());
		schema.getFieldAccessors().put("productId", new MovementProductIdField());
		schema.getFieldAccessors().put("create_time", new MovementCreateTimeField());
		schema.getFieldAccessors().put("type", new MovementTypeField());
		schema.getFieldAccessors().put("typeImgUrl", new MovementTypeImgUrlField());
		return schema;
	}

	public final String getMovementId() {
		return movementId;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setTypeImgUrl(String typeImgUrl) {
		this.typeImgUrl = typeImgUrl;
	}

	public final void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public final void setData(byte[] data){this.data=data;}

	public final String getTypeImgUrl() {
		return typeImgUrl;
	}

	public final void setMovementId(String movementId) {
		this.movementId = movementId;
	}

	public final int getType() {
		return type;
	}

	public final void setUid(String uid) {
		this.uid = uid;
	}

	public final String getUid() {
		return uid;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setProfilePictureUrl(String profilePictureUrl) {
		this.profilePictureUrl = profilePictureUrl;
	}

	public final String getProfilePictureUrl() {
		return profilePictureUrl;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final String getMessage() {
		return message;
	}

	public final void setProductId(String productId) {
		this.productId = productId;
	}

	public final Date getCreateTime() {
		return createTime;
	}

	public final String getProductId() {
		return productId;
	}

	/** the id of the movement's row in the cache database */
	private long cacheId;

	public final void setCacheId(long cacheId) {
		this.cacheId = cacheId;
	}
}
