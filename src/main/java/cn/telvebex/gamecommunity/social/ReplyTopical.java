/*
 * Holds one reply to a topic, as read through an XML schema, and provides static calls that list,
 * delete and add replies. Each call fills RequestParams and starts the matching task, and the
 * result reaches the supplied callback. createSchema maps six keys to accessors that write the
 * package-private fields directly.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.http.RequestParams;

import java.util.Date;

public class ReplyTopical extends XmlModel {

	private boolean loaded = false;

	String uid,name,profilePictureUrl,replyTopicalId,content;
	Date replyDate;

	/**
	 * Requests one page of replies for topicalId with a fixed page size of 8. For example, page 2
	 * asks for pageNo=2 and pageSize=8.
	 */
	public static void loadReplyTopicalList(String topicalId,int currentPage,ReplyTopicalListCallback callback) {
		RequestParams params = new RequestParams();
		params.addParam("topical_id",topicalId);
		params.addParam("pageNo",String.valueOf(currentPage));
		params.addParam("pageSize",String.valueOf(8));
		new ReplyTopicalListTask(params,callback).execute();
	}
	
	public static void deleteReplyTopical(String replyTopicalId,DeleteReplyTopicalCallback callback) {
		RequestParams params = new RequestParams();
		params.addParam("reply_topical_id",replyTopicalId);
		new DeleteReplyTopicalTask(params,callback).execute();
	}
	
	/**
	 * replyToTopicalId is sent under reply_topical_id, the same key deleteReplyTopical uses for
	 * the reply being removed. None of the three values is checked before sending.
	 */
	public static void addReplyTopical(String topicalId,String replyToTopicalId,String content,AddReplyTopicalCallback callback) {
		RequestParams params = new RequestParams();
		params.addParam("topical_id",topicalId);
		params.addParam("reply_topical_id",replyToTopicalId);
		params.addParam("content",content);
		new AddReplyTopicalTask(params,callback).execute();
	}

	/**
	 * Builds a ReplyTopicalSchema for the element name replyTopical, each of whose keys matches
	 * the field it fills.
	 */
	public static BeanDescriptor createSchema() {
		BeanDescriptor schema = new ReplyTopicalSchema(ReplyTopical.class, "replyTopical");
		schema.getFieldAccessors().put("uid", new ReplyTopicalUidField());
		schema.getFieldAccessors().put("name", new ReplyTopicalNameField());
		schema.getFieldAccessors().put("profilePictureUrl", new ReplyTopicalProfilePictureUrlField());
		schema.getFieldAccessors().put("replyTopicalId", new ReplyTopicalIdField());
		schema.getFieldAccessors().put("content", new ReplyTopicalContentField());
		schema.getFieldAccessors().put("replyDate", new ReplyTopicalDateField());
		return schema;
	}

	public final String getUid() {
		return uid;
	}

	public final String getName() {
		return name;
	}

	public final String getProfilePictureUrl() {
		return profilePictureUrl;
	}

	public final String getReplyTopicalId() {
		return replyTopicalId;
	}

	public final String getContent() {
		return content;
	}

	public final Date getReplyDate() {
		return replyDate;
	}
}
