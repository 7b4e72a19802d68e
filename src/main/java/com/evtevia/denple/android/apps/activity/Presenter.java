/*
 * Ties a presenter to one view through attachView and detachView, and relays loss of the network.
 */
package com.evtevia.denple.android.apps.activity;

/**
 * A screen's presenter, driving the view V that is attached to it.
 */
public interface Presenter<V> {
    void attachView(V view);

    void detachView();

    void notConnectNetworking();
}
