/*
 * Single-method callback that receives an int rate and a String text.
 */
package com.evtevia.denple.android.apps.dialog;

public interface DlgEvalListener {
    public void onClickEvalButton(int rate, String text);
}
