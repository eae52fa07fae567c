/*
 * Runs a two-step sign-in. One button asks the server for an SMS code for the typed mobile number,
 * and the other sends the number and the code to loginWithCode. Both buttons go through one click
 * handler, which checks the number first. A successful login stores the returned user and token in
 * LoginManager, announces it on the event bus and closes with RESULT_OK; a failure only shows the
 * server's message.
 */
package com.obveto.android.user.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.common.base.SystemBarActivity;
import com.obveto.android.common.callback.LifecycleCallback;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.user.R;
import com.obveto.android.user.service.UserHttpApi;

/**
 * Signs in with the mobile number and an SMS code ("/USER/LoginRegisterActivity"); a new number is
 * registered by the same call. Once signed in, the user is kept, KEY_UserLoginSuccess is posted and
 * the screen finishes with RESULT_OK.
 */
public class LoginRegisterActivity extends SystemBarActivity {
    /**
     * Area number sent with the mobile number, on the code request and on the login alike.
     */
    private static final String AREA_NO = "86";
    /** The code request's type for signing in. */
    private static final String CODE_TYPE_LOGIN = "1";

    private final UserHttpApi api = new UserHttpApi();
    private EditText mobileInput;
    private EditText codeInput;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_register;
    }

    @Override
    protected void initView() {
        mobileInput = findView(R.id.login_mobile);
        codeInput = findView(R.id.login_code);
        findView(R.id.login_send_code).setOnClickListener(this);
        findView(R.id.login_submit).setOnClickListener(this);
    }

    @Override
    protected void bindEvent() {
        CommonTitleBar titleBar = findView(R.id.login_title_bar);
        titleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void processClick(View v) {
        // Checked before the buttons are told apart, so neither the code request nor the login
        // goes out without a number.
        String mobile = mobileInput.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToastMsgShort(getString(R.string.login_mobile_empty));
            return;
        }
        if (v.getId() == R.id.login_send_code) {
            api.getAuthCode(mobile, AREA_NO, CODE_TYPE_LOGIN, new LifecycleCallback<String>(this) {
                @Override
                public void onSuccess(String data) {
                    showToastMsgShort(getString(R.string.login_code_sent));
                }

                @Override
                public void onFailed(int code, String msg) {
                    showToastMsgShort(msg);
                }
            });
            // Returns so that a tap on the send-code button never falls through to the login
            // below.
            return;
        }
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToastMsgShort(getString(R.string.login_code_empty));
            return;
        }
        // The loading dialog is hidden in both callbacks, so every way out of the request closes
        // it.
        showDialogLoading();
        api.loginWithCode(mobile, code, AREA_NO, null, false, "", new LifecycleCallback<UserInfo>(this) {
            @Override
            public void onSuccess(UserInfo user) {
                hideDialogLoading();
                // The user and token are stored first, ahead of the event and of finish().
                LoginManager.saveUserInfo(user);
                LoginManager.setToken(user.getToken());
                LiveEventBus.get("KEY_UserLoginSuccess").post(user);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                hideDialogLoading();
                showToastMsgShort(msg);
            }
        });
    }
}
