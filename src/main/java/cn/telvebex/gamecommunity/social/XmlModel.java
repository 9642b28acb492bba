/*
 * Base class of the XML-mapped models and the registry that maps model classes and element names
 * to their BeanDescriptor. The static initializer builds and registers each descriptor, so the
 * first use of XmlModel loads all mappings. getDescriptor and getDescriptorByName look descriptors
 * up by class or by element name. toXmlString serializes an instance by recursing through its
 * descriptor's bindings: attribute bindings write values, list bindings write each item as a
 * nested model, nested bindings write a child model. copyFrom copies bound fields from an instance
 * of the same class or a superclass.
 */
package cn.telvebex.gamecommunity.social;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import cn.telvebex.gamecommunity.serialization.AttributeBinding;
import cn.telvebex.gamecommunity.serialization.ListBinding;
import cn.telvebex.gamecommunity.serialization.NestedBinding;
import cn.telvebex.gamecommunity.serialization.XmlBinding;
import cn.telvebex.gamecommunity.error.ResponseError;
import cn.telvebex.gamecommunity.response.AchievementListResponse;
import cn.telvebex.gamecommunity.response.AchievementRankingResponse;
import cn.telvebex.gamecommunity.response.AchievementResponse;
import cn.telvebex.gamecommunity.response.AdvertisementResponse;
import cn.telvebex.gamecommunity.response.ApplyListResponse;
import cn.telvebex.gamecommunity.response.CategoryListResponse;
import cn.telvebex.gamecommunity.response.ChallengeHistoryResponse;
import cn.telvebex.gamecommunity.response.ChallengeUserListResponse;
import cn.telvebex.gamecommunity.response.ChallengerListResponse;
import cn.telvebex.gamecommunity.response.ChallengerResponse;
import cn.telvebex.gamecommunity.response.CompleteAchievementUsersResponse;
import cn.telvebex.gamecommunity.response.CompleteMedalUsersResponse;
import cn.telvebex.gamecommunity.response.ContentsNestingListResponse;
import cn.telvebex.gamecommunity.response.EndChallengeResponse;
import cn.telvebex.gamecommunity.response.FriendGameSharingResponse;
import cn.telvebex.gamecommunity.response.GameInfoResponse;
import cn.telvebex.gamecommunity.response.GameLeaderboardListResponse;
import cn.telvebex.gamecommunity.response.GameLevelsListResponse;
import cn.telvebex.gamecommunity.response.GameScoreLeaderboardsResponse;
import cn.telvebex.gamecommunity.response.GameStoreResponse;
import cn.telvebex.gamecommunity.response.GameTopicalListResponse;
import cn.telvebex.gamecommunity.response.GameUserResponse;
import cn.telvebex.gamecommunity.response.LeaderboardResponse;
import cn.telvebex.gamecommunity.response.ListResponse;
import cn.telvebex.gamecommunity.response.LoginResponse;
import cn.telvebex.gamecommunity.response.MasterListResponse;
import cn.telvebex.gamecommunity.response.MasterTypeListResponse;
import cn.telvebex.gamecommunity.response.MessageListResponse;
import cn.telvebex.gamecommunity.response.ModuleList;
import cn.telvebex.gamecommunity.response.MovementListResponse;
import cn.telvebex.gamecommunity.response.ProductModuleResponse;
import cn.telvebex.gamecommunity.response.ReplyTopicalListResponse;
import cn.telvebex.gamecommunity.response.ReplyTopicals;
import cn.telvebex.gamecommunity.response.Response;
import cn.telvebex.gamecommunity.response.TopicalListResponse;
import cn.telvebex.gamecommunity.response.UploadChallengeScoreResponse;
import cn.telvebex.gamecommunity.response.UserCfgDetailsResponse;
import cn.telvebex.gamecommunity.response.UserChallengerResponse;
import cn.telvebex.gamecommunity.response.UserGameListResponse;
import cn.telvebex.gamecommunity.response.UserListResponse;
import cn.telvebex.gamecommunity.response.UserResponse;
import cn.telvebex.gamecommunity.response.UserTokenResponse;

public abstract class XmlModel
{
   /**
    * Class to descriptor; a later registration for the same class replaces the earlier one.
    */
   private static HashMap descriptorsByClass;
   /**
    * Element name to descriptor; descriptors with a null element name are left out, so
    * RootDescriptor is reachable only by class.
    */
   private static HashMap descriptorsByName;
   /**
    * Per-instance number set and read through setSequence and getSequence; nothing else in this
    * class uses it.
    */
   private long sequence;
   
