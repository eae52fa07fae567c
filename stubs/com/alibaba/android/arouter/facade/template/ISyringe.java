/* Stand-in for ARouter's ISyringe; an injector implements inject or its short name a, each hands on to the other. */
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    default void inject(Object target) {
        a(target);
    }

    default void a(Object target) {
        inject(target);
    }
}
