/*
 * Response returned at login, carrying the user, a version number, a category list and a module
 * list on top of status and message. createDescriptor maps each field name to an accessor that
 * reads and writes that field directly, with UserInfo, Category and ModuleItem as the nested or
 * element classes. Version uses a plain int accessor.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.Category;
import cn.telvebex.gamecommunity.social.ModuleItem;
import cn.telvebex.gamecommunity.social.UserInfo;

import java.util.List;

public class LoginResponse extends Response {

  UserInfo user;
  /**
   * Primitive, so it reads 0 until a value is written.
   */
  int version;
  List categories;
  List moduleList;

  public static BeanDescriptor createDescriptor() {
    BeanDescriptor bDesc = new LoginResponseType(LoginResponse.class, "loginResponse");
    bDesc.getFieldAccessors().put("user", new UserField(UserInfo.class));
    bDesc.getFieldAccessors().put("categories", new CategoriesField(Category.class));
    bDesc.getFieldAccessors().put("version", new VersionField());
    bDesc.getFieldAccessors().put("moduleList", new ModuleListField(ModuleItem.class));
    return bDesc;
  }

  public final UserInfo getUser() {
    return user;
  }

  public final int getVersion() {
    return version;
  }

  public final List getCategories() {
    return categories;
  }

  public final List getModuleList() {
    return moduleList;
  }

}
