/*
 * A settings row that shows a title, a summary and the app version followed by an arrow. Each bind
 * fills the text views from DBHelper's language package and DeviceUtil. It keeps references to
 * those views so that setViewInfo can later overwrite or hide them.
 */
package com.evtevia.denple.android.apps.pref;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtevia.denple.android.apps.R;
import com.evtevia.denple.android.apps.mgr.DBHelper;
import com.evtevia.denple.android.apps.model.LangPackage;
import com.evtevia.denple.android.apps.utill.utill.DeviceUtil;

public class PrefVersionCheck extends Preference {

    private TextView tvVersion;
    private TextView tvTitle;
    private TextView tvSummary;

    private PreferenceViewHolder mHolder;
    private View mView;

    public PrefVersionCheck(Context context) {
        super(context);
        setWidgetLayoutResource(R.layout.pref_version_info);
    }

    public PrefVersionCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrefVersionCheck(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PrefVersionCheck(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        mHolder = holder;
        mView = holder.itemView;

        holder.setDividerAllowedAbove(true);
        holder.setDividerAllowedBelow(false); // 구분선 설정

        holder.itemView.setPadding(0, 0, (int) DeviceUtil.convertDpToPixel(16), 0);
        // The 68dp height is converted to pixels and applied to the root of the row's view.
        holder.itemView.getRootView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DeviceUtil.convertDpToPixel(68)));


        tvTitle = (TextView) holder.itemView.findViewById(R.id.title);
        tvSummary = (TextView) holder.itemView.findViewById(R.id.summary);
        tvVersion = (TextView) holder.itemView.findViewById(R.id.widget_text);

        final LangPackage langPackage = DBHelper.instance(getContext()).getLangPackage();
        tvTitle.setText(langPackage.getText_version_info());
        tvSummary.setText(langPackage.getAlert_update_new());

        // For a version of 1.2.3 the widget text reads "1.2.3 >".
        tvVersion.setText(DeviceUtil.getAppVersion(getContext()) + " >");
    }

    /**
     * Works only after a bind has stored the views. Before that the fields are null, and the first
     * setText throws NullPointerException. A later bind writes the default texts back but does not
     * change visibility, so a view hidden here stays hidden.
     */
    public void setViewInfo( String title, String summary, String version) {

        tvTitle.setText(title);

        // A null summary or version hides that view instead of clearing its text.
        if ( summary != null)
            tvSummary.setText(summary);
        else
            tvSummary.setVisibility(View.GONE);

        if ( version != null)
            tvVersion.setText(version);
        else
            tvVersion.setVisibility(View.GONE);
    }


}
