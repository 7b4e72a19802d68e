/*
 * Generic single-method callback that receives one value of type T.
 */
package com.evtevia.denple.android.apps.utill.event.interfaces;

public interface TypeEventListener<T> {
   void onTypeEvent(T t);
}
