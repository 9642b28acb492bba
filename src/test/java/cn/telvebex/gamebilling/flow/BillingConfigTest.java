/*
 * Robolectric tests for the billing flow. Each test starts a local BillingServer and puts its host
 * in a system property. It then makes a connected mobile network the active one and runs
 * BillingConfig.init on a fresh activity. Tests open purchase dialogs, press buttons found by
 * their text or hint, and check the listener's recorded outcomes, the SMS sent, the server's
 * request counts and toasts. Background work is awaited by polling while draining the main looper.
 * tearDown resets BillingConfig and clears the property, so no state carries into the next test.
 */
package cn.telvebex.gamebilling.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import cn.telvebex.sdk.util.SdkUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import standin.BillingServer;

@RunWith(RobolectricTestRunner.class)
public class BillingConfigTest {

    private BillingServer server;
    private Activity activity;
    /**
     * Each callback appends a word and the item code, so a test can compare the whole list as
     * text, such as [fail 001]. onRetry is recorded as "cancel".
     */
    private final List<String> results = new ArrayList<>();
    private final BillingListener listener = new BillingListener() {
        public void onFailure(String code) { results.add("fail " + code); }
        public void onSuccess(String code) { results.add("ok " + code); }
        public void onRetry(String code) { results.add("cancel " + code); }
    };

    @Before
    public void setUp() throws Exception {
        server = new BillingServer(0);
        server.start();
        System.setProperty(SdkUtils.HOST_PROPERTY, server.getHost());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The active network is a connected mobile one whose extra info is "cmwap". The purchases
        // opened without SMS run under this setting.
        NetworkInfo cmwap = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cmwap).setExtraInfo("cmwap");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(cmwap);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingConfig.init(activity);
        // Runs whatever is queued on the main looper, so each test starts after init's queued
        // work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // BillingConfig is reset before the server stops, and the host property is cleared last.
        BillingConfig.reset();
        server.stop();
        System.clearProperty(SdkUtils.HOST_PROPERTY);
    }

    @Test
    public void initReadsAssetsAndChecksNoOrderRelationshipOutsideAPackage() throws Exception {
        assertEquals(2, BillingConfig.getInstance().getCharges().size());
        assertEquals("000", BillingConfig.getInstance().getRelationKey());
        assertTrue("the game's channel sells no package", TextUtils.isEmpty(BillingConfig.getPackageId()));
        assertNull(BillingConfig.getInstance().getRelationTimer());
        assertEquals("RO_UNKOWN", BillingConfig.getRelationState());
        assertFalse(BillingConfig.isPurchased("000"));
    }

    @Test
    public void smsPurchaseComesBackUnpaid() throws Exception {
        // Confirming the SMS purchase sends a text through the shadow SmsManager. Firing its sent
        // intent with a generic failure result simulates a failed send. The listener must then get
        // exactly one failure for 001, and the item must stay unbought.
        Dialog dialog = openPurchase(true);
        click(dialog, "确定");
        SmsManager sms = SmsManager.getDefault();
        assertEquals("5554", shadowOf(sms).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("GB000000000001", shadowOf(sms).getLastSentTextMessageParams().getText());
        shadowOf(sms).getLastSentTextMessageParams().getSentIntent().send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        await(() -> !results.isEmpty());
        assertEquals("[fail 001]", results.toString());
        assertFalse(BillingConfig.isPurchased("001"));
    }

    @Test
    public void cmwapPurchaseRetriesThenFails() throws Exception {
        Dialog dialog = openPurchase(false);
        click(dialog, "确定");
        await(() -> !results.isEmpty());
        assertEquals("[fail 001]", results.toString());
        // Three buy requests reach the server before the failure is reported, and by then the
        // dialog has closed.
        assertEquals(3, server.getBuyRequests());
        assertFalse(dialog.isShowing());
        assertFalse(BillingConfig.isPurchased("001"));
    }

    @Test
    public void verifyCodeCountsDownThenOffersGetAgain() throws Exception {
        Dialog dialog = openVerifyCodeView();
        Button button = verifyCodeButton(dialog);
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().matches("(60|59)秒后可重新获取")); // 59 once a millisecond has passed
        // Advancing the looper clock 60 seconds ends the countdown, re-enabling the button under
        // its get-again label. Clicking it must bring the server's verify-code request count to
        // two.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals("重新获取验证码", button.getText().toString());
        button.performClick();
        await(() -> server.getVerifyCodeRequests() == 2);
    }

    @Test
    public void emptyVerifyCodeIsRefused() throws Exception {
        Dialog dialog = openVerifyCodeView();
        // Confirming while the code field is empty must only show a toast asking for the code. No
        // buy request is sent and the listener hears nothing.
        click(dialog, "确定");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getBuyRequests());
        assertTrue(results.isEmpty());
    }

    @Test
    public void boughtItemIsRecognised() throws Exception {
        // An item already marked as bought is refused before any dialog opens, and only a toast
        // says it was bought before.
        BillingConfig.markPurchased("001");
        assertTrue(BillingConfig.isPurchased("001"));
        BillingConfig.requestPurchase(activity, true, false, "001", listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("您已购买过此道具，无需重复购买", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitDialogCallsItsCompletionListener() throws Exception {
        List<String> done = new ArrayList<>();
        // The completion callback must run when the buy dialog's exit button is pressed.
        BillingConfig.showBuyDialog(activity, () -> done.add("exit"));
        shadowOf(Looper.getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog(), "退出");
        assertEquals("[exit]", done.toString());
    }

    /**
     * Requests item 001 with or without SMS and drains the looper. It then returns the newest
     * dialog, failing the test if that dialog is not showing.
     */
    private Dialog openPurchase(boolean useSms) {
        BillingConfig.requestPurchase(activity, useSms, false, "001", listener);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The paid stand-in sends a code to the phone number, so the dialog asks for it. */
    private Dialog openVerifyCodeView() throws Exception {
        server.setPaid(true);
        Dialog dialog = openPurchase(false);
        ((EditText) find(dialog, EditText.class, "手机号码")).setText("13800000000");
        // Pressing the first button asks the server for a code. The helper returns once a field
        // whose text or hint is the verify-code label appears.
        verifyCodeButton(dialog).performClick();
        await(() -> find(dialog, EditText.class, "验证码") != null);
        return dialog;
    }

    /**
     * The verify-code button is taken to be the first Button in the dialog's view tree, in
     * depth-first order from the decor view.
     */
    private Button verifyCodeButton(Dialog dialog) {
        List<View> buttons = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), Button.class, buttons);
        return (Button) buttons.get(0);
    }

    private void click(Dialog dialog, String text) {
        find(dialog, Button.class, text).performClick();
    }

    /**
     * Returns the first view of the given type whose text or hint equals text, or null if none
     * does. Every view found is cast to TextView, so the type must be TextView or a subclass.
     */
    private View find(Dialog dialog, Class<?> type, String text) {
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), type, views);
        for (View view : views) {
            TextView tv = (TextView) view;
            if (text.equals(tv.getText().toString()) || text.equals(String.valueOf(tv.getHint()))) return view;
        }
        return null;
    }

    /**
     * Pre-order walk that adds a view before its children, so matches come back in layout order.
     */
    private void collect(View view, Class<?> type, List<View> into) {
        if (type.isInstance(view)) into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, into);
        }
    }

    /**
     * Polls up to 500 times, 10 ms apart, so for about five seconds. Each round drains the main
     * looper so callbacks posted by background work can run. The test fails if done is still false
     * at the end.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
