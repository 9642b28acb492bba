/*
 * Paged response carrying a list of MasterType entries; createDescriptor registers a
 * MasterTypeListField under "masterTypeList" with MasterType as its element class, on a descriptor
 * that creates empty instances.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.MasterType;

import java.util.List;

public class MasterTypeListResponse extends ListResponse {

  List masterTypeList;

  public static BeanDescriptor createDescriptor() {
    BeanDescriptor bDesc = new MasterTypeListResponseType(MasterTypeListResponse.class, "masterTypeListResponse");
    bDesc.getFieldAccessors().put("masterTypeList", new MasterTypeListField(MasterType.class));
    return bDesc;
  }

  public final List getMasterTypeList() {
    return masterTypeList;
  }

}
