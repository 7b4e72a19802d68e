/*
 * Shows a short or long toast through the application context, but only while the static Debug
 * flag is true.
 */
package com.evtevia.denple.android.apps.utill.functional;

import android.widget.Toast;

import com.evtevia.denple.android.apps.DenpleApp;

public class Ts {

  /**
   * Starts false, so both methods do nothing until this package-private flag is set to true.
   */
  static boolean Debug = false;


  public static void s(String message){
    if(Debug)
    Toast.makeText(DenpleApp.getContext(),message, Toast.LENGTH_SHORT).show();
  }

  public static void l(String message){
    if(Debug)
    Toast.makeText(DenpleApp.getContext(),message, Toast.LENGTH_LONG).show();
  }
}
