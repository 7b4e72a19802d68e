/*
 * Callback taking a scroll's previous and new x and y positions.
 */
package com.evtevia.denple.android.apps.webviews;

public interface webViewScrollListener {
	void onScroll(int oldX, int oldY, int x, int y);
}
