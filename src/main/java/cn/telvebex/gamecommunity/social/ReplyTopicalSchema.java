/*
 * Schema whose newInstance returns a new, empty ReplyTopical for each parsed element.
 * ReplyTopical.createSchema registers the accessors on it.
 */
package cn.telvebex.gamecommunity.social;

final class ReplyTopicalSchema extends BeanDescriptor {

	ReplyTopicalSchema(Class beanClass, String elementName) {
		super(beanClass, elementName);
	}

	@Override
	public final XmlModel newInstance() {
		return new ReplyTopical();
	}

}
