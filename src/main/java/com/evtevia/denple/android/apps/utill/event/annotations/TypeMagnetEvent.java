/*
 * Marks methods with an annotation that is kept at runtime, so code can find it by reflection
 * while the app runs.
 */
package com.evtevia.denple.android.apps.utill.event.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.METHOD)
public @interface TypeMagnetEvent {
}
