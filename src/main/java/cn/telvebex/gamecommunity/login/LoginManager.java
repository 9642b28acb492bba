/*
 * Drives the community login. It picks one path: a stored token, SMS verification built from the
 * SIM's subscriber ID, fallback auto-registration, or the login screen. After a token login
 * succeeds (see TokenLoginRequest), it stores the user, refreshes cached categories and modules,
 * and sends the records queued by addRecord. The loggingIn flag is shared with this package's
 * request and callback classes, which set and clear it; while it is true, a new start only shows
 * the progress dialog. The saved user, user id and token live in preferences, encrypted through
 * DesUtils.
 */
package cn.telvebex.gamecommunity.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.telvebex.gamecommunity.activity.LoginActivity;
import cn.telvebex.gamecommunity.callback.LoadCallback;
import cn.telvebex.gamecommunity.callback.SessionListener;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.BaseResponseHandler;
import cn.telvebex.gamecommunity.sms.SmsSender;
import cn.telvebex.gamecommunity.social.Category;
import cn.telvebex.gamecommunity.social.FriendService;
import cn.telvebex.gamecommunity.social.ModuleItem;
import cn.telvebex.gamecommunity.social.UserToken;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.Constants;
import cn.telvebex.gamecommunity.util.DesUtils;
import cn.telvebex.gamecommunity.util.PrefsCache;
import cn.telvebex.gamecommunity.util.PrefsEditor;
import cn.telvebex.gamecommunity.util.PrefsReader;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class LoginManager {

    /**
     * Used for preferences, the cache database, toasts, the telephony service and starting
     * activities; package classes read it directly.
     */
    Context context;
    ProgressDialog progressDialog;
    /**
     * True from the start of a login request until the request clears it; while true,
     * startAutoLogin and startFallbackLogin start nothing new.
     */
    boolean loggingIn;
    /**
     * Whether login paths show the dialog; LoginResultCallback also reads it to decide whether to
     * open CommunityActivity.
     */
    private boolean showProgress;
    /**
     * Keeps startLoginActivity from launching the login screen twice; only setLoginActivityOpen
     * resets it.
     */
    private boolean loginActivityOpen;
    private SessionListener listener;
    /**
     * hasSession reports whether this is non-null; saveLogin sets it, while resetLoginState and
     * clearSession drop it.
     */
    private FriendService session;
    private PrefsCache prefs;
    int retryCount;
    /**
     * Null until addRecord queues the first record, and set back to null once flushPendingRecords
     * has posted them.
     */
    List pendingRecords;

    LoginManager(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(context);
    }

    final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Replaces the cached modules and categories when the server version is newer than the stored
     * one, or when none is stored. Example: stored 3 with version 4 rebuilds everything; version 3
     * or 2 leaves the cache alone.
     */
    static void updateCategories(LoginManager manager, int version, List categories, List modulesList) {
        Category cateCatetory = GameCacheDatabase.getInstance(manager.context).findCategoryByKey(
                "CategoryVersion");
        // The stored version is the name of a marker category. If that name is not an integer,
        // Integer.valueOf throws NumberFormatException to the caller.
        if (cateCatetory == null || Integer.valueOf(cateCatetory.getCategoryName()) < version) {
            // 先删所有模块数据
            GameCacheDatabase.getInstance(manager.context).deleteAllModules();
            GameCacheDatabase.getInstance(manager.context).lock();
            for (Iterator iterator = modulesList.iterator(); iterator.hasNext(); ) {
                ModuleItem item = (ModuleItem) iterator.next();
                long result1 = GameCacheDatabase.getInstance(manager.context).saveModule(item);
                // The value that saveModule returns becomes the item's sequence.
                item.setSequence(result1);
            }
            GameCacheDatabase.getInstance(manager.context).unlock();

            // 删除所有分类
            GameCacheDatabase.getInstance(manager.context).deleteAllCategories();

            // Marker category carrying the new version in its name, so the next login compares
            // against it.
            Category category1 = new Category();
            category1.setParentId("-1");
            category1.setDescription("0");
            category1.setCategoryName(String.valueOf(version));
            category1.setKey("CategoryVersion");
            // 先保存分类版本号，再保存下面的分类
            GameCacheDatabase.getInstance(manager.context).lock();
            GameCacheDatabase.getInstance(manager.context).saveCategory(category1);

            Category category;
            // The save sits in the loop's update clause, so each category is read in the body and
            // then saved.
            for (Iterator iterator = categories.iterator(); iterator.hasNext(); GameCacheDatabase.getInstance(
                    manager.context
            ).saveCategory(category)) {
                category = (Category) iterator.next();
            }

            GameCacheDatabase.getInstance(manager.context).unlock();
        }
    }

    /**
     * Stores the token, encrypted and hex-encoded, together with its IMSI value, but only for a
     * non-empty token. Any exception is printed, and nothing is committed.
     */
    static void saveToken(LoginManager manager, UserToken tokenInfo) {
        try {
            PrefsEditor prefs = manager.getPrefs().edit();
            if (tokenInfo != null && !TextUtils.isEmpty(tokenInfo.getToken())) {
                String token = DesUtils.encryptToHex(tokenInfo.getToken().getBytes("UTF-8"), "CHANGEME");
                // Stored as given; checkStoredToken compares it with the encrypted subscriber ID.
                String imsi = tokenInfo.getImsi();
                prefs.put("GC_SP_KEY_TOKEN", token);
                prefs.put("GC_SP_KEY_IMSI", imsi);
                prefs.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void loginWithSavedUser(LoginManager manager, String userName, String password, boolean remember) {
        manager.loginWithCredentials(userName, password, remember, new LoginSuccessCallback(manager));
    }

    /**
     * Returns true only when both values are non-empty and neither contains a space, carriage
     * return or line feed. Otherwise it toasts the first failed check and returns false. Example:
     * user "ab c" fails the account check.
     */
    public static boolean validateCredentials(Context context, String userName, String password) {
        boolean result = false;
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            CommunityUtils
                    .showToast(context, ResourceIds.getStringId("gc_login_account_or_password_null"));
        } else if (userName.indexOf(' ') >= 0 || userName.indexOf('\r') >= 0 || userName.indexOf('\n') >= 0) {
            CommunityUtils
                    .showToast(context, ResourceIds.getStringId("gc_login_need_avail_account"));
        } else if (password.indexOf(' ') >= 0 || password.indexOf('\r') >= 0 || password.indexOf('\n') >= 0) {
            CommunityUtils
                    .showToast(context, ResourceIds.getStringId("gc_login_need_avail_password"));
        } else {
            result = true;
        }
        return result;
    }

    static void clearLoggingIn(LoginManager manager) {
        manager.loggingIn = false;
    }

    /**
     * Posts one RecordReportTask per queued record to the community handler, then drops the list;
     * a null or empty list is left as it is.
     */
    static void flushPendingRecords(LoginManager manager) {
        if (manager.pendingRecords != null && !manager.pendingRecords.isEmpty()) {
            // The post sits in the update clause and the body is empty, so each record is fetched
            // and posted exactly once.
            for (Iterator iterator1 = manager.pendingRecords.iterator();
                 iterator1.hasNext();
                 CommunityManager.getInstance().getHandler().post(new RecordReportTask(manager,
                         (BaseResponseHandler) iterator1.next())))
                ;
            manager.pendingRecords.clear();
            manager.pendingRecords = null;
        }
    }

    /**
     * Decrypts and parses the saved user XML. The reader is closed even if decoding throws, and
     * with nothing saved, content stays null.
     */
    final UserInfo loadLastUser() {
        PrefsReader prefs = getPrefs().read();
        String content = null;
        try {
            String temp = prefs.get("last_logged_in_user");
            if (temp != null) {
                byte[] bytes = DesUtils.hexToBytes(temp);
                content = DesUtils.decryptToString(bytes, "CHANGEME");
            }
        } finally {
            prefs.close();
        }
        return CommunityUtils.parseXmlObject(content);
    }

    /**
     * Same decrypt-and-close steps for the saved user id; returns null when none is saved.
     */
    private String loadLastUserId() {
        PrefsReader prefs = getPrefs().read();
        try {
            String content = null;
            String temp = prefs.get("last_logged_user_id");
            if (temp != null) {
                content = DesUtils.decryptToString(DesUtils.hexToBytes(temp), "CHANGEME");
            }
            return content;
        } finally {
            prefs.close();
        }
    }

    final void startLoginActivity() {
        if (!loginActivityOpen) {
            loginActivityOpen = true;
            // 前往登录注册页面
            Intent intent = new Intent(context, LoginActivity.class);
            // Needed because context may not be an activity; the flag lets it start the screen in
            // a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Only the two saved-user entries go; last_logged_user_id and the token entries stay in place.
     */
    final void clearLastUser() {
        PrefsEditor prefs = getPrefs().edit();
        try {
            prefs.remove("last_logged_in_user_name");
            prefs.remove("last_logged_in_user");
        } finally {
            prefs.commit();
        }
    }

    /**
     * With both entries removed, checkStoredToken returns false until a new token is saved.
     */
    static void clearToken(LoginManager manager) {
        PrefsEditor prefs = manager.getPrefs().edit();
        try {
            prefs.remove("GC_SP_KEY_TOKEN");
            prefs.remove("GC_SP_KEY_IMSI");
        } finally {
            prefs.commit();
        }
    }

    /**
     * Returns true when a token is stored and the stored IMSI equals the current subscriber ID in
     * encrypted form. As a side effect, the encrypted ID is left in Constants.nickname; on a
     * match, the decrypted token is also placed in Constants.accountName for startTokenLogin to
     * send.
     */
    private boolean checkStoredToken() {
        PrefsReader prefs = getPrefs().read();
        try {
            String accountName = prefs.get("GC_SP_KEY_TOKEN");
            String imsi = prefs.get("GC_SP_KEY_IMSI");
            TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                // Errors here are printed and ignored; the comparison below then uses whatever
                // Constants.nickname holds.
                Constants.nickname = tManager.getSubscriberId();
                if (!TextUtils.isEmpty(Constants.nickname)) {
                    Constants.nickname = DesUtils.encryptToHex(
                            Constants.nickname.getBytes("UTF-8"), "CHANGEME");
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            boolean result = false;
            // An empty token, an empty IMSI or a different SIM fails the check and leaves
            // Constants.accountName untouched.
            if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(imsi)
                    && imsi.equals(Constants.nickname)) {
                result = true;
                byte[] bytes = DesUtils.hexToBytes(accountName);
                Constants.accountName = DesUtils.decryptToString(bytes, "CHANGEME");
            }
            return result;
        } finally {
            prefs.close();
        }
    }

    public final void setLoggingIn(boolean loggingIn) {
        this.loggingIn = loggingIn;
    }

    /**
     * Undoes a login attempt; used on request failures and by startAutoLogin when no login path is
     * left.
     */
    public final void resetLoginState() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        loggingIn = false;
        session = null;
    }

    /**
     * Sends Constants.nickname as imsi and Constants.accountName as token, each only if non-empty;
     * startAutoLogin fills both through checkStoredToken first. LoginResultCallback gets the
     * result.
     */
    final void startTokenLogin() {
        String imsi = Constants.nickname;
        String token = Constants.accountName;
        LoadCallback callback = new LoginResultCallback(this);
        loggingIn = true;
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(imsi)) {
            params.addParam("imsi", imsi);
        }
        if (!TextUtils.isEmpty(token)) {
            params.addParam("token", token);
        }
        params.addParam("combination", "1");
        new TokenLoginRequest(this, params, callback).execute();
    }

    public final PrefsCache getPrefs() {
        // Created on first use and reused afterwards.
        if (prefs == null) {
            prefs = new PrefsCache(context);
        }
        return prefs;
    }

    /**
     * Queues a record and keeps one entry per kind. A score record replaces the first queued score
     * that is lower; it is dropped if scores are queued but none is lower. A challenge_score
     * record works the same way. An achievement record is dropped if the same achievementId is
     * already queued. Example: with score 50 queued, 80 replaces it and 30 is dropped.
     */
    public final void addRecord(BaseResponseHandler record) {
        if (pendingRecords == null) {
            pendingRecords = new ArrayList();
        }
        try {
            String score = record.getParams().getParamValue("score");
            String challengeScore = record.getParams().getParamValue("challenge_score");
            String achievementId = record.getParams().getParamValue("achievementId");
            if (!TextUtils.isEmpty(score)) {
                boolean isSameGame = false;
                for (Iterator iterator = pendingRecords.iterator(); iterator.hasNext(); ) {
                    BaseResponseHandler existingRecord = (BaseResponseHandler) iterator.next();
                    String oldScore = existingRecord.getParams().getParamValue("score");
                    if (!TextUtils.isEmpty(oldScore)) {
                        isSameGame = true;
                        if (Long.parseLong(score) > Long.parseLong(oldScore)) {
                            // The removal is followed at once by return, so the iterator is never
                            // advanced after the list changes.
                            pendingRecords.remove(existingRecord);
                            pendingRecords.add(record);
                            return;
                        }
                    }
                }
                if (!isSameGame) {
                    pendingRecords.add(record);
                }
                return;
            } else if (!TextUtils.isEmpty(challengeScore)) {
                boolean isSameGame = false;
                for (Iterator iterator = pendingRecords.iterator(); iterator.hasNext(); ) {
                    BaseResponseHandler existingRecord = (BaseResponseHandler) iterator.next();
                    String oldCScore = existingRecord.getParams().getParamValue("challenge_score");
                    if (!TextUtils.isEmpty(oldCScore)) {
                        isSameGame = true;
                        if (Long.parseLong(challengeScore) > Long.parseLong(oldCScore)) {
                            pendingRecords.remove(existingRecord);
                            pendingRecords.add(record);
                            return;
                        }
                    }
                }
                if (!isSameGame) {
                    pendingRecords.add(record);
                }
                return;
            } else if (!TextUtils.isEmpty(achievementId)) {
                boolean isSameGame = false;
                for (Iterator iterator = pendingRecords.iterator(); iterator.hasNext(); ) {
                    BaseResponseHandler existingRecord = (BaseResponseHandler) iterator.next();
                    String oldAId = existingRecord.getParams().getParamValue("achievementId");
                    if (!TextUtils.isEmpty(oldAId) && achievementId.equals(oldAId)) {
                        isSameGame = true;
                        break;
                    }
                }
                if (!isSameGame) {
                    pendingRecords.add(record);
                }
                return;
            }
        } catch (Exception e) {
            // A value that fails to parse as a long, or any other exception, ends here; the record
            // is then appended without the checks.
            e.printStackTrace();
        }
        // Also reached when the record has none of the three values.
        pendingRecords.add(record);
    }

    /**
     * Makes userInfo the current session and persists it. If the saved user id differs from the
     * new one, the cache database and saved user are wiped first. Then the user XML and id are
     * stored encrypted, the cached profile picture is reused or the user is cached, and a
     * GameSyncThread refreshes achievements.
     */
    public final void saveLogin(UserInfo userInfo) {
        PrefsEditor prefs = getPrefs().edit();
        // Read before the new id is written, so it still holds the previous user's id.
        String oldUserId = loadLastUserId();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils.isEmpty(oldUserId)
                && !oldUserId.equals(userInfo.getUserId())) {
            GameCacheDatabase.getInstance(context).clearCache();
            clearLastUser();
        }
        session = new FriendService();
        session.copyFrom(userInfo);
        try {
            String content = userInfo.toXmlString();
            String userContent = DesUtils.encryptToHex(content.getBytes("UTF-8"), "CHANGEME");
            String userIdContent = DesUtils.encryptToHex(userInfo.getUserId().getBytes("UTF-8"),
                    "CHANGEME");
            prefs.put("last_logged_in_user", userContent);
            // An empty user id leaves the previous id entry in place.
            if (!TextUtils.isEmpty(userInfo.getUserId())) {
                prefs.put("last_logged_user_id", userIdContent);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            // Commits even when encryption failed.
            prefs.commit();
        }
        if (!TextUtils.isEmpty(session.getUserId())) {
            UserInfo cacheUser = GameCacheDatabase.getInstance(context).findUser(session.getUserId());
            // A cached picture is kept; otherwise the user is cached and the value returned by
            // saveOrUpdateUser becomes the session sequence.
            if (cacheUser != null && cacheUser.getProfilePicture() != null) {
                session.setProfilePicture(cacheUser.getProfilePicture());
            } else {
                session.setSequence(GameCacheDatabase.getInstance(context).saveOrUpdateUser(userInfo));
            }
            GameSyncThread thread = new GameSyncThread(this);
            thread.start();
            if (listener != null) {
            }
        }
    }

    public final void loginWithCredentials(String userName, String password, boolean remember, LoadCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("combination", "1");
        if (userName != null && password != null) {
            params.addParam("user_name", userName);
            params.addParam("user_pwd", password);
        }
        loggingIn = true;
        new LoginRequest(this, params, userName, password, remember, callback).execute();
    }

    public final void setLoginActivityOpen(boolean loginActivityOpen) {
        this.loginActivityOpen = loginActivityOpen;
    }

    /**
     * Checks in order. Airplane mode or no network only shows a toast. A SIM that is not ready
     * opens the login screen. isWapProxy uses startFallbackLogin, and a running login only shows
     * the dialog. Otherwise, a stored token for this SIM logs in directly; a non-empty
     * Constants.nickname starts SMS verification; with neither, the login screen opens.
     */
    public final void startAutoLogin() {
        if (CommunityUtils.isAirplaneModeOn(context)) {
            CommunityUtils.showToast(context, ResourceIds.getStringId("gc_network_is_airplane_mode"));
        } else if (!CommunityUtils.isNetworkConnected(context)) {
            // 提示连接网络
            CommunityUtils.showToast(context, ResourceIds.getStringId("gc_error_network"));
        } else if (CommunityUtils.checkMultiNetworks(context)) {
        } else if (!CommunityUtils.isSimReady(context)) {
            // 前往登录注册页面
            startLoginActivity();
        } else if (CommunityManager.isWapProxy()) {
            startFallbackLogin();
        } else if (loggingIn) {
            if (showProgress && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            if (showProgress) {
                progressDialog.show();
            }
            // Set before any path is tried; the last branch below clears it again through
            // resetLoginState.
            loggingIn = true;
            // 优先判断本地存储的token，存在则用token登录
            boolean tokenExist = checkStoredToken();
            if (tokenExist) {
                //登录
                startTokenLogin();
            } else if (!TextUtils.isEmpty(Constants.nickname)) {
                //imsi存在，则登录
                retryCount = 0;
                // Cleared so no earlier token value stays set while SMS verification runs.
                Constants.accountName = null;
                //这里随机产生一个6位数字
                Random r = new SecureRandom();
                StringBuffer sb = new StringBuffer();
                // Six independent digits 0 to 9 appended as text, so leading zeros are kept; for
                // example 0,4,7,1,9,3 gives 047193.
                for (int i = 0; i < 6; i++) {
                    int temp = r.nextInt(10);
                    sb.append(String.valueOf(temp));
                }
                Constants.avatarUrl = sb.toString();
                StringBuilder b = new StringBuilder("#cmnetToken#");
                // The message reads #cmnetToken#, then the encrypted subscriber ID, #, the
                // six-digit code, and a closing #.
                b.append(Constants.nickname).append("#").append(Constants.avatarUrl).append("#");
                String logMessage = "Start send message:" + b.toString();

                String phone = "1065000000";
                // SmsVerifyCallback receives the same message text to handle the outcome of the
                // send.
                SmsSender.send(context, phone, b.toString(), new SmsVerifyCallback(this, context, b.toString()), 20000);
            } else {
                startLoginActivity();
                resetLoginState();
            }
        }
    }

    /**
     * Runs AutoRegRequest unless a login is already running, in which case it only shows the
     * dialog if progress is wanted; LoginResultCallback2 gets the result.
     */
    public final void startFallbackLogin() {
        if (loggingIn) {
            if (showProgress && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            if (showProgress) {
                progressDialog.show();
            }
            LoadCallback callback = new LoginResultCallback2(this);
            loggingIn = true;
            RequestParams params = new RequestParams();
            params.addParam("combination", "1");
            new AutoRegRequest(this, params, callback).execute();
        }
    }

    public final void hideProgress() {
        showProgress = false;
    }

    /** The game opens the community: the login shows its progress and, once it succeeds, opens CommunityActivity. */
    public final void showProgress() {
        showProgress = true;
    }

    public final boolean isShowingProgress() {
        return showProgress;
    }

    public final boolean hasSession() {
        return session != null;
    }

    public final FriendService getSession() {
        return session;
    }

    public final void clearSession() {
        session = null;
    }
}
