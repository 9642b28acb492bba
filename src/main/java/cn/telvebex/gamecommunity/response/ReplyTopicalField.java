/*
 * Nested binding for the single replyTopical of a ReplyTopicals response. setValue casts to
 * ReplyTopical, so any other XmlModel throws ClassCastException, and null is stored unchanged.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.NestedBinding;
import cn.telvebex.gamecommunity.social.ReplyTopical;
import cn.telvebex.gamecommunity.social.XmlModel;

final class ReplyTopicalField extends NestedBinding {

  ReplyTopicalField(Class type) {
    super(type);
  }

  @Override
  public final XmlModel getValue(XmlModel bean) {
    return ((ReplyTopicals) bean).replyTopical;
  }

  @Override
  public final void setValue(XmlModel bean, XmlModel value) {
    ((ReplyTopicals) bean).replyTopical = (ReplyTopical) value;
  }

}