   static
   {
      descriptorsByClass = new HashMap();
      descriptorsByName = new HashMap();
      // Must come first: every BeanDescriptor constructor walks up to XmlModel and copies bindings
      // from each ancestor's descriptor, so a descriptor whose class extends another model class
      // can only be built after that ancestor is registered. Reordering the lines below can break
      // construction for the same reason.
      register(new RootDescriptor(XmlModel.class));
      register(ResponseError.createDescriptor());
      register(Achievement.buildDescriptor());
      register(UserInfo.buildUserSchema());
      register(FriendService.createDescriptor());
      register(Response.createDescriptor());
      register(ListResponse.createDescriptor());
      register(LoginResponse.createDescriptor());
      register(ModuleItem.getTypeDescriptor());
      register(ModuleList.createDescriptor());
      register(ProductModuleResponse.createDescriptor());
      register(UserListResponse.createDescriptor());
      register(MessageListResponse.createDescriptor());
      register(MessageItem.getTypeDescriptor());
      register(LeaderboardResponse.createDescriptor());
      register(ApplyListResponse.createDescriptor());
      register(Movement.createSchema());
      register(MovementListResponse.createDescriptor());
      register(UserResponse.createDescriptor());
      register(CompleteMedalUsersResponse.createDescriptor());
      register(AchievementListResponse.createDescriptor());
      register(AchievementResponse.createDescriptor());
      register(AchievementRankingResponse.createDescriptor());
      register(CompleteAchievementUsersResponse.createDescriptor());
      register(Challenger.buildDescriptor());
      register(ChallengerResponse.createDescriptor());
      register(ChallengerListResponse.createDescriptor());
      register(UserChallengerResponse.createDescriptor());
      register(ChallengeHistoryResponse.createDescriptor());
      register(ChallengeUserListResponse.createDescriptor());
      register(UploadChallengeScoreResponse.createDescriptor());
      register(EndChallengeResponse.createDescriptor());
      register(UserGame.buildSchema());
      // Two descriptors built for two element names; if both carry the same class, the class map
      // keeps only the later one while the name map holds both.
      register(Game.createDescriptor("gameInfo"));
      register(Game.createDescriptor("gameNesting"));
      register(GameInfoResponse.createDescriptor());
      register(ContentsNestingListResponse.createDescriptor());
      register(ChallengeUser.createSchema());
      register(Level.createSchema());
      register(GameLevelsListResponse.createDescriptor());
      register(UserGameListResponse.createDescriptor());
      register(FriendGameSharingResponse.createDescriptor());
      register(GameScoreLeaderboardsResponse.createDescriptor());
      register(GameTopicalListResponse.createDescriptor());
      register(TopicalListResponse.createDescriptor());
      register(GameUserResponse.createDescriptor());
      register(GameStoreResponse.createDescriptor());
      register(Topical.createDescriptor());
      register(ReplyTopical.createSchema());
      register(ReplyTopicalListResponse.createDescriptor());
      register(ReplyTopicals.createDescriptor());
      register(Leaderboard.createSchema());
      register(GameLeaderboardListResponse.createDescriptor());
      register(HighScore.createDescriptor());
      register(MasterType.createSchema());
      register(MasterTypeListResponse.createDescriptor());
      register(MasterListResponse.createDescriptor());
      register(ConfigDetails.configDetailsSchema());
      register(UserCfgDetailsResponse.createDescriptor());
      register(Advertisement.createDescriptor());
      register(AdvertisementResponse.createDescriptor());
      register(Category.createSchema());
      register(CategoryListResponse.createDescriptor());
      register(UserToken.createDescriptor());
      register(UserTokenResponse.createDescriptor());
   }
   
   /**
    * Returns null for a class with no registered descriptor; writeXml and the BeanDescriptor
    * constructor then fail with NullPointerException.
    */
   public static BeanDescriptor getDescriptor(Class clazz)
   {
      return (BeanDescriptor)descriptorsByClass.get(clazz);
   }
   
   private static void register(BeanDescriptor bd)
   {
      descriptorsByClass.put(bd.clazz,bd);
      if( bd.getElementName()!=null )
         descriptorsByName.put(bd.getElementName(),bd);
   }
   
