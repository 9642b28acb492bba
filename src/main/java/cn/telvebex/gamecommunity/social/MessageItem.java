/*
 * Holds one message record filled in by the serialization layer and offers static helpers that
 * start the message web requests. getTypeDescriptor maps string keys to accessor classes that read
 * and write the fields below. Each load, send or delete helper builds RequestParams, creates the
 * matching request handler and executes it at once, and the outcome reaches the given callback.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.http.RequestParams;

public class MessageItem extends XmlModel
{
  
  private boolean active = true;
  String msgFromId;
  public long msgId;
  String msgFrom;
  String content;
  String dateline;
  String profilePictureUrl;
  int status;
  int count;
  int newCount;
  /**
   * Private, unlike its siblings, so MessageTypeAccessor has to go through setType and getType.
   */
  private int type;
  String subject;  

  public static BeanDescriptor getTypeDescriptor()
  {
    // A new descriptor is built on every call. Key spelling is mixed: msgid, msgfromid and msgfrom
    // are all lower case while profilePictureUrl and newCount use camel case.
    BeanDescriptor descriptor = new MessageItemDescriptor(MessageItem.class, "message");
    descriptor.getFieldAccessors().put("msgid", new MessageIdAccessor());
    descriptor.getFieldAccessors().put("msgfromid", new MessageFromIdAccessor());
    descriptor.getFieldAccessors().put("msgfrom", new MessageFromAccessor());
    descriptor.getFieldAccessors().put("profilePictureUrl", new MessageProfilePictureUrlAccessor());
    descriptor.getFieldAccessors().put("content", new MessageContentAccessor());
    descriptor.getFieldAccessors().put("status", new MessageStatusAccessor());
    descriptor.getFieldAccessors().put("dateline", new MessageDatelineAccessor());
    descriptor.getFieldAccessors().put("count", new MessageCountAccessor());
    descriptor.getFieldAccessors().put("newCount", new MessageNewCountAccessor());
    descriptor.getFieldAccessors().put("type", new MessageTypeAccessor());
    descriptor.getFieldAccessors().put("subject", new MessageSubjectAccessor());
    return descriptor;
  }

  public static void loadMessageSummaries(int pageNo, MessageListCallback callback) {
    RequestParams params = new RequestParams();
    // The page number goes out as decimal text, for example pageNo 3 becomes "3", and the page
    // size is fixed at 8.
    params.addParam("pageNo", String.valueOf(pageNo));
    params.addParam("pageSize", String.valueOf(8));
    new MessageSummaryListRequest(params, callback).execute();
  }

  public static void loadSystemMessages(int pageNo, MessageListCallback callback) {
    RequestParams params = new RequestParams();
    // Apart from the request class, this flag is the only difference from loadMessageSummaries.
    params.addParam("all_flag", "1");
    params.addParam("pageNo", String.valueOf(pageNo));
    params.addParam("pageSize", String.valueOf(8));
    new SystemMessageListRequest(params, callback).execute();
  }

  public static void loadMessageSessionList(String friendId, MessageListCallback callback) {
    RequestParams params = new RequestParams();
    // Only the friend id is sent, with no paging parameters, yet the callback still gets a page
    // count and current page.
    params.addParam("msgfromid", friendId);
    new MessageSessionListRequest(params, callback).execute();
  }

  public static void sendMessage(String friendId, String message, SendMessageCallback callback) {
    RequestParams params = new RequestParams();
    params.addParam("friendId", friendId);
    params.addParam("message", message);
    new SendMessageRequest(params, callback).execute();
  }

  public static void deleteMessageSession(String userId, DeleteMessageCallback callback) {
    RequestParams params = new RequestParams();
    // The key is msgFromUid here, spelled differently from the msgfromid used by
    // loadMessageSessionList.
    params.addParam("msgFromUid", userId);
    new DeleteMessageSessionRequest(params, callback).execute();
  }

  public static void deleteMessage(long messageId, DeleteMessageCallback callback) {
    RequestParams params = new RequestParams();
    // The long id is sent as decimal text, for example 9000000001L becomes "9000000001".
    params.addParam("msgid", String.valueOf(messageId));
    new DeleteMessageRequest(params, callback).execute();
  }

  public final String getMsgFromId() {
    return msgFromId;
  }

  public final void setType(int type) {
    this.type = type;
  }

  public final long getMsgId() {
    return msgId;
  }

  public final String getMsgFrom() {
    return msgFrom;
  }

  public final String getContent() {
    return content;
  }

  public final String getDateline() {
    return dateline;
  }

  public final String getProfilePictureUrl() {
    return profilePictureUrl;
  }

  public final int getCount() {
    return count;
  }

  public final int getType() {
    return type;
  }

  public final String getSubject() {
    return subject;
  }

  public final int getNewCount() {
    return newCount;
  }

}
