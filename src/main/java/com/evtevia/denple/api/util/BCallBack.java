/*
 * Single-method callback that hands one result of type T to its receiver.
 */
package com.evtevia.denple.api.util;

public interface BCallBack<T> {
    void onResult(T result);
}
