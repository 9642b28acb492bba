/*
 * Paged response carrying a list of UserInfo entries; createDescriptor registers a MasterListField
 * under "masterList" on a descriptor that creates empty MasterListResponse instances.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.UserInfo;

import java.util.List;

public class MasterListResponse extends ListResponse {

  List masterList;

  public static BeanDescriptor createDescriptor() {
    BeanDescriptor bDesc = new MasterListResponseType(MasterListResponse.class, "masterListResponse");
    bDesc.getFieldAccessors().put("masterList", new MasterListField(UserInfo.class));
    return bDesc;
  }

  public final List getMasterList() {
    return masterList;
  }

}
