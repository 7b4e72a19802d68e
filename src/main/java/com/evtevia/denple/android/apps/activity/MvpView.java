/*
 * Lets a presenter reach its view's Context and report a lost network connection.
 */
package com.evtevia.denple.android.apps.activity;

import android.content.Context;

/**
 * The view side of a Presenter.
 */
public interface MvpView {
    Context getContext();

    void notConnectNetworking();
}
