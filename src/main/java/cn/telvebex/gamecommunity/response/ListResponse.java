/*
 * Base for paged responses, adding total rows, page count and current page to the status and
 * message of Response.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;

public class ListResponse extends Response {

  /**
   * Boxed so that an absent value stays null; the getters below then substitute defaults.
   */
  Long totalRows;
  Integer pageCount;
  Integer currentPage;

  public static BeanDescriptor createDescriptor() {
    BeanDescriptor bDesc = new ListResponseType(ListResponse.class, "ListResponse");
    bDesc.getFieldAccessors().put("totalRows", new TotalRowsField());
    bDesc.getFieldAccessors().put("pagecount", new PageCountField());
    bDesc.getFieldAccessors().put("currentPage", new CurrentPageField());
    return bDesc;
  }

  /**
   * Null yields 0. The ternary widens both branches to long before boxing, so a stored 250 comes
   * back as 250L.
   */
  public final Long getTotalRows() {
    return (totalRows == null) ? 0 : totalRows.longValue();
  }

  public final Integer getPageCount() {
    return (pageCount == null) ? 1 : pageCount.intValue();
  }

  public final Integer getCurrentPage() {
    return (currentPage == null) ? 1 : currentPage.intValue();
  }

}
