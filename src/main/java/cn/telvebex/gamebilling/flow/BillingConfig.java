/*
 * Holds the process-wide billing singleton and its static helpers. init loads the encrypted
 * charge, consume-code, extension and channel-package XML assets and records the IMEI and IMSI. It
 * then bumps a launch counter, decides whether an order-relationship check is needed and posts an
 * InitTask to the UI thread. Encrypted flags in the "game_data" preferences hold purchase markers,
 * counters and the relation state, which requestPurchase and resetState read to choose between
 * showing the SMS check dialog and starting a polling timer. Nearly every static method goes
 * through the shared instance and the SdkBase context, so init must run first and reset clears
 * both.
 */
package cn.telvebex.gamebilling.flow;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.webkit.WebView;

import cn.telvebex.gamebilling.callback.AppSignature;
import cn.telvebex.gamebilling.callback.CheckListener;
import cn.telvebex.gamebilling.common.BillingConstants;
import cn.telvebex.gamebilling.dialog.ActivationTask;
import cn.telvebex.gamebilling.dialog.BillingDialog;
import cn.telvebex.gamebilling.model.ChannelConfig;
import cn.telvebex.gamebilling.model.ChannelPackages;
import cn.telvebex.gamebilling.response.ChargingCodeResponse;
import cn.telvebex.gamebilling.request.BillingInfo;
import cn.telvebex.gamebilling.request.ExtendConfig;
import cn.telvebex.gamebilling.request.GameBillingConfig;
import cn.telvebex.gamebilling.request.PackageInfo;
import cn.telvebex.gamebilling.request.PkgChannelInfo;
import cn.telvebex.sdk.network.HttpRequestThread;
import cn.telvebex.sdk.network.NetworkChangeReceiver;
import cn.telvebex.sdk.resource.BillingResource;
import cn.telvebex.sdk.resource.SdkResourceConfig;
import cn.telvebex.sdk.sms.DualSimHelper;
import cn.telvebex.sdk.util.CryptoUtil;
import cn.telvebex.sdk.util.LogEncoder;
import cn.telvebex.sdk.util.NetworkType;
import cn.telvebex.sdk.util.ResourceUtil;
import cn.telvebex.sdk.util.SdkBase;
import cn.telvebex.sdk.util.SdkUtils;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

/**
 * A singleton: the private constructor is called only from init, which stores the object in the
 * static instance field that the static methods read.
 */
public final class BillingConfig extends SdkBase {

    /**
     * Does nothing without an instance, a package id or a network, or once activated is true.
     * Otherwise it makes up to three queries, counted in retryCount. That counter is shared with
     * retryFetch, and onRelationResult sets it back to zero.
     */
    public final void retryRelation() {
        String packageId = getPackageId();
        if (instance == null || TextUtils.isEmpty(packageId) || !isNetworkAvailable() || activated) return;
        if (retryCount < 3) {
            retryCount++;
            SdkUtils.log("Network", "Fetch order relationship.");
            GameBillingConfig.queryOrderRelationship("http://games.example/gamecms/wap/item1/client", packageId, new RelationVerifyCallback(this, packageId));
        }
    }

    public final void clearRelationState() {
        // Only drops the reference. resetState creates a new Timer only when this field is null,
        // so clearing it lets polling start again. Cancelling a running timer is done in reset.
        timer = null;
    }

    public final void resetPurchasePending() {
        // purchasePending is set by queryRelation. While it is true, requestPurchase shows the
        // dialog without checking the package id or the relation.
        purchasePending = false;
    }

    public final int getWapCheckCount() {
        // Returns relationCheckTimes, which starts at zero.
        return relationCheckTimes;
    }

    public final Timer getRelationTimer() {
        return timer;
    }

    public final boolean isRelationVerifying() {
        // Returns activated. init sets it when no relation check is needed, and onRelationResult
        // sets it once a result arrives.
        return activated;
    }

    public final ExtendConfig getExtendConfig() {
        return extendConfig;
    }

    public final CompletionListener getPayCallback() {
        return payCallback;
    }

    public final GameBillingConfig getChargeConfig() {
        return chargeConfig;
    }

    public final String getRelationKey() {
        // Returns the last three characters of the first charge code, as set in init.
        return lastCode;
    }

    public final AppSignature getStateListener() {
        return stateListener;
    }

    public final PackageInfo getConsumeCodes() {
        return consumeCodes;
    }

    public final List getCharges() {
        // A raw list of BillingInfo taken from the consume-code config, or null if that asset
        // failed to parse.
        return charges;
    }

