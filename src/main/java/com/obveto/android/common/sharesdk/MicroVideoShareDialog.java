/*
 * Builds a row of text items in a plain Dialog placed at the window's bottom. Every item first
 * dismisses the dialog and then runs its action: the share item calls ShareSdkUtils.share and then
 * posts the video id on the event bus, while favourite, download, report and delete pass their
 * constant and the tapped view to the caller. isMine and isAdmin decide which items appear;
 * isFavorite picks the favourite label.
 */
package com.obveto.android.common.sharesdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * A micro video's share menu at the bottom of the screen. Sharing goes through the system's share
 * sheet and is counted on "KEY_MICRO_SHARE_STATISTICS"; the other items go to the listener by their
 * number.
 */
public class MicroVideoShareDialog extends Dialog {
    public static final int ITEM_FAVORITE = 6, ITEM_DOWNLOAD = 7, ITEM_REPORT = 8, ITEM_DELETE = 9;

    public interface OnOtherItemClickLister {
        void onOtherItemClick(int position, View view);
    }

    public MicroVideoShareDialog(Activity activity, ShareSdkParamBean bean, boolean isMine, boolean isAdmin,
                                 boolean isFavorite, OnOtherItemClickLister listener) {
        super(activity);
        // A LinearLayout is horizontal by default, so the items sit side by side.
        LinearLayout items = new LinearLayout(activity);
        items.setGravity(Gravity.CENTER);
        // 16dp of padding on every side, converted to pixels for this screen.
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        items.setPadding(padding, padding, padding, padding);
        addItem(items, "分享", v -> {
            // A new bean copies title, titleUrl and text, and passes the title url as the url too;
            // share then links to the title url when it starts with "http", else to that same
            // value again.
            ShareSdkUtils.share(activity, new ShareSdkParamBean(bean.getTitle(), bean.getTitleUrl(),
                    bean.getText(), "", bean.getTitleUrl()));
            // Posted as soon as share has started the chooser, whatever the user then picks.
            LiveEventBus.get("KEY_MICRO_SHARE_STATISTICS", String.class).post(bean.getMicroVideoId());
        });
        addItem(items, isFavorite ? "取消收藏" : "收藏", v -> listener.onOtherItemClick(ITEM_FAVORITE, v));
        addItem(items, "下载", v -> listener.onOtherItemClick(ITEM_DOWNLOAD, v));
        // Report shows only for others' videos and delete for one's own or for an admin, so an
        // admin viewing another's video sees both.
        if (!isMine) {
            addItem(items, "举报", v -> listener.onOtherItemClick(ITEM_REPORT, v));
        }
        if (isMine || isAdmin) {
            addItem(items, "删除", v -> listener.onOtherItemClick(ITEM_DELETE, v));
        }
        setContentView(items);
        // getWindow() may return null, hence the check before setting the gravity.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private void addItem(LinearLayout items, String text, View.OnClickListener action) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setOnClickListener(v -> {
            // Dismissing first means the dialog is gone before the action runs, including when the
            // action opens another screen.
            dismiss();
            action.onClick(v);
        });
        // Zero width with weight 1 splits the row equally among however many items were added.
        items.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }
}
