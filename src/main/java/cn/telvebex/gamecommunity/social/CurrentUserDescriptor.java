/*
 * Descriptor that FriendService.createDescriptor binds to the "currentUser" tag; newInstance
 * returns a new FriendService on every call.
 */
package cn.telvebex.gamecommunity.social;

@SuppressWarnings({"rawtypes"})
final class CurrentUserDescriptor extends BeanDescriptor {
    CurrentUserDescriptor(Class objectClass, String tagName) {
        super(objectClass, tagName);
    }

    @Override
    public final XmlModel newInstance() {
        return new FriendService();
    }

}
