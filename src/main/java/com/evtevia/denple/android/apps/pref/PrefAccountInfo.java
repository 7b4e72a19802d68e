/*
 * A settings row that shows the signed-in member's name, login id and profile photo. It reads them
 * again from AccountMgr every time the row is bound. When no photo URI is stored, a built-in
 * account icon is shown instead.
 */
package com.evtevia.denple.android.apps.pref;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtevia.denple.android.apps.R;
import com.evtevia.denple.android.apps.utill.utill.DeviceUtil;

public class PrefAccountInfo extends Preference {


    public PrefAccountInfo(Context context) {
        super(context);
        // Only this constructor installs the account widget layout; the constructors used for XML
        // inflation leave it unset here.
        setWidgetLayoutResource(R.layout.pref_account_info);
    }

    public PrefAccountInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrefAccountInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PrefAccountInfo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        holder.setDividerAllowedAbove(true);

        // The row gets 16dp of right padding and a 72dp height, converted to pixels. The row's
        // layout params are replaced on each bind.
        holder.itemView.setPadding(0, 0, (int) DeviceUtil.convertDpToPixel(16), 0);
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) DeviceUtil.convertDpToPixel(72)));

        TextView tvName = (TextView)holder.itemView.findViewById(R.id.tvName);
        // Name and id are null if never stored, and TextView.setText treats null as empty text.
        tvName.setText(AccountMgr.instance(getContext()).getMemberName());

        TextView tvLoginID = (TextView)holder.itemView.findViewById(R.id.tvLoginID);
        tvLoginID.setText(AccountMgr.instance(getContext()).getMemberId());

        SimpleDraweeView sdvProile = (SimpleDraweeView)holder.itemView.findViewById(R.id.sdvProfile);
        String uri = AccountMgr.instance(getContext()).getMemberUserPhoto();
        // TextUtils.isEmpty covers both null and an empty string, so a blanked photo value also
        // falls back to the placeholder icon.
        if ( TextUtils.isEmpty(uri) )
            sdvProile.setImageResource(R.drawable.ic_account_circle);
        else
            sdvProile.setImageURI(uri);
    }

}
