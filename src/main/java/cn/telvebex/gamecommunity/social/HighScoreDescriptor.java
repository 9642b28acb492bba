/*
 * Descriptor whose newInstance returns an empty HighScore; HighScore.createDescriptor supplies its
 * element name and bindings.
 */
package cn.telvebex.gamecommunity.social;

final class HighScoreDescriptor extends BeanDescriptor
{
   
   HighScoreDescriptor(Class clazz, String elementName)
   {
      super(clazz,elementName);
   }
   
   @Override
   public final XmlModel newInstance()
   {
      return new HighScore();
   }
   
}
