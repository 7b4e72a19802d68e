/*
 * Builds the app's dialogs in static factory methods and returns them unshown, except
 * showUpdateDialog(), which shows its own dialog. Most methods go through createDefaultDialog().
 * It adds a title, message and buttons only for non-empty strings and reports button clicks to a
 * DlgListener as BUTTON_POSITIVE or BUTTON_NEGATIVE, together with the dialog's which value.
 * Localized texts come from the LangPackage held by DBHelper. The web variants host a
 * DenWebViewStandAlone that keeps navigation inside itself, closes the dialog when the page closes
 * its window, and runs window.close() when the dialog is dismissed.
 */
package com.evtevia.denple.android.apps.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtevia.denple.android.apps.R;
import com.evtevia.denple.android.apps.activity.ActLogin;
import com.evtevia.denple.android.apps.mgr.DBHelper;
import com.evtevia.denple.android.apps.model.LangPackage;
import com.evtevia.denple.android.apps.pref.SettingMgr;
import com.evtevia.denple.android.apps.utill.event.impl.BrodCastPacket;
import com.evtevia.denple.android.apps.utill.utill.StringUtil;
import com.evtevia.denple.android.apps.utill.utill.TimeUtil;
import com.evtevia.denple.android.apps.webviews.DenWebViewStandAlone;
import com.evtevia.denple.api.define.DenpleServerType;

import java.util.Date;

public class DlgFactory {

    /**
     * showUpdateDialog() compares only with FORCE_UPDATE, so SOFT_UPDATE and any other value give
     * the form that can be put off.
     */
    public static final int FORCE_UPDATE = 1;
    public static final int SOFT_UPDATE = 2;



    public static Dialog createLogoutConfirmDialog(Context context, DlgListener listener) {
        LangPackage lang = DBHelper.instance(context).getLangPackage();
        return createDefaultDialog(context, null, lang.getAlert_logout(), lang.getText_confirm(), lang.getText_cancel(), listener);
    }