    /**
     * A connection on more than one network is reported as a failure before the state listener is
     * asked. With no connection, the check-network message is reported. stateListener must already
     * be set through setAppSignature, or the call to check throws NullPointerException.
     */
    public final void checkNetworkAndRequest(CheckListener checkListener) {
        if (SdkUtils.isNetworkConnected(context)) {
            if (SdkUtils.isMultiNetwork(context)) {
                checkListener.onFailure(getContext().getString(ResourceUtil.getStringId("gc_billing_network_multi")));
                return;
            } else {
                stateListener.check(checkListener);
                return;
            }
        }
        checkListener.onFailure(getContext().getString(ResourceUtil.getStringId("gc_billing_check_network")));
    }

    /**
     * Shares retryCount with retryRelation, so together they make at most three queries between
     * resets of the counter.
     */
    final void retryFetch() {
        if (retryCount < 3) {
            retryCount++;
            GameBillingConfig.queryStaInfo("http://games.example/gamecms/wap/game/fairy/210222244000?qufen=azzjbn", new StaSubmitCallback(this));
        }
    }

    public final void setAppSignature(AppSignature e) {
        stateListener = e;
    }

    /**
     * Builds six independent decimal digits, each from 0 to 9, for example "048213". sendLog sends
     * it as the random query parameter.
     */
    private static String randomDigits() {
        Random random = new Random();
        StringBuffer temp = new StringBuffer();
        for (int i = 0; i < 6; i++) {
            temp.append(String.valueOf(random.nextInt(10)));
        }
        return temp.toString();
    }

    /**
     * The guard makes repeat calls do nothing, so the second call in init is harmless. The
     * receiver is registered on the application context, and reset unregisters it from that same
     * context.
     */
    private void registerNetworkReceiver() {
        if (networkReceiver != null || getContext() == null) return;
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new NetworkChangeReceiver();
        getContext().getApplicationContext().registerReceiver(networkReceiver, filter);
    }

