package cn.telvebex.gamecommunity.social;

/**
 * Schema descriptor whose newInstance creates a blank UserGame for the serializer to fill.
 */
final class UserGameSchema extends BeanDescriptor {
   UserGameSchema(Class modelClass, String tagName) {
      super(modelClass, tagName);
   }

   @Override
   public final XmlModel newInstance() {
      return new UserGame();
   }
}
