/*
 * Paged response carrying a list of MessageItem entries; createDescriptor registers a
 * MessagesField under "messages" on a descriptor that creates empty MessageListResponse instances.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.MessageItem;

import java.util.List;

public class MessageListResponse extends ListResponse {

  List messages;

  public static BeanDescriptor createDescriptor() {
    BeanDescriptor bDesc = new MessageListResponseType(MessageListResponse.class, "messageListResponse");
    bDesc.getFieldAccessors().put("messages", new MessagesField(MessageItem.class));
    return bDesc;
  }

  public final List getMessages() {
    return messages;
  }

}
