/*
 * Root of the response types: a status code and a message, each bound by its own accessor in
 * createDescriptor. Subclasses add further fields through their own createDescriptor methods.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

public class Response extends XmlModel {

  int status;
  String message;

  public static BeanDescriptor createDescriptor() {
    BeanDescriptor bDesc = new ResponseType(Response.class, "response");
    bDesc.getFieldAccessors().put("status", new StatusField());
    bDesc.getFieldAccessors().put("message", new MessageField());
    return bDesc;
  }

  public final int getStatus() {
    return status;
  }

  public final String getMessage() {
    return message;
  }

}
