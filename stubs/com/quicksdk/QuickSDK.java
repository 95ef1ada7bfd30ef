// Stand-in for the QuickSDK jar.
package com.quicksdk;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class QuickSDK {
    @Getter
    private static final QuickSDK instance = new QuickSDK();

    private InitNotifier initNotifier;
    private ExitNotifier exitNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private PayNotifier payNotifier;
    private SwitchAccountNotifier switchAccountNotifier;

    public boolean isShowExitDialog() {
        // Fixed true in this stub; in the real SDK the answer depends on the channel.
        return true;
    }
}
