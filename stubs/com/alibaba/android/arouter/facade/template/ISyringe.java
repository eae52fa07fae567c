/* Stand-in for ARouter's ISyringe, which each $$ARouter$$Autowired injector implements. */
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
