/*
 * Copies the Intent extra "ischangeDailyTask" into CityChannelDetailActivity.changeDailyTask when
 * inject is called with that activity.
 */
package com.obveto.android.user.ui.member.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CityChannelDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CityChannelDetailActivity substitute = (CityChannelDetailActivity)target;
    // The field's current value is the fallback, so a missing extra leaves it unchanged (false as
    // declared).
    substitute.changeDailyTask = substitute.getIntent().getBooleanExtra("ischangeDailyTask", substitute.changeDailyTask);
  }
}
