/*
 * Names the x-total-count header and lets implementers report a total count.
 */
package com.evtevia.denple.api.util;

public interface HttpHeaderValues {
    String X_TOTAL_COUNT = "x-total-count";

    int getTotalCount();
}
