/*
 * Shows a centred dialog with wrap-content width and a transparent background. It forwards clicks
 * to a listener: the op text calls sure(), while both the o3 image and the o6 text call cancel().
 * The dialog never closes itself. Back presses are ignored, outside touches are disabled, and no
 * click calls dismiss(), so the caller must dismiss it from the callbacks.
 */
package com.obveto.android1.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obveto.android1.R;

public class PermissionDialog2 extends Dialog {
    public Context context;
    private SureOrCancelListener mSureOrCancelListener;
    public PermissionDialog2(@NonNull Context context) {
        super(context);
    }

    /**
     * Must run after setContentView, since findViewById searches the content set by that call.
     */
    private void initView(){
        TextView textView = findViewById(R.id.op);
        ImageView imageView = findViewById(R.id.o3);
        TextView cancel = findViewById(R.id.o6);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has no effect if no listener has been set.
                if(null != mSureOrCancelListener){
                    mSureOrCancelListener.sure();
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mSureOrCancelListener){
                    mSureOrCancelListener.cancel();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mSureOrCancelListener){
                    mSureOrCancelListener.cancel();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b);
        try {
            // With the empty onBackPressed and no dismiss in the handlers, only the caller can
            // close the dialog.
            setCanceledOnTouchOutside(false);
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setBackgroundDrawableResource(R.color.transparent);
            // Only the width is wrap-content. The height keeps whatever the window attributes
            // already had.
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            // Called inside the try, so a failed view lookup is printed and leaves the dialog
            // shown without working buttons.
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaving out the super call stops the default cancel on back.
     */
    @Override
    public void onBackPressed() {
    }
    public interface SureOrCancelListener {
        void sure();
        void cancel();
    }

    public void setSureOrCancelListener(PermissionDialog2.SureOrCancelListener l) {
        this.mSureOrCancelListener = l;
    }
}
