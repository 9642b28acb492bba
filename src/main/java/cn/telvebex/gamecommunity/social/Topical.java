/*
 * Forum topic model for a game, together with static calls that send topic requests: a product's
 * topic list, a user's or friends' topics, posting a topic, and a request built from a topic id.
 * Each call fills RequestParams and executes a dedicated handler that reports to the given
 * listener. createDescriptor maps XML tag names, some differing from the field names, onto these
 * fields for XmlModel.
 */
package cn.telvebex.gamecommunity.social;

import android.text.TextUtils;

import cn.telvebex.gamecommunity.http.RequestParams;

/**
 * 游戏中话题的数据信息
 */
public class Topical extends XmlModel
{
   String topicalId;
   String uid;
   String content;
   String title;
   int responseCount;
   int viewCount;
   String lastDate;
   String profilePictureUrl;
   String name;
   String createDate;
   int totalCount;
   /**
    * Not bound in createDescriptor, so XML reading leaves it at false.
    */
   private boolean loaded = false;
   
   /**
    * pageNo is sent as given with a fixed pageSize of 8; product_id is left out when null or
    * empty.
    */
   public static void requestTopicalList(String productId, int pageNo, TopicalPageListener listener){
      RequestParams params = new RequestParams();
      if( !TextUtils.isEmpty(productId) )
    	  params.addParam("product_id",productId);
      params.addParam("pageNo",String.valueOf(pageNo));
      params.addParam("pageSize",String.valueOf(8));
      new ProductTopicalListRequest(params,listener).execute();
   }
   
   /**
    * Sends only topical_id and executes a DeleteTopicalRequest; the outcome arrives through the
    * DeleteTopicalListener.
    */
   public static void requestTopicalDetail(String topicalId, DeleteTopicalListener listener){
	      RequestParams params = new RequestParams();
	      params.addParam("topical_id",topicalId);
	      new DeleteTopicalRequest(params,listener).execute();

   }
   
   public static void postTopical(String content, ReleaseTopicalListener listener){
	   RequestParams params = new RequestParams();
	   // The title parameter is always the constant "1"; only content comes from the caller.
	   params.addParam("topical_title", "1");
	   params.addParam("content", content);
	   new ReleaseTopicalRequest(params,listener).execute();
	   
   }
   
   public static void requestUserTopicalList(boolean friendFlag, int pageNo, TopicalPageListener listener){
	      RequestParams params = new RequestParams();
	      // friendFlag true sends "1" and false sends "0", with the same fixed page size of 8 as
	      // the product list.
	      params.addParam("friend_flag", friendFlag?"1":"0");
	      params.addParam("pageNo",String.valueOf(pageNo));
	      params.addParam("pageSize",String.valueOf(8));
	      new UserTopicalListRequest(params,listener).execute();
	   
   }
   
   public static BeanDescriptor createDescriptor()
   {
	   // Keys are XML tag names; responseNum, viewNum and totalNum feed the fields responseCount,
	   // viewCount and totalCount, so renaming a field does not change the tag.
	   BeanDescriptor bd = new TopicalDescriptor(Topical.class,"topical");
	   bd.getFieldAccessors().put("topicalId",new TopicalIdAccessor());
	   bd.getFieldAccessors().put("uid",   new TopicalUidAccessor());
	   bd.getFieldAccessors().put("title", new TopicalTitleAccessor());
	   bd.getFieldAccessors().put("content", new TopicalContentAccessor());
	   bd.getFieldAccessors().put("responseNum", new TopicalResponseCountAccessor());
	   bd.getFieldAccessors().put("viewNum", new TopicalViewCountAccessor());
	   bd.getFieldAccessors().put("totalNum", new TopicalTotalCountAccessor());
	   bd.getFieldAccessors().put("lastDate", new TopicalLastDateAccessor());
	   bd.getFieldAccessors().put("name",new TopicalNameProperty());
	   bd.getFieldAccessors().put("profilePictureUrl",new TopicalPictureUrlProperty());
	   bd.getFieldAccessors().put("createDate",new TopicalCreateDateProperty());
      return bd;
   }
   
   public final String getTopicalId(){
	   return topicalId;
   }

   public final String getUid(){
	   return uid;
   }
   
   public final String getContent(){
	   return content;
   }
   
   public final int getResponseCount(){
	   return responseCount;
   }
   public final String getLastDate(){
	   return lastDate;
   }
   
   public final String getProfilePictureUrl(){
	   return profilePictureUrl;
   }
   
   public final String getName(){
	   return name;
   }
   public final String getCreateDate(){
	   return createDate;
   }

}
