// Stand-in for the QuickSDK jar.
package com.quicksdk.entity;

import lombok.Data;

@Data
public class GameRoleInfo {
    private String serverID, serverName, gameRoleName, gameRoleID, gameUserLevel, vipLevel, gameBalance;
    private String partyId, partyName, partyRoleId, partyRoleName, roleCreateTime, gameRoleGender;
    private String gameRolePower, professionId, profession, friendlist;
}
