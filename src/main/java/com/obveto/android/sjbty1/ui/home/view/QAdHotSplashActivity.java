/*
 * Opens with the keyboard up on its input view; each send reads the launching Intent's extras and
 * posts them with the text, so what the reply targets is fixed by whoever started the page.
 */
package com.obveto.android.sjbty1.ui.home.view;

import android.content.Intent;

import com.obveto.android.baselib.widget.input.SimpleInputView;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.base.BaseActivity;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.http.InforMationHttpApi;
import com.obveto.android.sjbty1.ui.home.bean.PublishCommentResBean;
import com.player.util.ToastUtils;
import com.rxjava.rxlife.RxLife;

import rxhttp.RxHttp;

/**
 * The reply page: a comment on an article (news_id), or a reply to its comment reply_id (extras
 * RESOURCE_TYPE and type say which). Sending publishes it, answers 1001 with the published comment
 * as "return_data" and finishes; a failure shows the server's message and stays.
 */
public class QAdHotSplashActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.reply_page;
    }

    @Override
    protected void initView() {
        SimpleInputView input = findView(R.id.reply_page_input);
        input.setOnSendListener(text -> publish(text));
        input.showKeyboard();
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
    }

    private void publish(String text) {
        Intent intent = getIntent();
        // User headers come from applyUserHeader; a missing type extra defaults to 0 through
        // getIntExtra, and RxLife ends the request when the page is destroyed.
        new InforMationHttpApi().applyUserHeader(RxHttp.x(InforMationHttpApi.POST_REPLY_V2_URL))
                .add("newsId", intent.getStringExtra("news_id"))
                .add("replyId", intent.getStringExtra("reply_id"))
                .add("resourceType", intent.getStringExtra("RESOURCE_TYPE"))
                .add("type", intent.getIntExtra("type", 0))
                .add("content", text)
                .asResponse(PublishCommentResBean.class)
                .as(RxLife.as(this))
                .subscribe(comment -> {
                    // Result code 1001, not RESULT_OK, so the caller must check for 1001; the
                    // comment rides as a Parcelable.
                    setResult(1001, new Intent().putExtra("return_data", comment));
                    finish();
                }, (OnError) error -> ToastUtils.show(error.getErrorMsg()));
    }
}
