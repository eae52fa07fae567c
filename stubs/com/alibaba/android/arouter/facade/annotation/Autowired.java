/* Stand-in for ARouter's @Autowired: marks a field that the $$ARouter$$Autowired class fills. */
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface Autowired {
    /**
     * ARouter's annotation also has required and desc; this stub lacks both.
     */
    String name() default "";
}
