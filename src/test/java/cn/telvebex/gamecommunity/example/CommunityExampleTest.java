package cn.telvebex.gamecommunity.example;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;
import cn.telvebex.gamecommunity.activity.CommunityActivity;
import cn.telvebex.gamecommunity.callback.CommunityCallback;
import cn.telvebex.gamecommunity.login.CommunityManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: a host game's part in using the community library. HostGame starts the library with
 * its init and opens the login screen; from there the user reaches every screen. Run here with
 * Robolectric as the Android host and the stand-in server on loopback (README: "Community screens").
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityExampleTest extends ScreenTestBase {

    /**
     * The game's activity: starts the library (game key G100, a game the stand-in knows) and opens the community;
     * as the library's callback it is handed the challenge the player confirms or accepts, and says so.
     */
    public static class HostGame extends Activity implements CommunityCallback {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            CommunityManager.init(this, "example-app", "G100", "1.0", "example-session", this);
            CommunityManager.getInstance().getController().showProgress();
            // The next started activity is the login screen; logIn follows exactly that.
            CommunityManager.getInstance().getController().startAutoLogin();
        }

        @Override
        public void onChallengeStart(String challengeId, String challengeData) {
            // The Toast shows that the host was handed the challenge.
            Toast.makeText(this, "Play challenge " + challengeId, Toast.LENGTH_SHORT).show();
        }
    }

    @Test
    public void theGameOpensTheLoginScreenAndAPlayerLogsIn() throws Exception {
        String[] player = player();
        CommunityActivity community = logIn(player);
        assertEquals(player[2], CommunityManager.getInstance().getUserInfo().getUserId());
        assertEquals("Player" + player[2], ((android.widget.TextView) view(community, "gcTvUserName")).getText().toString());
    }
}
