package com.obveto.android.sjbty.ui.i.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the "sport_type" string extra into sportType; without the extra, its "" default stays. The
 * target must be a LoginWithPhoneNumActivity.
 */
public class LoginWithPhoneNumActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        LoginWithPhoneNumActivity substitute = (LoginWithPhoneNumActivity)target;
        substitute.sportType = substitute.getIntent().getStringExtra("sport_type") != null ? substitute.getIntent().getStringExtra("sport_type") : substitute.sportType;
    }
}
