/* Stand-in for ARouter's @Route: the app writes it without a path; the route table is the start's. */
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Route {
    /**
     * ARouter makes path required; this stub lets it default to empty.
     */
    String path() default "";
}
