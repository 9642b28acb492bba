/*
 * Response holding a single Topical through a nested binding under the key topical, paired with
 * its tag string.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.Topical;

public class TopicalListResponse extends Response {

	Topical topical;

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor d = new TopicalListResponseType(TopicalListResponse.class, "topicalList");
		d.getFieldAccessors().put("topical", new TopicalField(Topical.class));
		return d;
	}

}
