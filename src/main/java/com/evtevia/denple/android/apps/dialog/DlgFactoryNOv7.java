/*
 * Builds the same dialog as DlgFactory.createDefaultDialog(), but with the framework
 * android.app.AlertDialog instead of the support library one. Parts with null or empty text are
 * left out, and button clicks reach the listener as BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
package com.evtevia.denple.android.apps.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class DlgFactoryNOv7 {

    public static Dialog createDefaultDialog(Context context, String title, String body, String positive, String negative, DlgListener listener) {
        AlertDialog.Builder builder = createBuilder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if(!TextUtils.isEmpty(body)){
            builder.setMessage(body);
        }

        // A null listener is allowed; clicks then only close the dialog.
        if(!TextUtils.isEmpty(positive)){
            builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(listener != null)
                        listener.onClickDialogButton(DialogInterface.BUTTON_POSITIVE,which);
                }
            });
        }
        if(!TextUtils.isEmpty(negative)){
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(listener != null)
                        listener.onClickDialogButton(DialogInterface.BUTTON_NEGATIVE,which);
                }
            });
        }

        Dialog dlg = builder.create();
        // An outside touch cancels the dialog without calling the listener, which is attached only
        // to the buttons.
        dlg.setCanceledOnTouchOutside(true);
        return dlg;

    }


    /**
     * The framework builder uses the default dialog theme that the context resolves.
     */
    private static AlertDialog.Builder createBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

}
