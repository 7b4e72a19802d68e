/*
 * Transform callback whose result Finder.map stores in place of each element.
 */
package com.evtevia.denple.api.util.fake8;

public interface MapOrder<T> {
    public T item(T t);
}
