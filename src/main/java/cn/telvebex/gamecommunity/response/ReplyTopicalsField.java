/*
 * Binds the replyTopicals list of a ReplyTopicalListResponse, not of ReplyTopicals, which holds a
 * single item through ReplyTopicalField instead. setList replaces the whole list reference.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.ListBinding;
import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class ReplyTopicalsField extends ListBinding {

  ReplyTopicalsField(Class type) {
    super(type);
  }

  @Override
  public final List getList(XmlModel bean) {
    return ((ReplyTopicalListResponse) bean).replyTopicals;
  }

  @Override
  public final void setList(XmlModel bean, List value) {
    ((ReplyTopicalListResponse) bean).replyTopicals = value;
  }

}
