/*
 * Supplies empty Category objects for the descriptor built in Category.createSchema.
 */
package cn.telvebex.gamecommunity.social;

final class CategoryDescriptor extends BeanDescriptor {

    CategoryDescriptor(Class clazz, String elementName) {
        super(clazz, elementName);
    }

    @Override
    public final XmlModel newInstance() {
        return new Category();
    }

}
