/*
 * Receives the outcome of a version check: installed version, market version and result code.
 */
package com.evtevia.denple.android.apps.utill.functional;

public interface VersionListener {
   public  static int SomethingState = 999;
  public  void isMatch(String deviceVersion, String marketVersion, int result);


}
