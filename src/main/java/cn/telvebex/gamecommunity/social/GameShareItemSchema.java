/*
 * Descriptor for share items whose newInstance always returns a new Game object.
 */
package cn.telvebex.gamecommunity.social;

final class GameShareItemSchema extends BeanDescriptor {
    GameShareItemSchema(Class beanClass, String seqName) {
        super(beanClass, seqName);
    }

    public final XmlModel newInstance() {
        return new Game();
    }
}
