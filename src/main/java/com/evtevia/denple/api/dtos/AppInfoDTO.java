/*
 * Holds the server's reply for one service. Only the version and the update type have getters;
 * serviceId has none.
 */
package com.evtevia.denple.api.dtos;

/**
 * The server's app info for one service: the latest Android version and how to update to it
 * (updateType "1" forced, "2" soft).
 */
public class AppInfoDTO {
    String serviceId;
    String androidVersion;
    String updateType;

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getUpdateType() {
        return updateType;
    }
}
