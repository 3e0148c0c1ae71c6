// Replacement for DBFlow (com.raizlabs.android.dbflow, not served by any registry), used to build and run the app here:
// marks a column field of an entity (the columns themselves are given by the entity's _Table adapter).
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name() default "";
}
