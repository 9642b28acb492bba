/*
 * Paged response carrying a list of ConfigDetails. Its descriptor is a ListPayloadDescriptor, with
 * the "cfgDetailsList" key mapped to a ListPayloadField built with ConfigDetails as its class.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.ConfigDetails;

import java.util.List;

public class UserCfgDetailsResponse extends ListResponse {

  List cfgDetailsList;

  public static BeanDescriptor createDescriptor() {
    BeanDescriptor bDesc = new ListPayloadDescriptor(UserCfgDetailsResponse.class, "userCfgDetailsResponse");
    bDesc.getFieldAccessors().put("cfgDetailsList", new ListPayloadField(ConfigDetails.class));
    return bDesc;
  }

  public final List getCfgDetailsList() {
    return cfgDetailsList;
  }

}
