/*
 * Runs QKYouYanChannel under Robolectric with the QuickSDK classes. Every listener result is
 * recorded as text such as "init ok ;", and that text is checked together with QuickSDK log lines,
 * toasts and requests seen by a mock server. Each test first writes the product code and key into
 * the package meta-data and calls init through start. Results arrive through runOnUiThread, so
 * received idles the main looper until some text appears, then empties the buffer for the next
 * step.
 */
package com.weltania.android.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.quicksdk.QuickSDK;
import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.utils.BRJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.locks.LockSupport;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class QKYouYanChannelTest {

    /**
     * Holds results as "action ok|failed data;" entries in arrival order; for example, a login
     * success with uid a+b appends "login ok a+b;".
     */
    private final StringBuilder results = new StringBuilder();
    private final QKYouYanChannel channel = new QKYouYanChannel();

    /**
     * Returns the live meta-data bundle of this package, so putString here is what getMetaData
     * later reads. SplashActivityTest uses it too.
     */
    static Bundle metaData() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.weltania.android.platform").applicationInfo.metaData;
    }

    private String start(String productKey) {
        metaData().putString("QKProductCode", "P1");
        metaData().putString("QKProductKey", productKey);
        channel.init(Robolectric.setupActivity(Activity.class), (action, success, data) ->
                results.append(action).append(success ? " ok " : " failed ").append(data).append(';'));
        return received();
    }

    /**
     * Polls up to 200 times, about 10 ms apart (roughly 2 s in all), running queued main-thread
     * tasks each time. It stops as soon as any result exists, then returns everything collected,
     * or "" on timeout.
     */
    private String received() {
        for (int i = 0; i < 200 && results.length() == 0; i++) {
            LockSupport.parkNanos(10_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String received = results.toString();
        results.setLength(0);
        return received;
    }

    private String click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        return received();
    }

    private String login(String account) {
        channel.login();
        ((EditText) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView()).setText(account);
        return click(AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * String.matches needs the whole log message to match, hence the ".*" in the patterns.
     */
    private static boolean logged(String regex) {
        return ShadowLog.getLogsForTag("QuickSDK").stream().anyMatch(item -> item.msg.matches(regex));
    }

    @Test
    public void init() {
        // Product key K1 must yield an init success.
        assertEquals("init ok ;", start("K1"));
        assertEquals("bryouyan/bryouyan_sdk", channel.getCode() + "/" + channel.getSdkCode());
        assertTrue(logged("onCreate Activity"));
        // An empty product key must fail with code -1 and show a toast built from the failure
        // code.
        assertEquals("init failed -1;", start(""));
        assertEquals("QK游燕: -1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void login() throws Exception {
        // The check endpoint answers "1" and then "0", so the first login should pass and the
        // second should fail; the order of these two lines matters.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("1"));
        server.enqueue(new MockResponse().setBody("0"));
        metaData().putString("QKCheckUser", server.url("/check").toString());
        start("K1");
        assertEquals("login ok a+b;", login("a+b"));
        assertEquals("login failed ;", login("bob"));
        // The first request must carry channel_code 0, product code P1, a token and the
        // URL-encoded uid, where a+b becomes a%2Bb.
        assertTrue(server.takeRequest().getPath().matches("/check\\?channel_code=0&product_code=P1&token=.+&uid=a%2Bb"));
        // Once the server is down, the check request cannot succeed, so login must fail with empty
        // data.
        server.shutdown();
        assertEquals("login failed ;", login("carol"));
        // An empty account makes the login dialog report code -1.
        assertEquals("login failed -1;", login(""));
        channel.login();
        assertEquals("login failed ;", click(AlertDialog.BUTTON_NEGATIVE));
    }

    @Test
    public void payRoleLogoutFloatingAndExit() {
        start("K1");
        // PayNotify is expected to reach the order as callbackUrl.
        metaData().putString("PayNotify", "N");
        // The price of 1234 cents with count 2 is expected in the log as amount=12.34, so the
        // amount is not multiplied by the count.
        channel.pay(BRJson.fromJson("{orderNum:'O1',productPrice:'1234',productCount:'2'}", WeltaNiaPay.class));
        assertTrue(logged("pay OrderInfo\\(cpOrderID=O1.*bryouyan, callbackUrl=N, count=2, amount=12.34\\).*"));
        // Payment.pay above reports failure straight away, so this simulated success for O1 is
        // recorded after "pay failed".
        QuickSDK.getInstance().getPayNotifier().onSuccess("0", "", "O1");
        // upRole takes a WeltaNiaRole, and WeltaNiaPay is a subclass, so the parsed object fits;
        // create is expected to log isCreate=true and enter isCreate=false.
        channel.upRole(BRJson.fromJson("{roleEvent:'create'}", WeltaNiaPay.class));
        channel.upRole(BRJson.fromJson("{roleEvent:'enter'}", WeltaNiaPay.class));
        assertTrue(logged(".*isCreate=true.*") && logged(".*isCreate=false.*"));
        channel.logout();
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(null);
        channel.onFloating(true);
        channel.onFloating(false);
        assertTrue(logged("callFunction 103") && logged("callFunction 104"));
        // Nothing is read between the calls, so all six results arrive together: logout appears
        // twice, once from logout and once from the switch-account success.
        assertEquals("pay failed ;pay ok ;upRole ok ;upRole ok ;logout ok ;logout ok ;", received());
        channel.onExit();
        // Confirming the exit dialog must give an exit success, and cancelling must give an exit
        // failure.
        assertEquals("exit ok ;", click(AlertDialog.BUTTON_POSITIVE));
        channel.onExit();
        assertEquals("exit failed ;", click(AlertDialog.BUTTON_NEGATIVE));
    }
}
