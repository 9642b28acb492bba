/*
 * Paged response holding a list of users; createDescriptor pairs CompleteMedalUsersResponseType,
 * which creates empty instances, with a UsersField under the key "users" whose element class is
 * UserInfo.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.UserInfo;

import java.util.List;

public class CompleteMedalUsersResponse extends ListResponse {

  List users;

  public static BeanDescriptor createDescriptor() {
    BeanDescriptor bDesc = new CompleteMedalUsersResponseType(CompleteMedalUsersResponse.class, "completeMedalUsersResponse");
    bDesc.getFieldAccessors().put("users", new UsersField(UserInfo.class));
    return bDesc;
  }

  public final List getUsers() {
    return users;
  }

}
