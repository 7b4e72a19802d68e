package com.evtevia.denple.android.apps.dialog;

/**
 * Callers pass the DialogInterface button constant first and the dialog's index second.
 */
public interface DlgListener {
    /**
     *
     * @param which
     * the clicked button, e.g. DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE
     * @param listener
     * the index reported by the dialog
     */
    public void onClickDialogButton(int which, int listener);
}
