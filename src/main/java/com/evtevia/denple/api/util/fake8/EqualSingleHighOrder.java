/*
 * Predicate callback that Finder's filter and search methods call on each element.
 */
package com.evtevia.denple.api.util.fake8;

public interface EqualSingleHighOrder<T> {
    public boolean order(T t);
}
