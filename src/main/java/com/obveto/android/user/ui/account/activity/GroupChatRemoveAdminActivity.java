/*
 * Lets the user replace the account's mobile number. The current number is shown masked, and the
 * user types a new number with an area code and a verification code. sendAuthCode validates the
 * number, then either runs the Gee4Utils verification step, whose onSuccess starts the countdown
 * and calls requestAuthCode, or requests the code directly. submitChange validates both fields and
 * calls changeMobile; on success fetchUserInfo leads to onChangeSuccess, which updates the cached
 * user, posts an update event and closes the screen. selectedAreaCode is shared by the length
 * filter, every validation check and both API calls.
 */
package com.obveto.android.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.obveto.android.baselib.data.UserAreaNo;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.baselib.utils.DefaultV;
import com.obveto.android.baselib.utils.SimpleTextWatcher;
import com.obveto.android.baselib.widget.CommonEditText;
import com.obveto.android.baselib.widget.countryCodePicker.CountryCodePickerPopWin;
import com.obveto.android.common.base.SystemBarActivity;
import com.obveto.android.common.callback.LifecycleCallback;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.FormatUtil;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.common.widget.SuperTextView;
import com.obveto.android.gee.Gee4Utils;
import com.obveto.android.manager.VibratorManager;
import com.obveto.android.user.R;
import com.obveto.android.user.data.UpdateUserInfo;
import com.obveto.android.user.service.UserHttpApi;
import com.obveto.android.user.utils.UserLoginUtils;

import org.jetbrains.annotations.Nullable;

public class GroupChatRemoveAdminActivity extends SystemBarActivity {

    /**
     * Intent extra keys read in onActivityResult when request 1001 returns; the area code under
     * EXTRA_AREA_CODE is read as an int, not a string.
     */
    public static String EXTRA_AREA_CODE = "AREA_CODE";

    public static String EXTRA_AREA_COUNTRY = "AREA_COUNTTRY";

    private SuperTextView mobileTextView;
    private CommonEditText mobileInput;
    private CommonEditText codeInput;
    private TextView sendCodeButton;
    /**
     * Set from the passed UserInfo in initData and stays null when no "info" extra was given;
     * sendAuthCode refuses a new number equal to it.
     */
    private String originalMobile;
    private Button submitButton;

    private LinearLayout areaLayout;
    private TextView areaNameTextView;
    private TextView areaCodeTextView;
    private String selectedAreaName;
    private CommonTitleBar titleBar;

    /**
     * Created once in initView; while it is non-null, sendAuthCode requests a code only after its
     * onSuccess callback fires.
     */
    private Gee4Utils geeUtils;

    /**
     * These are constant variables (final, initialised with literals), which is what allows
     * setInputLengthByAreaCode to use them as switch case labels.
     */
    private final String codeChina = "86";    // 中国
    private final String codePhilippines = "63"; // 菲律宾
    private final String codeCambodia = "855";   // 柬埔寨
    private final String codeMalaysia = "60";    // 马来西亚
    private final String codeHongKong = "852";   // 香港

    /**
     * Digits-only copy of the input, written by sendAuthCode and submitChange; the verification
     * callback and onChangeSuccess read it later, so it always holds the value from the most
     * recent button press.
     */
    private String newMobile = "";
    private String newAuthCode = "";

    private UserLoginUtils loginUtils = new UserLoginUtils();
    private UserHttpApi userApi = new UserHttpApi();

    private CountryCodePickerPopWin countryCodePicker = null;
    /**
     * Holds the area code digits without "+", starting at "86". The matching length filter is
     * applied only when a code is picked, so until then the field keeps the limit set in its
     * layout.
     */
    private String selectedAreaCode = codeChina;

    // 根据区号设置输入框长度
    private void setInputLengthByAreaCode(String areaCode) {
        // setFilters replaces the field's whole filter array, so any filter set elsewhere is
        // dropped. The cap counts every character in the field, including any spaces left by
        // formatting. For example, 86 or 63 give 13, 855 or 852 give 10, 60 gives 12, and any
        // other code gives 22.
        switch (areaCode) {
            case codeChina:
            case codePhilippines:
                mobileInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                break;
            case codeCambodia:
            case codeHongKong:
                mobileInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            case codeMalaysia:
                mobileInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                break;
            default:
                mobileInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
        }
    }

