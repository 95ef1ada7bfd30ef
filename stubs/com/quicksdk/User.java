// Stand-in for the QuickSDK jar.
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.EditText;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

import lombok.Getter;

public class User {
    @Getter
    private static final User instance = new User();

    public void login(Activity activity) {
        LoginNotifier notifier = QuickSDK.getInstance().getLoginNotifier();
        // This stub accepts any typed account name and makes a token from its hash; the real SDK
        // shows the channel's own login.
        EditText account = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle("Account").setView(account)
                .setPositiveButton("OK", (dialog, which) -> {
                    String uid = account.getText().toString();
                    if (uid.isEmpty()) {
                        notifier.onFailed("-1", "no account");
                    } else {
                        notifier.onSuccess(new UserInfo(uid, "token" + uid.hashCode()));
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> notifier.onCancel())
                .show();
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        Log.d("QuickSDK", "setGameRoleInfo isCreate=" + isCreate + " " + roleInfo);
    }
}
