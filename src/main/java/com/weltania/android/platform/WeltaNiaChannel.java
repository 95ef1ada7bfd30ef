/*
 * Base for platform channels: init, login, logout, pay and upRole forward the current state to
 * abstract hooks that a subclass implements, and the subclass reports each outcome through the
 * protected success, failure and cancel methods. Those all end in result, which stores the new
 * state and hands the action, success flag and data to the BRSdkListener on the UI thread. The
 * state moves from none to init on init success, to login on login success, and back to init on
 * logout success. Every failure, and each pay, upRole and exit outcome, leaves it unchanged. init
 * must run first, since it sets the activity and listener that the other methods use.
 */
package com.weltania.android.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.Toast;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.event.BRLifecycleListener;
import com.weltania.android.event.BRSdkListener;
import com.weltania.android.utils.BRUtils;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import okhttp3.OkHttpClient;

public abstract class WeltaNiaChannel {

    /**
     * Only listeners added before init get registered, because init walks this list once.
     */
    private final List<BRLifecycleListener> lifecycleListeners = new ArrayList<>();
    private final OkHttpClient okHttp = new OkHttpClient();
    @Getter
    private Activity activity;
    private BRSdkListener listener;
    private WeltaNiaState state = WeltaNiaState.none;
    @Getter
    private String code, sdkCode;

    public void init(Activity activity, BRSdkListener listener) {
        this.activity = activity;
        this.listener = listener;
        for (BRLifecycleListener lifecycleListener : lifecycleListeners) {
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleListener);
            // The activity already exists when init runs, so each listener is given
            // onActivityCreated by hand, with no saved state.
            lifecycleListener.onActivityCreated(activity, null);
        }
        // Both values default to empty strings when the manifest lacks these keys. This runs
        // before onInit so that a subclass can replace them in its hook.
        setSdkCode(getParams("WeltaNiaCode", ""), getParams("WeltaNiaSdkCode", ""));
        onInit(state);
    }

    public void login() {
        // hasLogged is true only after a login success that no logout success has undone since.
        onLogin(state == WeltaNiaState.login);
    }

    public void logout() {
        onLogout(state);
    }

    public void pay(WeltaNiaPay sdkPay) {
        onPayment(state, sdkPay);
    }

    public void upRole(WeltaNiaRole sdkRole) {
        onUpRole(state, sdkRole);
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onConfiguration(Configuration newConfig);

    /**
     * Reports exit success at once; a subclass can override this to ask the user first.
     */
    public void onExit() {
        onExitSuccess();
    }

    public abstract void onFloating(boolean isShow);

    public abstract void onInit(WeltaNiaState sdkState);

    public abstract void onLogin(boolean hasLogged);

    public abstract void onLogout(WeltaNiaState sdkState);

    public abstract void onPayment(WeltaNiaState sdkState, WeltaNiaPay sdkPay);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onUpRole(WeltaNiaState sdkState, WeltaNiaRole sdkRole);

    protected void addOnLifecycleListener(BRLifecycleListener lifecycleListener) {
        lifecycleListeners.add(lifecycleListener);
    }

    protected void setSdkCode(String code, String sdkCode) {
        this.code = code;
        this.sdkCode = sdkCode;
    }

    /**
     * Reads manifest meta-data through the activity, so it works only after init has set one.
     */
    protected String getParams(String key, String def) {
        return BRUtils.getMetaData(activity, key, def);
    }

    protected OkHttpClient getOkHttp() {
        return okHttp;
    }

    protected String fmtNull(String value) {
        return value == null ? "" : value;
    }

    protected void showMessage(String title, String message) {
        // For example, showMessage("X", "-1") shows the short toast "X: -1".
        Toast.makeText(activity, title + ": " + message, Toast.LENGTH_SHORT).show();
    }

    protected void onInitSuccess() {
        result(WeltaNiaState.init, "init", true, "");
    }

    protected void onInitFailure(String code) {
        // Keeps the current state and sends the failure code as the data.
        result(state, "init", false, code);
    }

    protected void onLoginSuccess(String uid) {
        result(WeltaNiaState.login, "login", true, uid);
    }

    protected void onLoginFailure(String code) {
        result(state, "login", false, code);
    }

    protected void onLogoutSuccess() {
        result(WeltaNiaState.init, "logout", true, "");
    }

    protected void onLogoutFailure() {
        result(state, "logout", false, "");
    }

    protected void onPaymentSuccess() {
        result(state, "pay", true, "");
    }

    protected void onPaymentFailure(String message) {
        result(state, "pay", false, message);
    }

    protected void onUpRoleSuccess() {
        result(state, "upRole", true, "");
    }

    protected void onExitSuccess() {
        result(state, "exit", true, "");
    }

    protected void onExitCancel() {
        result(state, "exit", false, "");
    }

    private void result(WeltaNiaState newState, String action, boolean success, String data) {
        // The state changes on the calling thread straight away. runOnUiThread calls the listener
        // immediately when already on the UI thread, and otherwise queues it on the main thread,
        // so the new state is visible before the listener fires.
        state = newState;
        activity.runOnUiThread(() -> listener.onResult(action, success, data));
    }
}