   /**
    * Writes a start tag named by the descriptor of this object's runtime class, then one wrapper
    * tag per binding key around the bound value, then the end tag. Keys come from a HashMap, so
    * child order is not fixed. For a HighScore the output is a highScore element holding score,
    * rank, name and the other key tags, each wrapping what its binding writes.
    */
   private final void writeXml(XmlSerializer xml) throws IOException
   {
      BeanDescriptor bd = getDescriptor(getClass());
      xml.startTag("",bd.getElementName());
      for(Iterator entries=bd.getFieldAccessors().entrySet().iterator(); entries.hasNext();)
      {
         Entry entry = (Entry)entries.next();
         xml.startTag("",(String)entry.getKey());
         XmlBinding binding = (XmlBinding)entry.getValue();
         // Only these three binding kinds are written; a binding of any other type leaves its key
         // tag empty.
         if( binding instanceof AttributeBinding )
            ((AttributeBinding)binding).writeXml(this,xml);
         else if( binding instanceof ListBinding )
         {
            ListBinding lb = (ListBinding)binding;
            // A null list leaves the key tag empty; a non-null empty list still writes the plural
            // wrapper with nothing inside it.
            List list = lb.getList(this);
            if( list!=null )
            {
               // list items are wrapped in a tag named after the item element plus "s"
               BeanDescriptor desc = getDescriptor(lb.getType());
               xml.startTag("",desc.getElementName()+"s");
               for(Iterator items=list.iterator(); items.hasNext();)
                  ((XmlModel)items.next()).writeXml(xml);
               xml.endTag("",desc.getElementName()+"s");
            }
         }
         else if( binding instanceof NestedBinding )
         {
            NestedBinding nb = (NestedBinding)binding;
            XmlModel model = nb.getValue(this);
            // A null child leaves the key tag empty.
            if( model!=null )
               model.writeXml(xml);
         }
         xml.endTag("",(String)entry.getKey());
      }
      xml.endTag("",bd.getElementName());
   }
   
   /**
    * Uses the source's descriptor, so only bindings known to the source class are copied and
    * fields added by this class's own descriptor keep their values. Each binding reads from source
    * and writes to this object; list and nested values pass through the bindings' getters and
    * setters.
    */
   private final void copyFields(XmlModel source)
   {
      BeanDescriptor bd = getDescriptor(source.getClass());
      for(Iterator entries=bd.getFieldAccessors().entrySet().iterator(); entries.hasNext();)
      {
         Entry entry = (Entry)entries.next();
         XmlBinding binding = (XmlBinding)entry.getValue();
         if( binding instanceof AttributeBinding )
            ((AttributeBinding)binding).assignFrom(this,source);
         else if( binding instanceof ListBinding )
            ((ListBinding)binding).setList(this,((ListBinding)binding).getList(source));
         else if( binding instanceof NestedBinding )
            ((NestedBinding)binding).setValue(this,((NestedBinding)binding).getValue(source));
      }
   }
   
   public static BeanDescriptor getDescriptorByName(String name)
   {
      return (BeanDescriptor)descriptorsByName.get(name);
   }
   
   public final void setSequence(long sequence)
   {
      this.sequence = sequence;
   }
   
   /**
    * Example: a subclass instance copying from an instance of its direct superclass climbs one
    * step and matches; copying from a sibling class climbs to XmlModel and throws
    * UnsupportedOperationException. A null source throws NullPointerException at getClass.
    */
   public final void copyFrom(XmlModel source)
   {
      Class clazz = getClass();
      Class sourceClazz = source.getClass();
      // the source's class must be this class or one of its superclasses
      if( sourceClazz!=XmlModel.class )
      {
         while( clazz!=sourceClazz && clazz!=XmlModel.class )
            clazz = clazz.getSuperclass();
         if( clazz==XmlModel.class )
            throw new UnsupportedOperationException(sourceClazz.getName()+" is not a superclass of "+getClass().getName());
      }
      // The source descriptor's bindings fit this object because the check above made this class
      // equal to or a subclass of the source's class; accessors such as HighScoreNameProperty cast
      // their target and would fail otherwise.
      copyFields(source);
   }
   
   public final long getSequence()
   {
      return sequence;
   }
   
   /**
    * Serializes this object with a new XmlPull serializer into a string that starts with a utf-8,
    * standalone declaration. An IOException or XmlPullParserException yields null; runtime
    * exceptions such as a missing descriptor propagate to the caller.
    */
   public final String toXmlString()
   {
      StringWriter sw = new StringWriter();
      try
      {
         XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
         XmlSerializer serializer = factory.newSerializer();
         serializer.setOutput(sw);
         serializer.startDocument("utf-8",true);
         writeXml(serializer);
         // endDocument closes any open tags and flushes the serializer, so reading the
         // StringWriter before it could miss buffered output.
         serializer.endDocument();
         return sw.toString();
      }
      catch(IOException e)
      {
         return null;
      }
      catch(XmlPullParserException e)
      {
         return null;
      }
   }
   
}
