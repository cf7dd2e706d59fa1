// Stand-in for the PoolSdk host framework (com.sybevio.app.sdk.framework, not served): only what the
// channel plug-in PoolProxyChannel and the example game use; its server is the backend stand-in.
package com.sybevio.app.sdk.framework;

/** The game's role; call type "1" role login, "2" role created, "3" level up. */
public class PoolRoleInfo {
    private String callType;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String serverID;
    private String serverName;

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
