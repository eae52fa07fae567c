/*
 * Fills the routed activity's qiupiaoCount field from the launching intent's "qiupiao_count"
 * string extra. inject casts its target to that activity type, and a SerializationService is
 * fetched into a field first.
 */
package com.obveto.android.user.ui.member.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AlphaMasterClassPlayerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AlphaMasterClassPlayerActivity substitute = (AlphaMasterClassPlayerActivity)target;
    substitute.qiupiaoCount = substitute.getIntent().getStringExtra("qiupiao_count");
  }
}
