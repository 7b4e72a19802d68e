/*
 * The push-registration request body, filled by the caller through setters. The same class is the
 * parsed reply of postRegist. Fields the caller leaves unset stay null, or false for activated.
 */
package com.evtevia.denple.api.dtos;

/**
 * A device's push registration, sent to the server and answered back.
 */
public class MemberPushDTO {
    String pushKey;
    String service;
    String osType;
    boolean activated;
    String agentVersion;
    String memberId;

    public void setPushKey(String pushKey) {
        this.pushKey = pushKey;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public void setAgentVersion(String agentVersion) {
        this.agentVersion = agentVersion;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
