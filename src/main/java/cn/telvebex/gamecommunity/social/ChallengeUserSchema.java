/*
 * Descriptor for challenge entries; newInstance always returns a new, empty ChallengeUser.
 */
package cn.telvebex.gamecommunity.social;

final class ChallengeUserSchema extends BeanDescriptor {
    ChallengeUserSchema(Class beanClass, String seqName) {
        super(beanClass, seqName);
    }

    public final XmlModel newInstance() {
        return new ChallengeUser();
    }
}
