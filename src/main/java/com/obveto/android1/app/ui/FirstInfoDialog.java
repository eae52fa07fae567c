/*
 * Shows a full-screen consent dialog with a tickable checkbox, confirm and cancel buttons, and two
 * links that open the user agreement and privacy policy pages in WebActivity. Confirm does nothing
 * but show a toast until the box is ticked; after that it calls the listener's sure() and
 * dismisses. Cancel calls cancel() and dismisses. The window is set to full size with a
 * transparent background in onCreateDialog, onCreateView and onStart. The back key is consumed and
 * outside touches are disabled, so the two buttons are the only way to close it.
 */
package com.obveto.android1.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.player.util.ToastUtils;
import com.obveto.android.baselib.web.WebActivity;
import com.obveto.android.common.api.H5UrlConstant;
import com.obveto.android1.R;

/**
 *  信息展示弹框：用户协议、隐私政策
 */
public class FirstInfoDialog extends DialogFragment {

    private TextView tvCancel;
    private TextView tvSure;
    private View viewLineCenter;
    private String title;
    /**
     * Copies the checkbox state when the o1 row toggles it, and is reset to false when confirm is
     * refused. No code here reads it back.
     */
    private boolean isChecked;
    private CheckBox rbRead;
    private Context context ;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment adds the returned view to the dialog
        // itself.
        View view = inflater.inflate(R.layout.j, container, false);
        if (null != getDialog() && null != getDialog().getWindow()) {
            Window window = getDialog().getWindow();
            window.setGravity(Gravity.CENTER);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != getDialog()) {
            // Returning true marks the back key as handled, so the dialog is not cancelled. All
            // other keys return false and pass through. The listener is set again on every resume.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    return true ;
                }
                return false;
            });
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Applies the full-size attributes again after super.onStart has shown the dialog, so the
        // shown window keeps the match-parent size.
        if (null != getDialog() && null != getDialog().getWindow()) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params =  window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity= Gravity.CENTER;
            window.setAttributes(params);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        try {
            tvCancel = view.findViewById(R.id.o5);
            tvSure = view.findViewById(R.id.od);
            viewLineCenter = view.findViewById(R.id.oe);
            rbRead = view.findViewById(R.id.on);
            tvSure.setOnClickListener(view1 -> {
                // Without a tick the dialog stays open and neither callback runs.
                if(!rbRead.isChecked()){
                    ToastUtils.show("请勾选用户协议和隐私政策");
                    isChecked = false;
                    return;
                }
                // The listener is optional, and the dialog dismisses whether or not one is set.
                if(null !=mSureOrCancelListener){
                    mSureOrCancelListener.sure();
                }
                dismiss();
            });
            tvCancel.setOnClickListener(view1 -> {
                if(null !=mSureOrCancelListener){
                    mSureOrCancelListener.cancel();
                }
                dismiss();
            });
            TextView tvUserAgreement = view.findViewById(R.id.oj);
            TextView tvPrivacyPolicy = view.findViewById(R.id.o9);
            tvUserAgreement.setOnClickListener(view1 -> {
                // getContext() is null once the fragment is detached, and then the click does
                // nothing.
                if (null != getContext()) {
                    WebActivity.start(getContext(),
                            H5UrlConstant.getUserAgreementUrl(),
                            getString(R.string.q),true,
                            true,0);
                }
            });
            tvPrivacyPolicy.setOnClickListener(view1 -> {
                if (null != getContext())
                WebActivity.start(getContext(),
                        H5UrlConstant.getPrivacyPolicyUrl(),
                        getString(R.string.n),true,
                        true,0);
            });
            // The o1 row toggles the box from its own state, which a direct tick may have changed.
            view.findViewById(R.id.o1).setOnClickListener(view1 -> {
                isChecked=!rbRead.isChecked();
                rbRead.setChecked(isChecked);
            });
            // Together with the consumed back key, this leaves the buttons as the only exits.
            if (null != getDialog()) {
                getDialog().setCanceledOnTouchOutside(false);
            }
        } catch (Exception e) {
            // If a lookup returns null, setting its listener throws here. Listeners after that
            // point stay unbound, and the dialog still shows.
            e.printStackTrace();
        }
    }
    /**
     * The title goes into the fragment arguments under "title", so it survives recreation.
     * onCreate reads it back.
     */
    public static FirstInfoDialog newInstance(@Nullable String title) {
        FirstInfoDialog fragment = new FirstInfoDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which is why it is called in onCreate and
        // not later.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.common_dialog);
        if (null != getArguments()) {
            title = getArguments().getString("title");
        }
        context = getContext();
    }

    @NonNull
    @Override    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (null != dialog.getWindow()) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    public interface SureOrCancelListener {
        void sure();
        void cancel();
    }

    private SureOrCancelListener mSureOrCancelListener;

    /**
     * The listener is held only in a field. A fragment recreated by the system therefore has none,
     * and its buttons just dismiss.
     */
    public void setSureOrCancelListener(SureOrCancelListener l) {
        this.mSureOrCancelListener = l;
    }

}