    /**
     * Checks only that both fields are non-empty; format checks happen in submitChange. The button
     * is dimmed to half alpha while disabled.
     */
    private void updateSubmitButtonState() {
        String mobile = mobileInput.getText().toString();
        String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.5f);
        } else {
            submitButton.setEnabled(true);
            submitButton.setAlpha(1.0f);
        }
    }

    /**
     * Built once from initView and shown from processClick. Because cancelable(false) is set, it
     * can only be closed through its buttons.
     */
    private void initCountryPicker() {
        countryCodePicker = new CountryCodePickerPopWin.Builder(this, new CountryCodePickerPopWin.OnCodePickedListener() {

            @Override
            public void onCodePicked(UserAreaNo stateBean) {
                // stateCode is turned into a string by concatenation, so a picked code 855 becomes
                // "855" and the input is capped at 10 characters.
                selectedAreaCode = stateBean.getStateCode() + "";
                // 根据选择的区号设置输入框长度限制
                setInputLengthByAreaCode(selectedAreaCode);
                areaNameTextView.setText(stateBean.getZhName());
                areaCodeTextView.setText("+" + selectedAreaCode);
                // The old number may not fit the new code's length or format. Clearing the field
                // also fires the text watcher, which resets the colour and disables submit.
                mobileInput.setText(""); // 清空手机号输入框
            }
        }).cancelTextColor(ContextCompat.getColor(this, R.color.grey_99))
                .confirmTextColor(ContextCompat.getColor(this, R.color.color_ff3683FF))
                .confirmText(getString(R.string.o4))
                .cancelText(getString(R.string.oi))
                .cancelable(false)
                .build();
    }

    @Override
    protected void bindEvent() {
        submitButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        areaCodeTextView.setOnClickListener(this);
        areaNameTextView.setOnClickListener(this);
        // When the field loses focus, the spaces are stripped and the number is checked against
        // the selected area code; an invalid number gets the colo_67B6FF colour and the
        // R.string.pm toast. When the field regains focus, the normal skin colour is restored.
        mobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!FormatUtil.isValidPhone(selectedAreaCode, mobileInput.getText().toString().replaceAll(" ", ""))) {
                        mobileInput.setTextColor(ContextCompat.getColor(getContext(), R.color.colo_67B6FF));
                        ToastUtils.show(GroupChatRemoveAdminActivity.this, R.string.pm, 3);
                    }
                } else {
                    mobileInput.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_303744_F2F2F2));
                }
            }
        });
        // The left title-bar button closes the screen without sending anything.
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {

            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initView() {
        submitButton = findViewById(R.id.zmw);
        sendCodeButton = findViewById(R.id.zmu);
        titleBar = findViewById(R.id.eb);
        mobileTextView = findViewById(R.id.zmy);
        mobileInput = findViewById(R.id.zmo);
        codeInput = findViewById(R.id.ens);
        areaLayout = findViewById(R.id.ene);
        areaCodeTextView = findViewById(R.id.en3);
        areaNameTextView = findViewById(R.id.oad);
        // After formatting, the number is checked for validity only once its digits (spaces
        // stripped) reach the full length for the area code. A full but invalid number turns
        // color_ff5d5d and shows a toast; shorter or valid numbers keep the skin colour.
        mobileInput.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                FormatUtil.formatPhoneInput(mobileInput, s, start, before);
                if (FormatUtil.isPhoneLengthFull(selectedAreaCode, mobileInput.getText().toString().replaceAll(" ", ""))) {
                    if (!FormatUtil.isValidPhone(selectedAreaCode, mobileInput.getText().toString().replaceAll(" ", ""))) {
                        mobileInput.setTextColor(ContextCompat.getColor(GroupChatRemoveAdminActivity.this, R.color.color_ff5d5d));
                        ToastUtils.show(AppUtils.getString(R.string.pm));
                    } else {
                        mobileInput.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_303744_F2F2F2));
                    }
                } else {
                    mobileInput.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_303744_F2F2F2));
                }
                // Runs on every edit, so the submit button tracks the mobile field as well as the
                // code field.
                updateSubmitButtonState();
            }
        });
        // Only onTextChanged matters here; it keeps the submit button state in step with the code
        // field.
        codeInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButtonState();
            }
        });
        initCountryPicker();

        // The null check means one verifier per activity instance. Its onFailed has no body, so a
        // failed check starts no countdown and sends no request.
        if (geeUtils == null) {
            geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {

                @Override
                public void onFailed(int code, String msg) {

                }

                @Override
                public void onSuccess() {
                    // The countdown starts before the request; if the request fails,
                    // requestAuthCode's onFailed resets it.
                    loginUtils.startCountDown(sendCodeButton, mobileInput, getResources());
                    requestAuthCode(newMobile);
                }
            });
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        UserInfo info = intent.getParcelableExtra("info");
        if (info != null) {
            // DefaultV.nonNull feeds both values into the display string; the area number gets a
            // "+" only when it is non-empty and lacks one.
            String mobile = DefaultV.nonNull(info.getMobile());
            String stateCode = DefaultV.nonNull(info.getAreaNo());
            if (!TextUtils.isEmpty(stateCode)) {
                if (!stateCode.contains("+")) {
                    stateCode = "+" + stateCode;
                }
            }
            // Example: area "86" and mobile "13812345678" become "+86 138****5678". An empty area
            // number leaves a leading space before the masked digits.
            String number = stateCode + " " + maskMobile(mobile);
            mobileTextView.setRightString(number);
            originalMobile = info.getMobile();
        }
    }

    @Override
    protected void processClick(View v) {
        // Dispatch is by view id. zmu sends the code and zmw submits, both after a vibration; oad
        // and en3 open the area-code picker.
        if (v.getId() == R.id.zmu) {
            VibratorManager.INSTANCE.vibrate();
            sendAuthCode();
        } else if (v.getId() == R.id.zmw) {
            // 确定修改按钮
            VibratorManager.INSTANCE.vibrate();
            submitChange();
        } else if (v.getId() == R.id.oad || v.getId() == R.id.en3) {
            // 选择国家和区号
            countryCodePicker.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * The checks run in order: the number must be non-empty, then differ from originalMobile, then
     * be valid for selectedAreaCode. The first failure shows a toast and stops.
     */
    private void sendAuthCode() {
        // 手机号检查
        newMobile = mobileInput.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(newMobile)) {
            ToastUtils.show(AppUtils.getString(R.string.c0));
            return;
        }
        if (newMobile.equals(originalMobile)) {
            ToastUtils.show(AppUtils.getString(R.string.cm));
            return;
        }
        // This is the same space-stripped text as newMobile, read from the field again.
        String phone = mobileInput.getText().toString().replace(" ", "");
        if (FormatUtil.isValidPhone(selectedAreaCode, phone)) {
            if (geeUtils != null) {
                geeUtils.startVerify();
            } else {
                loginUtils.startCountDown(sendCodeButton, mobileInput, getResources());
                requestAuthCode(newMobile);
            }
        } else {
            ToastUtils.show(this.getString(R.string.p1));
        }
    }

    /**
     * Each check shows a tip toast with the R.mipmap.f icon and returns. The code format is
     * checked before the phone format, so an empty code is reported first even when the number is
     * also invalid.
     */
    private void submitChange() {
        newMobile = mobileInput.getText().toString().replace(" ", "");
        // 验证码输入框内容
        newAuthCode = codeInput.getText().toString().replace(" ", "");
        // 检查手机号是否为空
        if (TextUtils.isEmpty(newMobile)) {
            loginUtils.showTipToast(getLayoutInflater(), AppUtils.getString(R.string.pm), R.mipmap.f);
            return;
        }
        // 检查验证码是否有效
        if (!FormatUtil.isValidCode(newAuthCode)) {
            loginUtils.showTipToast(getLayoutInflater(), AppUtils.getString(R.string.mb), R.mipmap.f);
            return;
        }

        if (!FormatUtil.isValidPhone(selectedAreaCode, newMobile)) {
            loginUtils.showTipToast(getLayoutInflater(), this.getString(R.string.p1), R.mipmap.f);
            return;
        }

        changeMobile(newMobile, newAuthCode);
    }

    /**
     * The caller's UserInfo travels under "info", which initData reads; passing null leaves the
     * current-number row unset.
     */
    public static void start(Activity activity, UserInfo userInfo) {
        Intent intent = new Intent(activity, GroupChatRemoveAdminActivity.class);
        intent.putExtra("info", userInfo);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.oe2;
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    /**
     * Strings of length 6 or less, empty strings and null are returned unchanged. Otherwise
     * characters at indices 3 through 6 become '*'. For example, "1234567" becomes "123****" and
     * "13812345678" becomes "138****5678".
     */
    public String maskMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return mobile;
        }
        if (mobile.length() <= 6) {
            return mobile;
        }
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < mobile.length(); i++) {
            char c = mobile.charAt(i);
            if (i >= 3 && i <= 6) {
                masked.append('*');
            } else {
                masked.append(c);
            }
        }
        return masked.toString();
    }

    /**
     * Called only after changeMobile succeeds. On failure it shows the message, hides the loading
     * dialog and still closes the screen.
     */
    public void fetchUserInfo() {
        userApi.fetchOwnUserInfo(new LifecycleCallback<UserInfo>(this) {

            @Override
            public void onSuccess(UserInfo userInfo) {
                onChangeSuccess(userInfo);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.show(msg);
                hideDialogLoading();
                finish();
            }
        });
    }

    /**
     * Passes the number, selectedAreaCode and the fixed argument "3". A failure toasts the server
     * message, or R.string.ja when the message is empty, and resets the countdown so the send
     * button can be used again.
     */
    public void requestAuthCode(String phone) {
        LifecycleCallback<String> callback = new LifecycleCallback<String>(this) {

            @Override
            public void onFailed(int code, String msg) {
                showToastMsgShort(TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.ja) : msg);
                loginUtils.resetCountDown();
            }

            @Override
            public void onSuccess(String result) {
                showToastMsgShort(AppUtils.getString(R.string.co));
            }
        };
        userApi.getAuthCode(phone, selectedAreaCode, "3", callback);
    }

    /**
     * The isFinishing guards skip the follow-up fetch and the error toast when the screen is
     * already closing.
     */
    public void changeMobile(String mobile, String verificationCode) {
        userApi.changeMobile(mobile, verificationCode, selectedAreaCode, new LifecycleCallback<String>(this) {

            @Override
            public void onSuccess(String result) {
                if (!isFinishing()) {
                    fetchUserInfo();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (!isFinishing()) {
                    showError(msg);
                }
            }
        });
    }

    public void showError(String message) {
        UserLoginUtils.Companion.getInstance().showTipToast(getLayoutInflater(), message, R.mipmap.f);
    }

    /**
     * The cached user takes newMobile from this screen but the area number from the freshly
     * fetched info. The KEY_UpdateUserInfo event carries type 2 and the new number, then the
     * screen closes.
     */
    public void onChangeSuccess(UserInfo info) {
        showToastMsgShort(getString(R.string.mr));
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            userInfo.setMobile(newMobile);
            userInfo.setAreaNo(info.getAreaNo());
            LoginManager.saveUserInfo(userInfo);
        }
        LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(2, newMobile, "", "", "", ""));
        finish();
    }

    /**
     * Only request 1001 with a non-null data intent is handled. Unlike the picker, this path
     * neither changes the length filter nor clears the input.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && data != null) {
            try {
                // If the extra is missing, the current code is kept by parsing it back to an int.
                // If that parse throws, the catch leaves selectedAreaCode and both labels
                // unchanged.
                selectedAreaCode = String.valueOf(data.getIntExtra(EXTRA_AREA_CODE, Integer.parseInt(selectedAreaCode)));
                selectedAreaName = data.getStringExtra(EXTRA_AREA_COUNTRY);
                areaCodeTextView.setText("+" + selectedAreaCode);
                areaNameTextView.setText(selectedAreaName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (geeUtils != null) {
            geeUtils.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onDestroy() {
        // The verifier is released when the activity is destroyed.
        super.onDestroy();
        if (geeUtils != null) {
            geeUtils.destroy();
        }
    }
}
