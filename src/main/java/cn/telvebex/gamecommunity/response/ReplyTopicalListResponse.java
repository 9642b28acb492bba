/*
 * Paged response holding a Topical together with its list of ReplyTopical entries.
 * createDescriptor binds the list through ReplyTopicalsField and the single topical through
 * TopicalField2, on a descriptor that creates empty instances.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.ReplyTopical;
import cn.telvebex.gamecommunity.social.Topical;

import java.util.List;

public class ReplyTopicalListResponse extends ListResponse {

  Topical topical;
  /**
   * Package-private so the binding classes in this package can read and replace it directly.
   */
  List replyTopicals;

  public static BeanDescriptor createDescriptor() {
    BeanDescriptor bDesc = new ReplyTopicalListResponseType(ReplyTopicalListResponse.class, "replyTopicalListResponse");
    bDesc.getFieldAccessors().put("replyTopicals", new ReplyTopicalsField(ReplyTopical.class));
    bDesc.getFieldAccessors().put("topical", new TopicalField2(Topical.class));
    return bDesc;
  }

  public final List getReplyTopicals() {
    return replyTopicals;
  }

  public final Topical getTopical() {
    return topical;
  }

}
