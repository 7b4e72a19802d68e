/*
 * A settings row whose whole layout is an update button labelled from DBHelper's language package.
 * A click listener can be set before or after the row is bound. It is kept in a field and attached
 * on each bind, and it is also attached at once if a button is already bound.
 */
package com.evtevia.denple.android.apps.pref;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.evtevia.denple.android.apps.R;
import com.evtevia.denple.android.apps.mgr.DBHelper;
import com.evtevia.denple.android.apps.model.LangPackage;

public class PrefGoToUpdate extends Preference {


    private Button mBtnUpdate;
    private View.OnClickListener mClickListener;

    public PrefGoToUpdate(Context context) {
        super(context);
        // setLayoutResource replaces the entire row layout, not just the widget area; the XML
        // constructors do not set it.
        setLayoutResource(R.layout.pref_goto_update);
    }

    public PrefGoToUpdate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrefGoToUpdate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PrefGoToUpdate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        mBtnUpdate =  (Button) holder.itemView.findViewById(R.id.btnUpdate);
        if (mClickListener != null)
            mBtnUpdate.setOnClickListener(mClickListener);
        // Must run after the lookup above, since it writes to mBtnUpdate.
        setLangText();
    }

    private void setLangText() {
        final LangPackage langPackage = DBHelper.instance(getContext()).getLangPackage();
        mBtnUpdate.setText(langPackage.getAlert_go_update());
    }

    public void setOnClickListener( View.OnClickListener clickListener){
        mClickListener = clickListener;

        if ( mBtnUpdate != null)
            mBtnUpdate.setOnClickListener(mClickListener);
    }
}
