/*
 * Descriptor for leaderboards; newInstance always returns a new Leaderboard with selected false
 * and no detail.
 */
package cn.telvebex.gamecommunity.social;

final class LeaderboardSchema extends BeanDescriptor {
	LeaderboardSchema(final Class beanClass, final String seqName) {
		super(beanClass, seqName);
	}

	@Override
	public final XmlModel newInstance() {
		return new Leaderboard();
	}
}
