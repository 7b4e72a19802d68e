/*
 * Generic callback with two outcomes: onResult takes a T and error takes an E.
 */
package com.evtevia.denple.android.apps.utill.functional;

public interface BCallBackWithError <T,E> {
  void onResult(T t);
  void error(E e);
}
