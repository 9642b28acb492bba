/*
 * Nested binding for the topical field of TopicalListResponse. setValue casts the value to
 * Topical, so another model type throws ClassCastException.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.Topical;
import cn.telvebex.gamecommunity.social.XmlModel;

final class TopicalField extends cn.telvebex.gamecommunity.serialization.NestedBinding {

	TopicalField(Class clazz) {
		super(clazz);
	}

	@Override
	public final XmlModel getValue(XmlModel object) {
		return ((TopicalListResponse) object).topical;
	}

	@Override
	public final void setValue(XmlModel object, XmlModel value) {
		((TopicalListResponse) object).topical = (Topical) value;
	}

}
