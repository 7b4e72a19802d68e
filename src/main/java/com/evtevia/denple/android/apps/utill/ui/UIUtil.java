/*
 * Static UI helpers for an Android app. They launch external activities through intents (store
 * page, browser, dialer, image chooser), show and hide the soft keyboard, tint the status bar,
 * read theme colors, and size grids and pages. No state is kept between calls. The device-class
 * checks compare one string resource with three fixed labels, and getPagePerCount builds on them.
 */
package com.evtevia.denple.android.apps.utill.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.evtevia.denple.android.apps.R;
import com.evtevia.denple.android.apps.utill.utill.DeviceUtil;

import java.io.File;

public class UIUtil {

    /**
     * Labels compared against R.string.screen. That string can equal at most one of them, so at
     * most one of isPhone, is7InchTablet and is10InchTablet is true, and a value matching none
     * makes all three false.
     */
    private static final String SCREEN_TABLET_7 = "tablet 7";
    private static final String SCREEN_TABLET_10 = "tablet 10";
    private static final String SCREEN_PHONE = "phone";

    /**
     * App Store 실행
     * @param activity
     */
    public static void startAppStore(Activity activity) { startWebPage(activity, "market://details?id=com.evtevia.denple.android.apps"); }

    public static void startWebPage(Activity activity, String url){
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        activity.startActivity(i);
    }

    /**
     * 키보드 보여주기
     * @param activity
     * @param editText
     */
    public static void showSoftKeyboard(Activity activity, View editText){
        InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(editText, 0);
    }

    /**
     * 키보드 hide
     * @param activity
     * @param editText
     */
    public static void hideSoftKeyboard(Activity activity, View editText){
        InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is keyed on the window token, so any view attached to the same window would work.
        inputMgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void hideSoftKeyboard(Activity activity){
        InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is nothing to take a token from, so a fresh View stands in
        // and getWindowToken is never called on null.
        View v = activity.getCurrentFocus();
        if ( v == null )
            v = new View(activity);

        inputMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * StatusBar 의 색상을 변경 한다.
     * Only Lollipop or Upper
     * @param activity
     * @param updateColor 색상
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void updateStatusBarColor(Activity activity, int updateColor){
        if ( activity == null )
            return;

        // Android 5.0 Lollipop and Upper
        if ( DeviceUtil.checkEnableVersion(Build.VERSION_CODES.LOLLIPOP) ) {
            Window window = activity.getWindow();
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds, so this flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(updateColor);
        }
    }

    /**
     * ColorPrimary 값을 변환해서 리턴 (android:colorPrimary)
     * @return
     */
    public static int getColorPrimary(Context context) {
        // getColor falls back to 0, which is fully transparent, when the attribute cannot be read.
        // The color is copied out before recycle because the array must not be used after it is
        // recycled. getColorPrimaryDark and getColorAccent repeat this with other attributes.
        TypedValue typedValue = new TypedValue();
        int theme = typedValue.data;
        TypedArray array = context.obtainStyledAttributes(theme, new int[] {R.attr.colorPrimary});
        int returnColor = array.getColor(0, 0);
        array.recycle();
        return returnColor;
    }

    /**
     * ColorPrimaryDark 값을 변환해서 리턴 (android:colorPrimaryDark)
     * @return
     */
    public static int getColorPrimaryDark(Context context){
        TypedValue typedValue = new TypedValue();
        int theme = typedValue.data;
        TypedArray array = context.obtainStyledAttributes(theme, new int[] {R.attr.colorPrimaryDark});
        int returnColor = array.getColor(0, 0);
        array.recycle();
        return returnColor;
    }

    /**
     * ColorAccent 값을 변환해서 리턴 (android:colorAccent)
     * @return
     */
    public static int getColorAccent(Context context){
        TypedValue typedValue = new TypedValue();
        int theme = typedValue.data;
        TypedArray array = context.obtainStyledAttributes(theme, new int[] {R.attr.colorAccent});
        int returnColor = array.getColor(0, 0);
        array.recycle();
        return returnColor;
    }

    /**
     * SpanCount 계산
     * @param context
     * @return
     */
    public static int calculateGridItemSpanCount(Context context) {
        // GIRD Item Width size 175dp
        int itemWidth = (int) DeviceUtil.convertDpToPixel(175.0f);
        // Example: if 175dp converts to 525px and the screen is 1080px wide, 1080 / 525 gives 2
        // columns. A screen narrower than one item gives 0.
        Point size = DeviceUtil.getScreenSize(context, false);

        return size.x / itemWidth;
    }

    /**
     * AlertDialog의 메시지 텍스트뷰의 정렬을 지정
     * @param dialog 처리하려는 다이얼로그
     * @return dialog를 반납 (즉시 show)
     */
    public static Dialog dlgMsgGravityShow(Dialog dialog, int gravity){
        // show() comes first because an AlertDialog builds its content views when shown, so before
        // that the message view is not found. A dialog without a message view returns null here,
        // and setGravity then throws NullPointerException.
        dialog.show();
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        textView.setGravity(gravity);
        return dialog;
    }

    /**
     * 전화 연결
     * @param context
     * @param noTell
     */
    public static void startCallActivity(Context context, String noTell){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel://"+noTell));
        // ACTION_DIAL only fills in the dialer, and the user still places the call. When no
        // installed app handles it, a toast is shown instead of letting startActivity throw.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getString(R.string.run_fail_no_apps), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 갤러리 및 카메라를 열 수 있도록 하는 동작 생성
     * @param context
     * @param cameraOutFileUrl
     * @return
     */
    public static Intent createGetImageActionActivity(Context context, String cameraOutFileUrl) {
        // for camera output
        Uri cameraOutFileUri = Uri.fromFile(new File(cameraOutFileUrl));
        // get camera action
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the photo to this file URI rather than returning it in the result,
        // so the caller reads it from cameraOutFileUrl.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutFileUri);
        // get image action
        Intent getImageIntent = new Intent();
        getImageIntent.setType("image/*");
        getImageIntent.setAction(Intent.ACTION_GET_CONTENT);

        Intent chooserIntent = Intent.createChooser(getImageIntent, context.getString(R.string.attach_image));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});

        return chooserIntent;
    }


    public static int calculateViewHeight(int itemCount, int itemRow, int itemHeight) {
        // The multiplication runs before the integer division. For example, (7, 2, 150) gives 300
        // / 7 = 42, and an itemCount of 0 throws ArithmeticException.
        return itemRow * itemHeight / itemCount;
    }

    public static int getPagePerCount(Context context) {
        // Only a 10-inch tablet gets 30 items per page. Phones, 7-inch tablets and unmatched
        // screen values get 20.
        if (UIUtil.is10InchTablet(context)) {
            return 30;
        } else {
            return 20;
        }
    }

    public static boolean isPhone(Context context) {
        String screen = context.getString(R.string.screen);
        return SCREEN_PHONE.equals(screen);
    }

    public static boolean is7InchTablet(Context context) {
        String screen = context.getString(R.string.screen);
        return SCREEN_TABLET_7.equals(screen);
    }

    public static boolean is10InchTablet(Context context) {
        String screen = context.getString(R.string.screen);
        return SCREEN_TABLET_10.equals(screen);
    }
}