    /**
     * A single-button dialog, because the null negative label leaves out the cancel button.
     * Confirming starts ActLogin with successObject in the KEY_SUCCESS_EVENT_OBJ extra.
     */
    public static Dialog createLoginConfirmDialog(Context context, BrodCastPacket successObject) {
        return createDefaultDialog(context, null, context.getResources().getString(R.string.need_to_login), context.getResources().getString(R.string.confirm), null, new DlgListener() {

            @Override
            public void onClickDialogButton(int button, int which) {
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    Intent intent = new Intent(context, ActLogin.class);
                    intent.putExtra("KEY_SUCCESS_EVENT_OBJ", successObject);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * The positive button carries the network-settings label and the negative button the confirm
     * label; a null listener is accepted, and clicks are then ignored.
     */
    public static Dialog createNetworkCheckDialog(Context context, DlgListener listener) {
        LangPackage lang = DBHelper.instance(context).getLangPackage();
        return createDefaultDialog(context, null, lang.getAlert_network_on(), lang.getText_setting_network(), lang.getText_confirm(), new DlgListener() {
            @Override
            public void onClickDialogButton(int button, int which) {
                if (listener != null) {
                    listener.onClickDialogButton(button, which);
                }
            }
        });
    }

    /**
     * A null or empty string leaves its part out; for example, positive "OK" with a null negative
     * yields one button. The listener is wired only to the buttons, so closing by back or by an
     * outside touch never reaches it.
     */
    public static Dialog createDefaultDialog(Context context, String title, String body, String positive, String negative, DlgListener listener) {
        AlertDialog.Builder builder = createBuilder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(body)) {
            builder.setMessage(body);
        }

        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // For an AlertDialog button, which already equals the button constant, so both
                    // arguments carry BUTTON_POSITIVE here.
                    if (listener != null)
                        listener.onClickDialogButton(DialogInterface.BUTTON_POSITIVE, which);
                }
            });
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null)
                        listener.onClickDialogButton(DialogInterface.BUTTON_NEGATIVE, which);
                }
            });
        }

        Dialog dlg = builder.create();
        // Callers that need a modal dialog turn this off afterwards, as createTextEventDialog()
        // does.
        dlg.setCanceledOnTouchOutside(true);
        return dlg;

    }



    private static AlertDialog.Builder createBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * Shows obj as pretty-printed JSON under a fixed Korean notice title; with no listener, the
     * confirm button only closes the dialog.
     */
    public static Dialog jsCheckAlert(Object obj, Context context) {
        Dialog alert = createDefaultDialog(context, "**네이티브에서 수신했습니다. 데이터를 확인해 주세요.**", StringUtil.objToPrettyJsonString(obj), context.getResources().getString(R.string.confirm), null, null);
        return alert;
    }

    public static void showUpdateDialog(Activity context, String msg, int update, DlgListener listener, DialogInterface.OnDismissListener dialogListener) {
        LangPackage lang = DBHelper.instance(context.getApplicationContext()).getLangPackage();
        // FORCE_UPDATE picks the compulsory-update alert; any other value picks the
        // optional-update alert.
        msg = update == FORCE_UPDATE ? lang.getAlert_new_version_compulsion() : lang.getAlert_isUpdate();
        // A forced update passes a null negative label, so only the update button appears; with
        // the two calls below, the user cannot leave by back or by an outside touch.
        Dialog dialog = createDefaultDialog(context, null, msg, lang.getUpdate(), update == FORCE_UPDATE ? null : lang.getAlert_after_do(), listener);
        // AlertDialog buttons dismiss the dialog, so dialogListener runs after every button press.
        dialog.setOnDismissListener(dialogListener);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The title shows the current type's getTitle(), falling back to PRODUCTION, while the list
     * items use name().
     */
    public static Dialog createServerChangeDialog(Context context, final DlgListener listener) {
        AlertDialog.Builder builder = createBuilder(context);
        DenpleServerType currServerType = DenpleServerType.getCurrentServerType(context);
        // Falls back to PRODUCTION when no current type is found.
        if (currServerType == null) {
            currServerType = DenpleServerType.PRODUCTION;
        }

        // Items follow enum declaration order, so which in the callback indexes values(); for
        // example, which 0 means values()[0]. The click is passed on as BUTTON_POSITIVE.
        DenpleServerType[] values = DenpleServerType.values();
        String items[] = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            items[i] = values[i].name();
        }
        builder.setTitle("서버 변경 (현재 : " + currServerType.getTitle() + ")");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null)
                    listener.onClickDialogButton(DialogInterface.BUTTON_POSITIVE, which);
            }
        });
        // A null click listener means cancel only closes the dialog and never calls the listener.
        builder.setNegativeButton(R.string.cancel, null);
        Dialog dlg = builder.create();
        dlg.setCanceledOnTouchOutside(false);
        return dlg;
    }


    /**
     * dialog 타입 중 text
     *
     * @param context
     * @param title
     * @param body
     * @param listener
     * @return
     */
    public static Dialog createTextEventDialog(Context context, String title, String body, DlgListener listener) {

            // Confirm and cancel buttons; outside touches are disabled here, overriding the value
            // that createDefaultDialog() set.
            LangPackage lang = DBHelper.instance(context).getLangPackage();
            Dialog dialog = createDefaultDialog(context, title, body, lang.getText_confirm(), lang.getText_cancel(), listener);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;

    }

    /**
     * dialog 타입중 image
     *
     * @param context
     * @param imageUrl
     * @param buttonTitle
     * @param listener
     * @return
     */
    public static Dialog createImageEventDialog(Activity context, String imageUrl, String buttonTitle, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        // Fresco must be initialized before a layout holding a SimpleDraweeView is inflated, so
        // this call comes before setContentView().
        Fresco.initialize(context);
        dialog.setContentView(R.layout.dg_popup_message);
        // The transparent window background leaves only the layout's own shapes visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView cancel = (ImageView) dialog.findViewById(R.id.fake_iv_x);
        SimpleDraweeView image = (SimpleDraweeView) dialog.findViewById(R.id.img);
        image.setImageURI(Uri.parse(imageUrl));

        // Image taps go to the caller's listener; nothing here dismisses the dialog on a tap.
        image.setOnClickListener(listener);

        cancel.setVisibility(View.VISIBLE);

        return dialog;
    }

    public static Dialog createWebEventDialog(Context context, String url, final DlgListener listener) {
        final Dialog dialog = new Dialog(context);
        final DenWebViewStandAlone webView = new DenWebViewStandAlone(context);

        webView.init();
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                dialog.dismiss();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });

        dialog.setContentView(webView);


        // Dismissing the dialog asks the loaded page, through JavaScript, to close its window.
        dialog.setOnDismissListener(d -> webView.loadUrl("javascript:window.close()"));
        dialog.setCanceledOnTouchOutside(false);

        return dialog;

    }

    /**
     * remote config dialog
     *
     * @param context
     * @param type            image/text/web
     * @param title           다이얼로그 제목
     * @param body            다이얼로그 텍스트 내용
     * @param positive
     * @param negative
     * @param showNeutral
     * @param webUrl
     * @param imageUrl
     * @param listener
     * @param imageListener
     * @return
     */
    public static Dialog createRemoteConfigDefaultDialog(Context context, String type, String title, String body, String positive, String negative, boolean showNeutral, String webUrl, String imageUrl, DlgListener listener, View.OnClickListener imageListener) {
        // type selects the builder and layout. Null or empty becomes "image" with the default
        // style, "text" uses the default style, and any other value uses EventAlertDialogStyle. So
        // an explicit "image" is styled while an empty type is not, and a type that matches no
        // case below, such as "video", returns null.
        AlertDialog.Builder builder;

        if (!TextUtils.isEmpty(type)) {
            if (type.equals("text")) {
                builder = createBuilder(context);
            } else {
                builder = new AlertDialog.Builder(context, R.style.EventAlertDialogStyle);
            }
        } else {
            type = "image";
            builder = createBuilder(context);
        }
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null)
                        listener.onClickDialogButton(DialogInterface.BUTTON_POSITIVE, which);
                }
            });
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null)
                        listener.onClickDialogButton(DialogInterface.BUTTON_NEGATIVE, which);
                }
            });
        }

        // The neutral button reads "don't show today". With a listener set, it reports
        // BUTTON_NEUTRAL and then stores today's date through SettingMgr; with a null listener, no
        // date is saved. It dismisses the dialog in both cases.
        if (showNeutral) {
            builder.setNeutralButton("오늘 그만보기", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClickDialogButton(DialogInterface.BUTTON_NEUTRAL, which);

                        Date date = new Date();
                        String today = TimeUtil.convertDateToYYYY_MM_DD(date);
                        SettingMgr.instance(context).setTodayPopup(today);
                    }
                    dialog.dismiss();
                }
            });
        }

        Dialog dialog = null;

        // type cannot be null here because of the fallback above, so switching on it cannot throw.
        switch (type) {
            case "text":
                // Only this branch uses body; the image and web layouts ignore it.
                if (!TextUtils.isEmpty(body)) {
                    builder.setMessage(body);
                }

                dialog = builder.create();

                dialog.setCanceledOnTouchOutside(false);

                break;
            case "image":
                View view = LayoutInflater.from(context).inflate(R.layout.dg_popup_message, null);
                SimpleDraweeView image = view.findViewById(R.id.img);

                builder.setView(view);
                dialog = builder.create();

                // The dialog exists only after create(), so changes to its window come after that
                // call.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                image.setImageURI(Uri.parse(imageUrl));
                image.setOnClickListener(imageListener);

                dialog.setCanceledOnTouchOutside(false);

                break;

            case "web":
                View viewWebView = LayoutInflater.from(context).inflate(R.layout.dg_webview, null);
                DenWebViewStandAlone webView = viewWebView.findViewById(R.id.denwv);
                webView.init();
                // These settings run after init(), so they take effect over whatever init()
                // applied: no JavaScript, no multiple windows and no zoom controls.
                webView.getSettings().setJavaScriptEnabled(false);
                webView.getSettings().setSupportMultipleWindows(false);
                webView.getSettings().setBuiltInZoomControls(false);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
                webView.loadUrl(webUrl);

                builder.setView(viewWebView);
                dialog = builder.create();

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // An effectively final copy of dialog, needed because dialog is reassigned and the
                // anonymous client below captures it.
                Dialog finalDialog = dialog;
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onCloseWindow(WebView window) {
                        finalDialog.dismiss();
                    }
                });
                webView.setWebViewClient(new WebViewClient() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        view.loadUrl(request.getUrl().toString());
                        return true;
                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }

                });


                // Same dismiss hook as in createWebEventDialog().
                dialog.setOnDismissListener(d -> webView.loadUrl("javascript:window.close()"));

                break;
        }


        // Null when type matched no case.
        return dialog;
    }


}
