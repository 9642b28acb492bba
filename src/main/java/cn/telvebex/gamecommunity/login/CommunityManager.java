/*
 * Holds the library's shared state in one instance. init builds it with the activity, the login
 * info, the HTTP sender and a main-thread handler, and static helpers reach it through
 * getInstance. Every API request goes through sendRequest, which checks init, connectivity,
 * airplane mode and multiple networks. It parks requests that need a missing session with the
 * LoginManager and posts an auto-login; otherwise it hands them to the HTTP sender. Achievement
 * unlocks and score submissions first pass a duplicate check in putState. autoLogin chooses, by
 * the static wapMode flag, between a Wi-Fi/mobile probe and a WAP connection attempt; both record
 * the network type and the proxy flag in static fields.
 */
package cn.telvebex.gamecommunity.login;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.telvebex.gamecommunity.callback.CommunityCallback;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.error.ResponseError;
import cn.telvebex.gamecommunity.network.NetworkMonitor;
import cn.telvebex.gamecommunity.network.WapConnector;
import cn.telvebex.gamecommunity.http.BaseResponseHandler;
import cn.telvebex.gamecommunity.http.HttpSender;
import cn.telvebex.gamecommunity.social.Achievement;
import cn.telvebex.gamecommunity.social.DuplicateGuard;
import cn.telvebex.gamecommunity.social.FriendService;
import cn.telvebex.gamecommunity.social.HighScore;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.Constants;
import cn.telvebex.gamecommunity.util.NetworkType;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.impl.client.AbstractHttpClient;

public final class CommunityManager {

  public static WapConnector wapConnection;
  public static NetworkMonitor netMonitor;
  /**
   * Raw map from a fixed key to the first DuplicateGuard stored under it, read only through
   * putState here.
   */
  public static Map stateCache = new HashMap();
  /**
   * Null until init runs; sendRequest checks for that and answers with a synthetic error instead
   * of sending.
   */
  private static CommunityManager instance;
  private static NetworkType networkType;
  private static boolean wapMode = false;
  private static boolean wapProxy = false;
  Context context;
  Activity activity;
  private String userName;
  private String userToken;
  private LoginInfo loginInfo;
  private CommunityCallback callback;
  private LoginManager controller;
  private HttpSender httpClient;
  private Handler handler;
  /**
   * Set true when the network monitor reports a usable network, and cleared after a successful WAP
   * connection.
   */
  private boolean retrying;
  private boolean loginRetry;
  /**
   * Cached connection result: checkWifi and connectNetwork return true at once while it is set.
   * resetConnected clears it to force a fresh probe.
   */
  private boolean networkConnected;

  /**
   * Starts the library; call once from the game's activity before any other call. ResourceIds gets
   * the app's resources first (Constants reads them when it loads). The server's base URL is the
   * string resource gc_server_url (the system property of that name, when set, wins); gameKey is the
   * key put in the game's request paths.
   */
  public static void init(Activity activity, String appId, String gameKey, String version,
      String sessionId, CommunityCallback callback) {
    ResourceIds.init(activity);
    CommunityManager manager = new CommunityManager();
    manager.activity = activity;
    manager.context = activity;
    // Bound to the main looper, so the dialogs and auto-login tasks posted through it run on the
    // UI thread.
    manager.handler = new Handler(Looper.getMainLooper());
    manager.loginInfo = new LoginInfo(appId, gameKey, version, sessionId);
    manager.callback = callback;
    manager.httpClient = new HttpSender(System.getProperty("gc_server_url",
        activity.getString(ResourceIds.getStringId("gc_server_url"))));
    // Assigned before the LoginManager is built, so getInstance already returns this manager
    // during that construction.
    instance = manager;
    manager.controller = new LoginManager(activity);
  }

  /**
   * Requires init to have run, because getInstance returns null before that.
   */
  public static String getString(int id) {
    return CommunityManager.getInstance().context.getResources().getString(id);
  }

