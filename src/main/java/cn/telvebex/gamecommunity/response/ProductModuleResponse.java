/*
 * Paged response carrying a list of ModuleItem entries under "moduleList". It has no getter, so
 * the list is read through ProductModuleListField or same-package code.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.ModuleItem;

import java.util.List;

public class ProductModuleResponse extends ListResponse {

  List moduleList;

  public static BeanDescriptor createDescriptor() {
    BeanDescriptor bDesc = new ProductModuleResponseType(ProductModuleResponse.class, "productModuleResponse");
    bDesc.getFieldAccessors().put("moduleList", new ProductModuleListField(ModuleItem.class));
    return bDesc;
  }

}
