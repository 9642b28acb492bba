package cn.telvebex.gamecommunity.social;

/**
 * Bean descriptor whose newInstance returns a new ConfigDetails on every call, for the
 * serialization layer to fill.
 */
final class ConfigDetailsSchema extends BeanDescriptor {

	ConfigDetailsSchema(Class mappedClass, String rootTagName) {
		super(mappedClass, rootTagName);
	}

	@Override
	public final XmlModel newInstance() {
		return new ConfigDetails();
	}

}
