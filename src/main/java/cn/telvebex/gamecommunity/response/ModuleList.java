/*
 * Non-paged response wrapping one ModuleItem under the key "module". It has no getter, so the
 * field is reached only through ModuleField or same-package code.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.ModuleItem;

public class ModuleList extends Response {

  ModuleItem module;

  public static BeanDescriptor createDescriptor() {
    BeanDescriptor bDesc = new ModuleListType(ModuleList.class, "moduleList");
    bDesc.getFieldAccessors().put("module", new ModuleField(ModuleItem.class));
    return bDesc;
  }

}
