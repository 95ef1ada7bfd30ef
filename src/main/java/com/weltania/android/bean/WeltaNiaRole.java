/*
 * Role data passed to upRole, with roleEvent telling whether the role was created, entered or
 * levelled up.
 */
package com.weltania.android.bean;

import lombok.Getter;

@Getter
public class WeltaNiaRole {
    public enum Event { create, enter, levelUp }

    private String serverId, serverName, roleId, roleName, roleLevel, vipLevel, balance, rolePower;
    private String partyId, partyName, createTime;
    private Event roleEvent;
}
