/*
 * Static, stateless device queries: SDK level checks, the installed app version through
 * VersionChecker, dp-to-pixel conversion, screen size and natural orientation. The window-based
 * methods read the default display each time they are called.
 */
package com.evtevia.denple.android.apps.utill.utill;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Surface;
import android.view.WindowManager;

import com.evtevia.denple.android.apps.utill.functional.VersionChecker;

public class DeviceUtil {

    /**
     * True when the running SDK is at least sdkInt.
     */
    public static boolean checkEnableVersion(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }

    public static String getAppVersion(Context context) {
        // Returns whatever VersionChecker.getDeviceVersion gives, unchanged.
        return VersionChecker.getDeviceVersion(context);
    }

    public static float convertDpToPixel(float dp) {
        // Uses the system resources' density, not a context's. For example, at density 2.0, 16 dp
        // becomes 32 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * The display's size in pixels; with includeDecor the real size, with the system bars.
     */
    public static Point getScreenSize(Context context, boolean includeDecor) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        if (includeDecor) {
            wm.getDefaultDisplay().getRealSize(size);
        } else {
            wm.getDefaultDisplay().getSize(size);
        }
        return size;
    }

    /**
     * True when the device's natural orientation is portrait: the current orientation, turned back
     * by the display's rotation.
     */
    public static boolean isDefaultVertical(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Example: a phone held sideways reports rotation 90 and landscape, so portrait is false
        // and turned is true; they differ, which gives true. A tablet that is natural landscape,
        // at rotation 0, gives false and false, which gives false.
        int rotation = wm.getDefaultDisplay().getRotation();
        boolean portrait = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        boolean turned = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        return portrait != turned;
    }
}
