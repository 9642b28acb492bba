/*
 * Response holding a list of Topical entries. createDescriptor registers the binding under the key
 * topicalList together with the tag string, and getTopicalList returns that list or null.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.Topical;

import java.util.List;

public class GameTopicalListResponse extends ListResponse {

	List topicalList;

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor d = new GameTopicalListResponseType(GameTopicalListResponse.class, "gameTopicalListResponse");
		d.getFieldAccessors().put("topicalList", new GameTopicalListField(Topical.class));
		return d;
	}

	public final List getTopicalList() {
		return this.topicalList;
	}

}
