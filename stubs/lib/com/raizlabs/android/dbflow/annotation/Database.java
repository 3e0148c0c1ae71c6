// Replacement for DBFlow (com.raizlabs.android.dbflow, not served by any registry), used to build and run the app here:
// marks the database class; the file is <name>.db, the name defaulting to the class's simple name.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Database {
    int version();

    String name() default "";
}
