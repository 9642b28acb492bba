/*
 * Descriptor for levels; newInstance always returns a new, empty Level.
 */
package cn.telvebex.gamecommunity.social;

final class LevelSchema extends BeanDescriptor {
    LevelSchema(Class beanClass, String seqName) {
        super(beanClass, seqName);
    }

    public final XmlModel newInstance() {
        return new Level();
    }
}