  /**
   * The checks run in order and the first match decides. For example, a request that needs login
   * while no session exists, on one connected network outside airplane mode, is queued and an
   * AutoLoginTask is posted; nothing is sent now.
   */
  public static void sendRequest(BaseResponseHandler apiRequest) {
    CommunityManager manager = CommunityManager.getInstance();
    if (manager == null) {
      ResponseError errorResponse = new ResponseError();
      errorResponse.setTitle("No game");
      errorResponse.setMessage("OpenGame has not been initialized.");
      // Without an instance, a synthetic error document with status 0 is fed to the request's own
      // response handling, so its normal failure path reports it.
      apiRequest.onResponse(0, errorResponse.toXmlString().getBytes());
    } else if (!CommunityUtils.isNetworkConnected(manager.context)) {
      String unavailable =
          manager.context.getString(ResourceIds.getStringId("gc_offline_notification"));
      String confirm =
          manager.context.getString(ResourceIds.getStringId("gc_offline_notification_line2"));
      apiRequest.showError(unavailable + " " + confirm);
    } else if (CommunityUtils.isAirplaneModeOn(manager.context)) {
      apiRequest.showError(
          manager.context.getString(ResourceIds.getStringId("gc_network_is_airplane_mode")));
    } else if (!isWapMode() && CommunityUtils.isBothNetworksConnected(manager.context)) {
      apiRequest.showError(
          manager.context.getString(ResourceIds.getStringId("gc_network_multi_networks_toast")));
    } else if (apiRequest.requiresLogin() && !manager.controller.hasSession()) {
      manager.controller.addRecord(apiRequest);
      AutoLoginTask login = new AutoLoginTask(manager.controller);
      CommunityManager.getInstance().handler.post(login);
    } else {
      manager.httpClient.send(apiRequest);
    }
  }

  /**
   * Returns whether the caller should go on. A null value always returns true and stores nothing.
   * The first value for a key is stored and returns true. Later values are tested with matchRecent
   * against the stored one and return false on a match. This method writes only when the key is
   * absent, so every later value is compared with that first entry.
   */
  public static boolean putState(String key, DuplicateGuard value) {
    boolean put = true;
    if (value == null) return put;
    if (stateCache.containsKey(key)) {
      DuplicateGuard previous = (DuplicateGuard) stateCache.get(key);
      put = !value.matchRecent(previous);
    } else {
      stateCache.put(key, value);
    }
    return put;
  }

  public static boolean isWapProxy() {
    return wapProxy;
  }

  public static NetworkType getNetworkType() {
    return networkType;
  }

  public static boolean isWapMode() {
    return wapMode;
  }

  public static CommunityManager getInstance() {
    return instance;
  }

  /**
   * Probes Wi-Fi first, then the mobile network. A connected mobile network whose extra info is
   * exactly "cmwap" yields CMWAP with wapProxy set; any other connected mobile network yields
   * CMNET. When nothing is connected, networkConnected is cleared and the result is false.
   */
  private synchronized boolean checkWifi() {
    if (context == null) return false;
    if (networkConnected) return true;
    boolean result = false;
    NetworkType type = NetworkType.CMNET;
    // Cleared before probing, so a proxy flag left by an earlier mobile probe does not survive a
    // switch to Wi-Fi.
    wapProxy = false;
    ConnectivityManager cm =
        (ConnectivityManager) CommunityManager.getInstance().context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    if (CommunityUtils.isConnectedState(network.getState())) {
      result = true;
      networkType = NetworkType.WIFI;
      networkConnected = true;
    } else {
      NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      NetworkInfo.State state = networkInfo != null ? networkInfo.getState() : null;
      String ntc = "Network.APType=" + (networkInfo != null ? networkInfo.getExtraInfo() : null);
      if (state != null && CommunityUtils.isConnectedState(state)) {
        if ("cmwap".equals(networkInfo.getExtraInfo())) {
          wapProxy = true;
          type = NetworkType.CMWAP;
        }
        networkType = type;
        networkConnected = true;
        result = true;
      } else {
        networkConnected = false;
      }
    }
    return result;
  }

