/*
 * Nested binding for the topical of a ReplyTopicalListResponse, registered under "topical" with
 * Topical as its type. setValue casts the value, so a model that is not a Topical throws
 * ClassCastException.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.NestedBinding;
import cn.telvebex.gamecommunity.social.Topical;
import cn.telvebex.gamecommunity.social.XmlModel;

final class TopicalField2 extends NestedBinding {

  TopicalField2(Class type) {
    super(type);
  }

  @Override
  public final XmlModel getValue(XmlModel bean) {
    return ((ReplyTopicalListResponse) bean).topical;
  }

  @Override
  public final void setValue(XmlModel bean, XmlModel value) {
    ((ReplyTopicalListResponse) bean).topical = (Topical) value;
  }

}
