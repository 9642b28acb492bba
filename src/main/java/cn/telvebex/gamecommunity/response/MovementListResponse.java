/*
 * Paged response carrying a list of Movement entries; createDescriptor registers a MovementsField
 * under "movements" on a descriptor that creates empty MovementListResponse instances.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.Movement;

import java.util.List;

public class MovementListResponse extends ListResponse {

  List movements;

  public static BeanDescriptor createDescriptor() {
    BeanDescriptor bDesc = new MovementListResponseType(MovementListResponse.class, "movementListResponse");
    bDesc.getFieldAccessors().put("movements", new MovementsField(Movement.class));
    return bDesc;
  }

  public final List getMovements() {
    return movements;
  }

}
