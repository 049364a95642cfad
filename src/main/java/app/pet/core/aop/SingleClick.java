/*
 * Retained at runtime so it can be found by reflection; an unset value means 1000 ms.
 */
package app.pet.core.aop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a click handler that ignores a second click on the same view within {@link #value()} milliseconds.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SingleClick {
    long value() default 1000;
}
