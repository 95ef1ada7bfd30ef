// Stand-in for the QuickSDK jar.
package com.quicksdk.entity;

import lombok.Data;

@Data
public class UserInfo {
    private final String UID, token;
}
