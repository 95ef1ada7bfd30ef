/*
 * Connects the game's channel interface to QuickSDK. Android lifecycle callbacks are forwarded to
 * Sdk, and the base class's init, login, logout, payment, role-report, floating and exit requests
 * become QuickSDK calls. onInit has to run first, because it registers the notifiers that carry
 * QuickSDK results back into the base class's success and failure hooks. A QuickSDK login is not
 * reported at once: checkUserLogin first checks the token and uid over HTTP with the shared OkHttp
 * client, and only a body of "1" leads to onLoginSuccess. Product code, key, pay notify URL and
 * check URL come from getParams.
 */
package com.weltania.android.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.event.BRLifecycleListener;
import com.weltania.android.utils.BRJson;
import com.weltania.android.utils.BRLogger;
import com.weltania.android.utils.BRUtils;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.io.IOException;
import java.util.Arrays;

public class QKYouYanChannel extends WeltaNiaChannel implements BRLifecycleListener {

    /**
     * Labels log output and serves as the prefix of messages shown on init and login failures.
     */
    static final String TAG = "QK游燕";
    /**
     * Attached to every payment order as its extras parameter and passed as the code in
     * setSdkCode.
     */
    static final String FLAG = "bryouyan";

    public QKYouYanChannel() {
        // Registering here makes the base class deliver activity lifecycle events to this
        // instance's overrides, which forward them to Sdk.
        addOnLifecycleListener(this);
        BRLogger.d("WELTANIA.CHANNEL: %s", TAG);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        BRLogger.d("onActivityCreated...start...%s...%s", activity, bundle);
        Sdk.getInstance().onCreate(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        BRLogger.d("onActivityDestroyed...start...%s", activity);
        Sdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        BRLogger.d("onActivityPaused...start...%s", activity);
        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BRLogger.d("onActivityResult...start...%d...%d...%s", requestCode, resultCode, data);
        // This callback receives no Activity, so the one from getActivity is passed to Sdk.
        Sdk.getInstance().onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        BRLogger.d("onActivityResumed...start...%s", activity);
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        BRLogger.d("onActivitySaveInstanceState...start...%s...%s", activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        BRLogger.d("onActivityStarted...start...%s", activity);
        // Each start forwards restart and then start to Sdk, in that order.
        Sdk.getInstance().onRestart(activity);
        Sdk.getInstance().onStart(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        BRLogger.d("onActivityStopped...start...%s", activity);
        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void onConfiguration(Configuration newConfig) {
        BRLogger.d("onConfiguration...start...%s", newConfig);
    }

    @Override
    public void onExit() {
        BRLogger.d("onExit...start...");
        // 获取sdk中exit接口的开关
        if (QuickSDK.getInstance().isShowExitDialog()) {
            // 调用Sdk的exit方法
            Sdk.getInstance().exit(getActivity());
            return;
        }
        super.onExit();
        BRLogger.d("onExit....end....");
    }

    @Override
    public void onFloating(boolean isShow) {
        BRLogger.d("onFloating...start...%s", isShow);
        // Picks the Extend function id from isShow: 103 when true, 104 otherwise.
        if (isShow) {
            Extend.getInstance().callFunction(getActivity(), 103);
        } else {
            Extend.getInstance().callFunction(getActivity(), 104);
        }
    }

    @Override
    public void onInit(WeltaNiaState sdkState) {
        BRLogger.d("onInit...start...");
        // All notifiers are set before Sdk.init at the end of this method, so a result delivered
        // by init already finds its InitNotifier.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onFailed(String code, String message) {
                BRLogger.d("%s %s", code, message);
                // The failure code goes to the base class and is also shown to the user under TAG.
                onInitFailure(code);
                showMessage(TAG, code);
            }

            @Override
            public void onSuccess() {
                BRLogger.d("");
                onInitSuccess();
            }
        });
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onFailed(String code, String message) {
                BRLogger.d("%s %s", code, message);
                onExitCancel();
            }

            @Override
            public void onSuccess() {
                BRLogger.d("");
                onExitSuccess();
            }
        });
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onCancel() {
                BRLogger.d("");
                // A cancelled login is reported as a failure with an empty code, and nothing is
                // shown.
                onLoginFailure("");
            }

