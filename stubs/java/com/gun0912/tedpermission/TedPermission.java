/*
 * Stand-in for TedPermission (not served here): reports granted when the app holds every
 * permission asked, else shows the denied message and then reports denied with the list.
 */
package com.gun0912.tedpermission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;

public class TedPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private PermissionListener mListener;
        private CharSequence mDeniedMessage;
        private String[] mPermissions = new String[0];

        Builder(Context context) {
            mContext = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setDeniedMessage(CharSequence deniedMessage) {
            mDeniedMessage = deniedMessage;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            mPermissions = permissions;
            return this;
        }

        /**
         * Never asks the user: only permissions already held count as granted, while TedPermission
         * first requests the missing ones.
         */
        public void check() {
            ArrayList<String> denied = new ArrayList<>();
            for (String permission : mPermissions) {
                if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                mListener.onPermissionGranted();
            } else if (TextUtils.isEmpty(mDeniedMessage)) {
                mListener.onPermissionDenied(denied);
            } else {
                new AlertDialog.Builder(mContext)
                        .setMessage(mDeniedMessage)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> mListener.onPermissionDenied(denied))
                        .show();
            }
        }
    }
}
