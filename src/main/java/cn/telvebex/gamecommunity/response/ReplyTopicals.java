/*
 * Non-paged response wrapping one ReplyTopical under "replyTopical". It has no getter, so the
 * value is reached only through ReplyTopicalField or same-package code.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.ReplyTopical;

public class ReplyTopicals extends Response {

  ReplyTopical replyTopical;

  public static BeanDescriptor createDescriptor() {
    BeanDescriptor bDesc = new ReplyTopicalsType(ReplyTopicals.class, "replyTopicals");
    bDesc.getFieldAccessors().put("replyTopical", new ReplyTopicalField(ReplyTopical.class));
    return bDesc;
  }

}
