/*
 * Callback that Finder.forEach invokes once per element, in list order.
 */
package com.evtevia.denple.api.util.fake8;

public interface forEachm<T> {
  public void loop(T t);
}