  /**
   * If the network monitor reports that it is available with a signal level of 0 or more, the
   * connection counts as Wi-Fi and any WAP connection is dropped. Otherwise it tries the "wap"
   * profile and then "internet", and leaves Constants.defaultNetwork at the last profile tried.
   */
  private synchronized boolean connectNetwork() {
    if (context == null) {
      return false;
    }
    if (networkConnected) {
      return true;
    }
    boolean result = false;
    if (netMonitor != null) {
      result = netMonitor.isAvailable() && netMonitor.getSignalLevel() >= 0;
    }
    if (result) {
      retrying = true;
      wapProxy = false;
      networkConnected = true;
      networkType = NetworkType.WIFI;

      if (wapConnection != null) {
        wapConnection.disconnect();
        wapConnection = null;
      }
      result = true;
    } else {
      if (wapConnection == null) {
        wapConnection = new WapConnector(activity);
      }
      Constants.defaultNetwork = "wap";
      wapProxy = true;
      // Flags are set as if cmwap succeeded before connect is called; networkConnected is cleared
      // when both attempts fail.
      networkConnected = true;
      networkType = NetworkType.CMWAP;
      result = wapConnection.connect(Constants.defaultNetwork);
      String wap = "Try to connect network [cmwap] and result is <" + result + ">";
      if (!result) {
        Constants.defaultNetwork = "internet";
        wapProxy = false;
        networkConnected = true;
        networkType = NetworkType.CMNET;
        result = wapConnection.connect(Constants.defaultNetwork);
        // After the fallback, the flag ends as the result of the "internet" attempt, so a double
        // failure leaves it false.
        networkConnected = result;
        String cmnet = "Try to connect network [cmnet] when wap connect failed, and result is";
        cmnet += " <" + result + ">";
      }
      // After a WAP or internet connection succeeds, the monitor is stopped and started again.
      if (result) {
        retrying = false;
        if (netMonitor != null) {
          netMonitor.stop();
          netMonitor.start();
        }
      }
    }
    return result;
  }

  public final String getVersion() {
    return loginInfo.getVersion();
  }

  public final void showDialog(CharSequence msg) {
    handler.post(new DialogRunnable(this, msg));
  }

  /**
   * An empty id only shows a toast. With a session, the request stops if putState finds a matching
   * recent guard, or if the local cache already holds this user and achievement. Without a
   * session, both checks are skipped and the detail fetch starts directly.
   */
  public final void unlockAchievement(String idString) {
    if (TextUtils.isEmpty(idString)) {
      CommunityUtils.showToast(activity, ResourceIds.getStringId("gc_achievement_unlock_no_id"));
      return;
    }

    if (controller.hasSession()) {
      DuplicateGuard state = new DuplicateGuard(loginInfo.getUserToken(),
          controller.getSession().getUserId(), idString, idString);
      if (!putState("key_of_values_state_achievement", state)) {
        return;
      }
      String userId = controller.getSession().getUserId();

      // An unlock already in the cache returns without a server request; the built title is not
      // shown.
      if (GameCacheDatabase.getInstance(context).findUserAchievement(userId, idString) != null) {
        String title = "The achievement [" + idString + "] has been opened...";
        return;
      }
    }
    Achievement.fetchAchievementDetail(idString, new AchievementCallback(this, idString));
  }

  /**
   * Uses the same duplicate guard as unlockAchievement, with the score as the value under its own
   * key. There is no local cache lookup, so the guard is the only thing that filters repeats.
   */
  public final void submitScore(String leaderboardId, long newScore) {
    if (controller.hasSession()) {
      DuplicateGuard state = new DuplicateGuard(loginInfo.getUserToken(),
          controller.getSession().getUserId(), leaderboardId, String.valueOf(newScore));
      if (!putState("key_of_values_state_score", state)) {
        return;
      }
    }
    HighScore.submitScore(leaderboardId, newScore, new ScoreCallback(this));
  }

  /**
   * Only stored here and read back by isLoginRetry.
   */
  public final void setRetry(boolean retry) {
    loginRetry = retry;
  }

  public final String getSessionId() {
    return loginInfo.getSessionId();
  }

  public final void setUserName(String name) {
    userName = name;
  }

  /**
   * Reads the token from loginInfo, not from the field that setUserToken writes.
   */
  public final String getUserToken() {
    return loginInfo.getUserToken();
  }

  public final void setUserToken(String token) {
    userToken = token;
  }

  public final String getAppId() {
    return loginInfo.getAppId();
  }

  /**
   * In WAP mode it tries connectNetwork, and otherwise it probes with checkWifi. Both return true
   * at once while networkConnected is set.
   */
  public final boolean autoLogin() {
    if (wapMode) {
      return connectNetwork();
    }
    return checkWifi();
  }

  public final Context getContext() {
    return context;
  }

  public final void resetConnected() {
    networkConnected = false;
  }

  public final CommunityCallback getCallback() {
    return callback;
  }

  public final AbstractHttpClient getHttpClient() {
    return httpClient;
  }

  public final Handler getHandler() {
    return handler;
  }

  /**
   * Returns the controller's session. AchievementCallback reads the user id from it.
   */
  public final FriendService getUserInfo() {
    return controller.getSession();
  }

  public final LoginManager getController() {
    return controller;
  }

  public final boolean isLoginRetry() {
    return loginRetry;
  }
}
