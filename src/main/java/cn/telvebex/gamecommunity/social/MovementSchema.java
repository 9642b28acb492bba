/*
 * Schema whose newInstance returns a new, empty Movement for each parsed element.
 * Movement.createSchema registers the accessors on it.
 */
package cn.telvebex.gamecommunity.social;

final class MovementSchema extends BeanDescriptor {
	MovementSchema(Class beanClass, String elementName) {
		super(beanClass, elementName);
	}

	@Override
	public final XmlModel newInstance() {
		return new Movement();
	}
}