            @Override
            public void onFailed(String code, String message) {
                BRLogger.d("%s %s", code, message);
                onLoginFailure(code);
                showMessage(TAG, code);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                BRLogger.d("%s", userInfo);
                // Success here only starts the server check; the base class learns of the login
                // from checkUserLogin.
                checkUserLogin(userInfo);
            }
        });
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onCancel(String orderId) {
                BRLogger.d("%s", orderId);
                // Cancel and failure both report an empty code, so the base class cannot tell them
                // apart; the order id is only logged.
                onPaymentFailure("");
            }

            @Override
            public void onFailed(String code, String message, String orderId) {
                BRLogger.d("%s %s %s", code, message, orderId);
                onPaymentFailure("");
            }

            @Override
            public void onSuccess(String code, String message, String orderId) {
                BRLogger.d("%s %s %s", code, message, orderId);
                onPaymentSuccess();
            }
        });
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onFailed(String code, String message) {
                BRLogger.d("%s %s", code, message);
                onLogoutFailure();
            }

            @Override
            public void onSuccess() {
                BRLogger.d("");
                onLogoutSuccess();
            }
        });
        // A switch of account is reported as a logout of the current user; cancel and failure are
        // only logged, and the new UserInfo is not checked here.
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onCancel() {
                BRLogger.d("");
            }

            @Override
            public void onFailed(String code, String message) {
                BRLogger.d("%s %s", code, message);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                BRLogger.d("%s", userInfo);
                onLogoutSuccess();
            }
        });
        // Product code and key default to empty strings when the params are absent.
        Sdk.getInstance().init(getActivity(), getParams("QKProductCode", ""), getParams("QKProductKey", ""));
        BRLogger.d("onInit....end....");
    }

    @Override
    public void onLogin(boolean hasLogged) {
        BRLogger.d("onLogin...start...%s", hasLogged);
        // hasLogged is not used; QuickSDK login is started each time, and its result comes back
        // through the LoginNotifier.
        User.getInstance().login(getActivity());
        BRLogger.d("onLogin....end....");
    }

    @Override
    public void onLogout(WeltaNiaState sdkState) {
        BRLogger.d("onLogout...start...");
        User.getInstance().logout(getActivity());
        BRLogger.d("onLogout....end....");
    }

    @Override
    public void onPayment(WeltaNiaState sdkState, WeltaNiaPay sdkPay) {
        BRLogger.d("onPayment...start...%s", BRJson.toJson(sdkPay));
        // Most text fields pass through fmtNull, while create time and order number are copied as
        // given.
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(fmtNull(sdkPay.getServerId()));
        roleInfo.setServerName(fmtNull(sdkPay.getServerName()));
        roleInfo.setGameRoleName(fmtNull(sdkPay.getRoleName()));
        roleInfo.setGameRoleID(fmtNull(sdkPay.getRoleId()));
        roleInfo.setGameUserLevel(fmtNull(sdkPay.getRoleLevel()));
        roleInfo.setVipLevel(fmtNull(sdkPay.getVipLevel()));
        roleInfo.setGameBalance(fmtNull(sdkPay.getBalance()));
        roleInfo.setPartyName(fmtNull(sdkPay.getPartyName()));
        roleInfo.setRoleCreateTime(sdkPay.getCreateTime());
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(sdkPay.getOrderNum());
        orderInfo.setGoodsName(fmtNull(sdkPay.getProductName()));
        orderInfo.setCount(BRUtils.fmtInt(sdkPay.getProductCount()));
        // The price is divided by 100: a product price of 648 gives an amount of 6.48.
        orderInfo.setAmount(BRUtils.fmtInt(sdkPay.getProductPrice()) * 1.0 / 100);
        orderInfo.setGoodsID(fmtNull(sdkPay.getProductId()));
        orderInfo.setGoodsDesc(fmtNull(sdkPay.getProductDesc()));
        orderInfo.setExtrasParams(FLAG);
        // The server notify URL comes from the PayNotify param, empty if unset.
        orderInfo.setCallbackUrl(getParams("PayNotify", ""));
        Payment.getInstance().pay(getActivity(), orderInfo, roleInfo);
        BRLogger.d("onPayment....end....");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BRLogger.d("onRequestPermissionsResult...start...%d...%s...%s", requestCode,
                Arrays.toString(permissions), Arrays.toString(grantResults));
    }

    @Override
    public void onUpRole(WeltaNiaState sdkState, WeltaNiaRole sdkRole) {
        BRLogger.d("onUpRole...start...%s", BRJson.toJson(sdkRole));
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(fmtNull(sdkRole.getServerId()));
        roleInfo.setServerName(fmtNull(sdkRole.getServerName()));
        roleInfo.setGameRoleName(fmtNull(sdkRole.getRoleName()));
        roleInfo.setGameRoleID(fmtNull(sdkRole.getRoleId()));
        roleInfo.setGameBalance(fmtNull(sdkRole.getBalance()));
        roleInfo.setVipLevel(fmtNull(sdkRole.getVipLevel()));
        roleInfo.setGameUserLevel(fmtNull(sdkRole.getRoleLevel()));
        roleInfo.setPartyName(fmtNull(sdkRole.getPartyName()));
        roleInfo.setRoleCreateTime(fmtNull(sdkRole.getCreateTime()));
        roleInfo.setPartyId(fmtNull(sdkRole.getPartyId()));
        // Fields the role bean lacks get fixed texts and profession id "1", and the role id is
        // reused as the party role id.
        roleInfo.setGameRoleGender("未知");
        roleInfo.setGameRolePower(fmtNull(sdkRole.getRolePower()));
        roleInfo.setPartyRoleId(fmtNull(sdkRole.getRoleId()));
        roleInfo.setPartyRoleName("成员");
        roleInfo.setProfessionId("1");
        roleInfo.setProfession("未知");
        roleInfo.setFriendlist("无");
        // isCreate is true only for the create event; any other event reports the role as an
        // update.
        boolean isCreate = sdkRole.getRoleEvent() == WeltaNiaRole.Event.create;
        User.getInstance().setGameRoleInfo(getActivity(), roleInfo, isCreate);
        // Success is reported right after the info is handed to QuickSDK, with no result awaited.
        onUpRoleSuccess();
        BRLogger.d("onUpRole....end....");
    }

    @Override
    protected void setSdkCode(String code, String sdkCode) {
        super.setSdkCode(FLAG, "bryouyan_sdk");
    }

    private void checkUserLogin(final UserInfo userInfo) {
        // Builds a GET to the check-user endpoint, using the default URL when QKCheckUser is
        // unset, with channel type, product code, and the URL-encoded token and uid.
        String url = getParams("QKCheckUser", "https://checkuser.quickapi.net/v2/checkUserInfo") + "?channel_code=";
        url += Extend.getInstance().getChannelType();
        url += "&product_code=" + getParams("QKProductCode", "");
        url += "&token=" + Uri.encode(userInfo.getToken());
        url += "&uid=" + Uri.encode(userInfo.getUID());
        Request request = new Request.Builder().url(url).get().build();
        // The call is enqueued, so the login hooks run on OkHttp's callback thread, not on the UI
        // thread.
        getOkHttp().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                BRLogger.w(e);
                onLoginFailure("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                // Only a body exactly equal to "1" counts as verified; any other body is logged
                // and reported as a failure with an empty code.
                if (TextUtils.equals("1", body)) {
                    onLoginSuccess(userInfo.getUID());
                } else {
                    BRLogger.d("%s", body);
                    onLoginFailure("");
                }
            }
        });
    }
}
