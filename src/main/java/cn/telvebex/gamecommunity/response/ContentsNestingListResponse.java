/*
 * Response whose contentsNestings list holds Game entries, as the element class passed to the
 * binding shows. getContentsNestings returns that list, or null if nothing was set.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.Game;

import java.util.List;

public class ContentsNestingListResponse extends ListResponse {

	List contentsNestings;

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor d = new ContentsNestingListResponseType(ContentsNestingListResponse.class, "contentsNestingListResponse");
		d.getFieldAccessors().put("contentsNestings", new ContentsNestingListField(Game.class));
		return d;
	}

	public final List getContentsNestings() {
		return this.contentsNestings;
	}

}
