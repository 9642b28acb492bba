/*
 * Feeds server XML through CommunityUtils.parseResponse. The root element name decides which
 * response class comes back. Nested elements fill model objects, and repeated children fill lists.
 * A UserInfo is also written with toXmlString and read again with parseXmlObject to show the round
 * trip keeps its fields.
 */
package cn.telvebex.gamecommunity.response;

import static org.junit.Assert.assertEquals;

import cn.telvebex.gamecommunity.social.Category;
import cn.telvebex.gamecommunity.social.Challenger;
import cn.telvebex.gamecommunity.social.ModuleItem;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Server XML through the library's parser: the root element picks the model, lists and nested models fill in. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParsingTest {

    @Test
    public void loginResponseParsesIntoItsModelsAndWritesBack() {
        // loginResponse maps to LoginResponse. user becomes a UserInfo, and categories and
        // moduleList become lists of Category and ModuleItem.
        LoginResponse r = (LoginResponse) CommunityUtils.parseResponse(("<loginResponse><status>0</status>"
                + "<version>3</version><user><uid>1001</uid><name>Alice</name><highestScore>1200</highestScore>"
                + "<online>true</online></user><categories><category><id>7</id><key>k1</key><name>Puzzle</name>"
                + "</category></categories><moduleList><module><moduleId>2</moduleId><key>home</key><name>Home</name>"
                + "</module></moduleList></loginResponse>").getBytes());
        assertEquals(3, r.getVersion());
        UserInfo user = r.getUser();
        assertEquals("1001", user.getUserId());
        assertEquals("Alice", user.getUserName());
        // List items come back untyped, so each is cast to its model class.
        assertEquals("Puzzle", ((Category) r.getCategories().get(0)).getCategoryName());
        assertEquals("home", ((ModuleItem) r.getModuleList().get(0)).getKey());

        // The account is set after parsing, so reading it back shows toXmlString writes fields
        // that were not in the original XML.
        user.setAccount("alice");
        UserInfo back = CommunityUtils.parseXmlObject(user.toXmlString());
        assertEquals("1001", back.getUserId());
        assertEquals("alice", back.getAccount());
    }

    @Test
    public void pagedListParsesWithItsPaging() {
        // Paging comes from totalRows, the lowercase pagecount and currentPage. Each challenger
        // element becomes one Challenger in getChallengers.
        ChallengeHistoryResponse r = (ChallengeHistoryResponse) CommunityUtils.parseResponse((
                "<challengeHistoryResponse><status>0</status><totalRows>11</totalRows><pagecount>2</pagecount>"
                + "<currentPage>2</currentPage><challengers><challenger><challengerId>c1</challengerId>"
                + "<experimentNum>3</experimentNum></challenger><challenger><challengerId>c2</challengerId>"
                + "</challenger></challengers></challengeHistoryResponse>").getBytes());
        // totalRows is a boxed Long, while the page fields are boxed Integers, so the expected
        // values are boxed to match.
        assertEquals(Long.valueOf(11), r.getTotalRows());
        assertEquals(Integer.valueOf(2), r.getPageCount());
        assertEquals(Integer.valueOf(2), r.getCurrentPage());
        assertEquals(2, r.getChallengers().size());
        Challenger first = (Challenger) r.getChallengers().get(0);
        assertEquals("c1", first.getChallengerId());
        // experimentNum is read as an int from the first challenger. The second challenger has no
        // such element.
        assertEquals(3, first.getExperimentNum());
    }
}
