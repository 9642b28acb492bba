/*
 * Bean descriptor whose newInstance returns a new Challenger on every call, for the serialization
 * layer to fill.
 */
package cn.telvebex.gamecommunity.social;

final class ChallengeSchema extends BeanDescriptor {

	ChallengeSchema(Class mappedClass, String rootTagName) {
		super(mappedClass, rootTagName);
	}

	@Override
	public final XmlModel newInstance() {
		return new Challenger();
	}

}