    /**
     * Joins "code:count" pairs with a pipe. Each count is read from the flag keyed by the last
     * three characters of a charge code. For example, codes ending in "001" (count 2) and "002"
     * (count 5) give "...001:2|...002:5". Codes without a stored count are skipped. The result is
     * null when there is no context or no charges, and an empty string when no code has a count.
     */
    private static String buildCounterInfo() {
        String temp = null;
        if (getContext() == null || instance.charges == null || instance.charges.isEmpty()) return temp;
        StringBuilder builder = new StringBuilder();
        for (Iterator it = instance.charges.iterator(); it.hasNext();) {
            BillingInfo next = (BillingInfo) it.next();
            if (next != null && !TextUtils.isEmpty(next.getCode())) {
                String code = next.getCode();
                String val = readFlag("counter_flag__" + code.substring(code.length()-3));
                if (!TextUtils.isEmpty(val)) {
                    builder.append(SdkUtils.format("{0}:{1}|", new String[]{code, val}));
                }
            }
        }
        // Removes the trailing pipe left by the last appended entry.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length()-1);
        }
        temp = builder.toString();
        return temp;
    }

    /**
     * Returns the cached currentPackage if there is one. Otherwise it takes the first channel
     * package whose channel id or sub-channel id equals the charge config's channel id. If none
     * matches, it builds a package from the gc_billing_package_id and gc_billing_package_name
     * resources. Whichever is chosen is cached, so later changes to the package list are not seen.
     */
    private static PkgChannelInfo getCurrentPackage() {
        PkgChannelInfo current = null;
        String packageId = ResourceUtil.getString("gc_billing_package_id");
        String packageName = ResourceUtil.getString("gc_billing_package_name");
        if (instance == null) return null;
        if (instance.currentPackage != null) {
            current = instance.currentPackage;
        } else {
            if (instance != null && instance.chargeConfig != null) {
                String last = instance.chargeConfig.getChannelId();
                if (!TextUtils.isEmpty(last) && instance.packages != null && !instance.packages.isEmpty()) {
                    for (Iterator it = instance.packages.iterator(); it.hasNext();) {
                        PkgChannelInfo temp = (PkgChannelInfo) it.next();
                        if (last.equals(temp.getChannelId()) || last.equals(temp.getSubChannelId())) {
                            current = temp;
                            break;
                        }
                    }
                }
            }
            if (current != null) {
                instance.currentPackage = current;
            } else {
                // The fallback is cached even when the resources are empty. An empty package id is
                // what callers treat as "not a packaged game".
                instance.currentPackage = new PkgChannelInfo(packageId, packageName);
                current = instance.currentPackage;
            }
        }
        return current;
    }

    /**
     * Sends the log without waiting: an HttpRequestThread POSTs the LogEncoder-encoded body.
     * Errors while building the request are only printed. content.getBytes uses the platform
     * default charset.
     */
    private static void sendLog(String content) {
        try {
            HttpRequestThread request = new HttpRequestThread("http://log.example/charging/log/accessGameLog?" + "random=" + randomDigits());
            request.setMethod("POST");
            request.setBody(new LogEncoder("GameLog").encode(content.getBytes()));
            request.addHeader("content-type", "text/html");
            request.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Flags are stored under an encrypted key built from the IMEI and the charge config key.
    private static String readFlag(String key) {
        if (getContext() == null || instance == null || instance.chargeConfig == null) {
            throw new RuntimeException("Cannot find instance or context of billing SDK...");
        }
        // Mixing the charge config's key into every flag key makes stored flags depend on both the
        // device and the loaded charge config.
        String rand = instance.chargeConfig.buildKey("");
        String tagId = BillingConstants.imei + "_" + rand + key;
        try {
            tagId = CryptoUtil.encrypt(tagId.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        SharedPreferences prefs = getContext().getSharedPreferences("game_data", Context.MODE_PRIVATE);
        String val = prefs.getString(tagId, null);
        if (TextUtils.isEmpty(val)) return null;
        return CryptoUtil.decrypt(CryptoUtil.decode(val));
    }

    /**
     * Uses the same key scheme as readFlag. Both the key and the value are encrypted before
     * storing, so the two methods must stay in step.
     */
    private static void saveFlag(String key, String val) {
        if (getContext() == null || instance == null || instance.chargeConfig == null) {
            throw new RuntimeException("Cannot find instance or context of billing SDK...");
        }
        String rand = instance.chargeConfig.buildKey("");
        String tagId = BillingConstants.imei + "_" + rand + key;
        try {
            tagId = CryptoUtil.encrypt(tagId.getBytes("UTF-8"));
            val = CryptoUtil.encrypt(val.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        SharedPreferences prefs = getContext().getSharedPreferences("game_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(tagId, val);
        // commit writes synchronously, so a readFlag right after this sees the new value.
        editor.commit();
    }

    public static float getScaleFactor() {
        return scale;
    }

    public static String getPackageId() {
        // Returns null only when there is no instance. Otherwise it may be an empty string from
        // the resource fallback.
        PkgChannelInfo pkg = getCurrentPackage();
        return pkg != null ? pkg.getPackageId() : null;
    }

    public static String getPackageName() {
        PkgChannelInfo pkg = getCurrentPackage();
        return pkg != null ? pkg.getPackageName() : null;
    }

    // Falls back from IMEI to MAC address, hardware id and android id; "limit" rejects ids longer than 9 chars.
    public static String getDeviceId(boolean limit) {
        String temp;
        if (getContext() == null) return "@@@@@@@@@";
        try {
            temp = BillingConstants.imei;
            if (!TextUtils.isEmpty(temp)) {
                temp = SdkUtils.encodeId(temp);
            } else {
                // A missing WifiManager or connection info throws NullPointerException, which the
                // catch below turns into the placeholder.
                temp = ((WifiManager)getContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
                if (!TextUtils.isEmpty(temp)) {
                    temp = temp.replace(":", "");
                } else {
                    temp = SdkUtils.getHardwareId();
                    if (TextUtils.isEmpty(temp)) {
                        temp = Settings.Secure.getString(getContext().getContentResolver(), "android_id");
                        if (TextUtils.isEmpty(temp)) {
                            return limit && "@@@@@@@@@".length() > 9 ? "@@@@@@@@@" : "@@@@@@@@@";
                        }
                    }
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            return limit && "@@@@@@@@@".length() > 9 ? "@@@@@@@@@" : "@@@@@@@@@";
        }
        if (limit && temp.length() > 9) {
            return "@@@@@@@@@";
        }
        return temp;
    }

    public static void setScale(float value) {
        scale = value;
    }

    /**
     * Each resource config is registered before any parseXml call below. The instance and the
     * SdkBase context are set before setup and before any helper calls getContext.
     */
    public static void init(Activity activity) {
        BillingResource.register(GameBillingConfig.createResourceConfig());
        BillingResource.register(BillingInfo.createResourceConfig());
        BillingResource.register(ChannelConfig.createResourceConfig());
        BillingResource.register(PackageInfo.createResourceConfig());
        BillingResource.register(PkgChannelInfo.createResourceConfig());
        BillingResource.register(ExtendConfig.createResourceConfig());
        BillingResource.register(ChannelPackages.createResourceConfig());
        BillingResource.register(SdkResourceConfig.createResourceConfig());
        BillingResource.register(ChargingCodeResponse.createResourceConfig());
        ResourceUtil.init(activity);
        instance = new BillingConfig(activity);
        instance.attach(activity);
        SdkBase.setContext(activity);
        instance.activity = activity;
        instance.setup();
        setHandler(handler);
        // scale starts at 1.0f, so activation runs only after setScale(0) has been called before
        // init.
        if (scale == 0) {
            ActivationTask task = new ActivationTask(activity);
            task.activate(SdkUtils.getSdkVersion());
        }
        instance.signatures.clear();
        instance.activities.clear();
        instance.registerNetworkReceiver();
        // Any failure while reading or parsing an asset is only printed and leaves the related
        // field null. The checks further down then turn missing charge data into a
        // RuntimeException.
        try {
            // Charge.xml is preferred, and ChargeCMGC.xml is read only when it is empty or
            // missing.
            String xml1 = SdkUtils.readAsset(activity, "Charge.xml");
            if (TextUtils.isEmpty(xml1)) {
                xml1 = SdkUtils.readAsset(activity, "ChargeCMGC.xml");
            }
            byte[] data = CryptoUtil.decryptToBytes(xml1);
            xml1 = new String(data);
            // Escapes ampersands so the decrypted text parses as XML.
            xml1 = xml1.replace("&", "&amp;");
            Object obj = SdkUtils.parseXml(xml1.getBytes("UTF-8"));
            if (obj instanceof GameBillingConfig) {
                instance.chargeConfig = (GameBillingConfig) obj;
            }

            // This asset is decrypted straight to bytes, unlike the other two, which are decoded
            // and then decrypted as text.
            String xml3 = SdkUtils.readAsset(activity, "ConsumeCodeInfo.xml");
            obj = SdkUtils.parseXml(CryptoUtil.decryptToBytes(xml3));
            if (obj instanceof PackageInfo) {
                instance.consumeCodes = (PackageInfo) obj;
                instance.charges = instance.consumeCodes.getBillingInfos();
            }

            // The extension config is optional. No later check requires it, and shouldSkipDownload
            // treats its absence as "do not skip".
            String xml4 = SdkUtils.readAsset(activity, "CMGC/ConfigExtend.xml");
            xml4 = CryptoUtil.decrypt(CryptoUtil.decode(xml4));
            obj = SdkUtils.parseXml(xml4.getBytes("UTF-8"));
            if (obj != null && obj instanceof ExtendConfig) {
                instance.extendConfig = (ExtendConfig) obj;
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (!TextUtils.isEmpty(null)) {
            instance.consumeCodes.reset();
        }

        // loadChannelPackages returns null on any failure. getCurrentPackage then falls back to
        // the package resources.
        instance.packages = loadChannelPackages(activity);
        instance.registerNetworkReceiver();

        if (instance.charges == null || instance.charges.isEmpty()) {
            throw new RuntimeException("Cannot find charge information, be sure that your game have add a avail config file.");
        }
        // For example, a first code "ABC123" gives lastCode "123". A code shorter than three
        // characters is rejected, because substring would fail.
        String cu = ((BillingInfo)instance.charges.get(0)).getCode();
        if (TextUtils.isEmpty(cu) || cu.length() < 3) {
            throw new RuntimeException("Cannot find available billing code.");
        }
        instance.lastCode = cu.substring(cu.length()-3);

        // The IMEI must be stored before the flag calls below, because readFlag and saveFlag build
        // their keys from it.
        TelephonyManager tm = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
        BillingConstants.imei = tm.getDeviceId();
        // The IMSI is tried from SIM slot 0, then slot 1, then the TelephonyManager default.
        BillingConstants.imsi = DualSimHelper.getSubscriberId(0);
        if (TextUtils.isEmpty(BillingConstants.imsi)) {
            BillingConstants.imsi = DualSimHelper.getSubscriberId(1);
        }
        if (TextUtils.isEmpty(BillingConstants.imsi)) {
            BillingConstants.imsi = tm.getSubscriberId();
        }

        // The launch counter starts at "1" and then goes up by one, so "4" becomes "5". A
        // non-numeric stored value makes Integer.valueOf throw. readFlag has already thrown here
        // if chargeConfig is null.
        String readTag = readFlag("starting_flag_");
        String pvTag = TextUtils.isEmpty(readTag) ? "1" : String.valueOf((Integer.valueOf(readTag)).intValue() + 1);
        saveFlag("starting_flag_", pvTag);

        if (instance.consumeCodes == null || instance.chargeConfig == null || instance.charges == null || instance.charges.isEmpty()) {
            throw new RuntimeException("Cannot find billing information!");
        }

        // Config.xml is only checked for presence; its content is not used here.
        String xml0 = SdkUtils.readAsset(activity, "Config.xml");
        if (TextUtils.isEmpty(xml0)) {
            throw new RuntimeException("Cannot find configuration file of SDK!");
        }

        String packId = getPackageId();

        // A check is needed only for a packaged game (a non-empty package id) whose lastCode is
        // not yet marked purchased and with no stored RO_YES relation. activated is set to the
        // opposite of that.
        boolean purchased = isPurchased(instance.lastCode);
        boolean needCheck = !TextUtils.isEmpty(packId) && !purchased && !hasOrderRelation();
        instance.activated = !needCheck;

        // InitTask runs on the UI thread with the needCheck decision.
        InitTask task = new InitTask(needCheck, activity);
        activity.runOnUiThread(task);
    }

    public static void showHomePage(Context context) {
        openHomePage(context);
    }

    public static void showBuyDialog(Context context, CompletionListener e) {
        // Calls made before init, or after reset, are dropped without any message.
        if (instance == null || getContext() == null) return;
        ShowBuyDialogTask task = new ShowBuyDialogTask(context, e);
        getHandler().post(task);
    }

    /**
     * Targets the stock browser component explicitly. If that activity is missing, startActivity
     * throws, the exception is caught and printed, and nothing opens.
     */
    private static void openBrowserUrl(Context context, String url) {
        if (context == null) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Setting purchasePending first makes requestPurchase skip the package and relation tests and
     * show the dialog, unless the code is already purchased.
     */
    static void queryRelation(Context context, String code, BillingListener l) {
        instance.purchasePending = true;
        requestPurchase(context, true, false, code, l);
    }

    /**
     * With verify set, the dialog is shown for any non-empty code. Otherwise a purchased code only
     * shows a toast. A pending purchase or a game with no package id shows the dialog. For a
     * packaged game, the dialog is shown only when there is no RO_YES relation and the code
     * differs from lastCode. For example, with lastCode "001" and no relation, code "002" shows it
     * and "001" does not.
     */
    public static void requestPurchase(Context context, boolean local, boolean verify, String code, BillingListener l) {
        if (getContext() == null) return;
        boolean flag = false;
        if (instance != null && !TextUtils.isEmpty(code)) {
            if (!verify) {
                boolean purchased = isPurchased(code);
                if (purchased) {
                    SdkUtils.showToast(getContext(), ResourceUtil.getStringId("gc_billing_ok_history"));
                    flag = false;
                } else {
                    if (instance.purchasePending) {
                        flag = true;
                    } else {
                        String packageid = getPackageId();

                        if (TextUtils.isEmpty(packageid)) {
                            flag = true;
                        } else {
                            boolean isOurs = hasOrderRelation();
                            // Because purchased is already false in this branch, the test below
                            // reduces to: no relation and the code is not lastCode.
                            boolean equals = !purchased && !isOurs && code.equals(instance.lastCode);
                            if (!purchased && !isOurs && !equals) {
                                flag = true;
                            }
                        }
                    }
                }
            } else {
                flag = true;
            }
        }
        if (!flag) return;

        // The static listener is replaced only by a non-null one, so an earlier listener stays if
        // l is null.
        if (l != null) {
            listener = l;
        }
        ShowSmsCheckDialogTask task = new ShowSmsCheckDialogTask(context, local, verify, code);
        getHandler().post(task);
    }

    /**
     * Uses the same order of checks as init: purchased, then no package, then an existing
     * relation. Only if all three fail does it poll. The null test keeps at most one timer, which
     * first runs after 30 seconds and then every 5 seconds.
     */
    static void resetState(BillingConfig config) {
        if (isPurchased(config.lastCode)) {
            SdkUtils.log("GameBilling", "Has been activated...");
        } else if (TextUtils.isEmpty(getPackageId())) {
            SdkUtils.log("GameBilling", "This is not a packaged game, do not need start timer...");
        } else if (hasOrderRelation()) {
            SdkUtils.log("GameBilling", "The current user is existing order relationship, don't need start timer...");
        } else {
            SdkUtils.log("GameBilling", "Has start checking order relationship timer...");
            if (config.timer == null) {
                config.timer = new Timer();
                config.timer.schedule(new RelationCheckTask(config), 30000L, 5000L);
            }
        }
    }

    /**
     * activated is set even when nothing can be stored. The encrypted RO_YES or RO_NO is saved
     * under the encrypted package id joined to the device id. That is the same key
     * getRelationState builds, so the two must change together. Afterwards the shared retry
     * counter is reset and retryFetch starts.
     */
    static void onRelationResult(BillingConfig config, boolean ordered) {
        config.activated = true;
        String state = ordered ? "RO_YES" : "RO_NO";
        String packageId = getPackageId();
        if (instance != null && getContext() != null && !TextUtils.isEmpty(packageId)) {
            TelephonyManager tm = (TelephonyManager)getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String tag = packageId + "_" + tm.getDeviceId();
            try {
                tag = CryptoUtil.encrypt(tag.getBytes("UTF-8"));
                state = CryptoUtil.encrypt(state.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
            SharedPreferences.Editor editor = getContext().getSharedPreferences("game_data", Context.MODE_PRIVATE).edit();
            editor.putString(tag, state);
            editor.commit();
        }
        config.retryCount = 0;
        config.retryFetch();
    }

    static void showErrorDialog() {
        getHandler().post(new StatusTask());
    }

    public static final BillingConfig getInstance() {
        return instance;
    }

    public static BillingListener getListener() {
        return listener;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    /**
     * Returns "RO_UNKOWN" (spelled this way) when there is no context, no package id or no stored
     * entry. Otherwise it returns the decrypted state written by onRelationResult.
     */
    static String getRelationState() {
        String temp = null;
        String packageId = getPackageId();
        if (getContext() == null || TextUtils.isEmpty(packageId)) return "RO_UNKOWN";

        TelephonyManager tm = (TelephonyManager)getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String did = tm.getDeviceId();
        String tag = packageId + "_" + did;
        try {
            tag = CryptoUtil.encrypt(tag.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        SharedPreferences prefs = getContext().getSharedPreferences("game_data", Context.MODE_PRIVATE);
        String val = prefs.getString(tag, null);
        val = TextUtils.isEmpty(val) ? "RO_UNKOWN" : CryptoUtil.decrypt(CryptoUtil.decode(val));
        temp = val;
        return temp;
    }

    /**
     * Only a stored RO_YES counts, compared without regard to case. RO_NO and the unknown state
     * both give false.
     */
    public static boolean hasOrderRelation() {
        return "RO_YES".equalsIgnoreCase(getRelationState()) ? true : false;
    }

    /**
     * Tries, in order: the game-hall intent; the browser home page when external storage is not
     * mounted; installing an existing GH.apk; then prepareGameHallApk, which leads to an install
     * or, on false, a different browser page. Any exception falls through to opening the home
     * page. Excluded channels skip all of this.
     */
    public static void openDownload(Context context) {
        if (shouldSkipDownload()) return;
        try {
            Intent intent = SdkUtils.getGameHallIntent(context);
            if (intent != null) {
                context.startActivity(intent);
                return;
            } else {
                String state = Environment.getExternalStorageState();
                if (!Environment.MEDIA_MOUNTED.equals(state)) {
                    openBrowserUrl(context, "http://games.example/a/?utm=pl3");
                    return;
                } else {
                    File file = new File(Environment.getExternalStorageDirectory() + "/GameHall/GH.apk");
                    if (file.exists()) {
                        intent = SdkUtils.getInstallIntent(file);
                        context.startActivity(intent);
                        return;
                    } else {
                        boolean requested = SdkUtils.prepareGameHallApk(context);
                        if (!requested) {
                            openBrowserUrl(context, "http://games.example/gamecms/go/sdyxdt");
                            return;
                        } else {
                            intent = SdkUtils.getInstallIntent(file);
                            context.startActivity(intent);
                            return;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        openBrowserUrl(context, "http://games.example/a/?utm=pl3");
    }

    public static void saveCache(String name, String value) {
        // Empty names or values are ignored.
        if (instance == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) return;
        instance.attributes.put(name, value);
    }

    /**
     * Looks up the name transformed by buildKey, not the raw name, so it finds only values that
     * were stored under that built key. A hit is removed, which makes each value readable once;
     * otherwise an empty string is returned.
     */
    public static String takeAttribute(String name) {
        String temp = "";
        if (instance == null || instance.chargeConfig == null) return temp;
        String rand = instance.chargeConfig.buildKey(name);
        if (instance.attributes.containsKey(rand)) {
            temp = (String)instance.attributes.get(rand);
            instance.attributes.remove(rand);
        }
        return temp;
    }

    /**
     * Per-name counter stored as a flag: a missing value becomes "1", and "2" becomes "3".
     * buildCounterInfo reports only names equal to the last three characters of a charge code.
     */
    public static void countEvent(String name) {
        String key = "counter_flag__" + name;
        String temp = readFlag(key);
        temp = TextUtils.isEmpty(temp) ? "1" : String.valueOf(Integer.valueOf(temp).intValue()+1);
        saveFlag(key, temp);
    }

    /**
     * Forgets the recorded time, so the next isRepeated call for this spid is accepted.
     */
    public static void releaseOrder(String spid) {
        if (instance == null || instance.timestamps == null) return;
        if (instance.timestamps.containsKey(spid)) {
            instance.timestamps.remove(spid);
        }
    }

    /**
     * Blocks a second call for the same spid within 30000 ms of the recorded time and shows a
     * toast. A blocked call does not refresh the time, so the window counts from the last accepted
     * call. For example, calls at 0 s and 10 s give false then true, and a call at 31 s is
     * accepted and recorded again.
     */
    public static boolean isRepeated(String spid) {
        boolean flag = false;
        if (instance == null || instance.timestamps == null) return flag;
        Map table = instance.timestamps;
        if (table.containsKey(spid) && System.currentTimeMillis()-((Long)table.get(spid)).longValue() <= 30000) {
            SdkUtils.showToast(getContext(), ResourceUtil.getStringId("gc_billing_more_time_error"));
            flag = true;
        } else {
            table.put(spid, Long.valueOf(System.currentTimeMillis()));
        }

        return flag;
    }

    /**
     * isPurchased compares against the same marker value, ignoring case.
     */
    public static void markPurchased(String code) {
        saveFlag("purchase_flag__" + code, "cmgc_ch");
    }

    public static boolean isPurchased(String code) {
        // A missing flag makes readFlag return null, which equalsIgnoreCase treats as unequal, so
        // the result is false.
        return "cmgc_ch".equalsIgnoreCase(readFlag("purchase_flag__"+code)) ? true : false;
    }

    /**
     * Returns null when the asset is missing, cannot be decrypted, or parses to a different type.
     */
    private static List loadChannelPackages(Context context) {
        String xml = SdkUtils.readAsset(context, "CMGC/ChPkgs.xml");
        try {
            xml = CryptoUtil.decrypt(CryptoUtil.decode(xml));
            Object obj = SdkUtils.parseXml(xml.getBytes("UTF-8"));
            if (obj instanceof ChannelPackages) {
                ChannelPackages packs = (ChannelPackages)obj;
                return packs.getPackages();
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * True only when the charge config's channel id is in the extension config's excluded list.
     * Without either config it returns false.
     */
    public static boolean shouldSkipDownload() {
        if (instance == null || instance.extendConfig == null) return false;
        if (instance.chargeConfig == null) return false;
        String channelId = instance.chargeConfig.getChannelId();
        boolean contains = instance.extendConfig.getExcludedChannels().contains(channelId);
        return contains;
    }

    public static void sendUnityMessage(String msg) {
        // Does nothing until both the Unity object name and the method name are set. Errors from
        // the Unity bridge are printed.
        if (instance == null || TextUtils.isEmpty(instance.unityObject) || TextUtils.isEmpty(instance.unityMethod)) return;
        try {
            UnityPlayer.UnitySendMessage(instance.unityObject, instance.unityMethod, msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores the value under the buildKey form of the key, or under a fixed fallback key when that
     * form is empty. A null instance or charge config causes a NullPointerException, which is
     * caught and printed, so nothing is stored.
     */
    public static void putSignature(String key, String val) {
        try {
            String route = null;
            if (instance != null) {
                route = instance.chargeConfig.buildKey(key);
            }
            key = TextUtils.isEmpty(route) ? "Signature"+"-OF-Key" : route;
            instance.signatures.put(key, val);
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
    }

    public static void openHomePage(Context context) {
        if (shouldSkipDownload()) return;
        openBrowserUrl(context, "http://games.example/a/?utm=pl3");
    }

    /**
     * Clears the caches, cancels polling, unregisters the receiver, finishes the activities and
     * then drops the context, handler, listener and instance. An exception part way through skips
     * the remaining steps. init must run again before the SDK can be used.
     */
    public static void reset() {
        if (instance == null) return;
        try {
            instance.signatures.clear();
            instance.timestamps.clear();
            instance.attributes.clear();

            if (instance.timer != null) {
                instance.timer.cancel();
                instance.timer = null;
            }

            if (instance.networkReceiver != null && getContext() != null) {
                getContext().getApplicationContext().unregisterReceiver(instance.networkReceiver);
                instance.networkReceiver = null;
            }

            if (instance.activity != null && !instance.activity.isFinishing()) {
                instance.activity.finish();
                instance.activity = null;
            }

            for (Activity activity : (List<Activity>) instance.activities) {
                activity.finish();
            }
            instance.activities.clear();

            setContext((Context) null);
            setHandler((Handler) null);
            listener = null;
            instance = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs reset and then ends the whole process with status 0.
     */
    public static void exitApp() {
        reset();
        System.runFinalization();
        System.exit(0);
    }

    /**
     * Swaps the sides so the width is the shorter one: a 1920x1080 landscape display reports
     * "1080_1920". The 15 comma-separated fields begin with the IMEI, IMSI and launch count and
     * end with the counter info and device id. If building them throws, an empty body is still
     * sent.
     */
    public final void sendStartLog(Activity activity) {
        if (instance == null || chargeConfig == null || consumeCodes == null) return;
        if (loaded) return;
        String content = "";
        int width = 0;
        int height = 0;
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
            if (width > height) {
                width = display.getHeight();
                height = display.getWidth();
            }
        }
        try {
            String userid = "" + getUserId();
            String ua = CryptoUtil.encryptText(new WebView(getContext()).getSettings().getUserAgentString());
            String param3 = chargeConfig.getChannelId();
            String param4 = instance.consumeCodes.getCpCode();
            String param5 = BillingConstants.imei;
            String param6 = BillingConstants.imsi;
            String param7 = width + "_" + height;
            String param8 = getDeviceId(false);
            String temp = chargeConfig.getVersion()+" 0 "+param8;
            String readTag = readFlag("starting_flag_");
            temp = SdkUtils.format("{0},{1},{2},{3},{4},{5},{6},{7},{8},{9},{10},{11},{12},{13},{14}",
                    new String[]{param5, param6, readTag, Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, param7,
                        userid, ua, chargeConfig.getGameId(), param3, param4, temp, buildCounterInfo(), param8});
            content = temp;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        sendLog(content);
    }

    /**
     * Sends seven comma-separated fields: user id, IMEI, IMSI, CP code, CP id, channel id and the
     * event id.
     */
    public final void sendEventLog(String eventid) {
        if (instance == null || chargeConfig == null || consumeCodes == null) return;
        String uid = "" + getUserId();
        String param2 = BillingConstants.imei;
        String param3 = BillingConstants.imsi;
        String param4 = instance.consumeCodes.getCpCode();
        String param5 = chargeConfig.getCpId();
        String param6 = chargeConfig.getChannelId();
        String content = "";
        try {
            content = SdkUtils.format("{0},{1},{2},{3},{4},{5},{6}", uid, param2, param3, param4, param5, param6, eventid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendLog(content);
    }

    /** The billing server's root, checked for reachability while the order relationship is verified. */
    public static final String SERVER_URL = "http://games.example/gamecms/";

    public static Activity getActivity() {
        return instance == null ? null : instance.activity;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Wi-Fi is reported first. A network whose extra info contains "cmwap", ignoring case, is
     * CMWAP. Everything else, including no active network, is CMNET. A null context throws
     * NullPointerException.
     */
    public static NetworkType getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) return NetworkType.WIFI;
        if (info != null && info.getExtraInfo() != null && info.getExtraInfo().toLowerCase().contains("cmwap")) return NetworkType.CMWAP;
        return NetworkType.CMNET;
    }

    /** True while we are on CMWAP, where the network is restored once the check is over. */
    public static boolean isCmwapEnabled() {
        return getNetworkType() == NetworkType.CMWAP;
    }

    public static boolean isDialogShowing() {
        return BillingDialog.isAnyShowing();
    }

    /** Closes the billing dialog that is still showing, if any. */
    public final void hideLoading() {
        BillingDialog.dismissShowing();
    }

    public static void showFailure() {
        SdkUtils.showToast(getContext(), ResourceUtil.getStringId("gc_billing_fail"));
    }

    /**
     * Reached only from init, which keeps the result in the static instance field.
     */
    private BillingConfig(Activity activity) {
        super(activity);
    }

    private Activity activity;
    private boolean loaded;
    /**
     * Created by resetState and cancelled and cleared by reset.
     */
    Timer timer;
    String lastCode;
    boolean activated;
    private GameBillingConfig chargeConfig;
    private PackageInfo consumeCodes;
    private List charges;
    private List packages;
    private PkgChannelInfo currentPackage;
    private CompletionListener payCallback;
    private AppSignature stateListener;
    /**
     * Activities finished and cleared by reset.
     */
    private List activities = new ArrayList<>();
    private ExtendConfig extendConfig;
    /**
     * Filled by putSignature under built keys and cleared by init and reset.
     */
    private Map signatures = new HashMap<>();
    private Map attributes = new HashMap<>();
    private String unityObject;
    private String unityMethod;
    /**
     * Maps each spid to the last accepted call time in milliseconds, for isRepeated.
     */
    private Map timestamps = new HashMap<>();
    /**
     * Shared retry budget of three for retryRelation and retryFetch.
     */
    int retryCount = 0;
    int relationCheckTimes = 0;
    boolean purchasePending = false;
    /**
     * Defaults to 1.0f. A value of 0 at init time triggers the activation task.
     */
    private static float scale = 1.0f;
    private static BillingListener listener;
    /**
     * Created when the class loads and handed to SdkBase in init. reset clears SdkBase's handler,
     * but this object is kept and reused by a later init.
     */
    private static Handler handler = new BillingHandler();
    /**
     * Null before init and after reset. Most static helpers return early or throw while it is
     * null.
     */
    static BillingConfig instance;
    private static boolean enabled;
}
