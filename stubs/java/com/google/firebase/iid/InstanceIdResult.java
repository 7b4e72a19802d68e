/*
 * Stand-in for Firebase Instance ID's result (the served one needs Google's servers).
 */
package com.google.firebase.iid;

/**
 * Only getToken here; Firebase's interface also has getId.
 */
public interface InstanceIdResult {
    String getToken();
}
