/*
 * Empty interface with no methods, so it requires nothing of implementers.
 */
package com.evtevia.denple.android.apps.controller;

public interface UIController {
}
