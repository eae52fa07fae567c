/*
 * Keeps the menu as a list of item numbers, with 0 for share, filled by the constructor and by
 * addBlock before show. show turns the list into labels for an AlertDialog and maps the tapped row
 * back through the same list, so list order is both the display order and the mapping. Each show
 * reads the items present at that moment.
 */
package com.obveto.android.common.sharesdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.obveto.android.baselib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The share menu: share through the system's sheet, then the page's own items, each reported to
 * the listener by its number (7 report, 8 delete, 10 block the author).
 */
public class TopicDetailShareDialog {
    public static final int REPORT = 7;
    public static final int DELETE = 8;
    public static final int BLOCK = 10;

    public interface OnOtherItemClickLister {
        void onOtherItemClick(int position);
    }

    private final Activity activity;
    private final ShareSdkParamBean bean;
    private final OnOtherItemClickLister listener;
    /**
     * An index in this list is the row's position in the dialog.
     */
    private final List<Integer> items = new ArrayList<>();

    public TopicDetailShareDialog(Activity activity, ShareSdkParamBean bean, boolean own, boolean admin,
                                  OnOtherItemClickLister listener) {
        this.activity = activity;
        this.bean = bean;
        this.listener = listener;
        // 0 marks the share row; it is always first, and none of the public constants uses 0.
        items.add(0);
        if (!own) {
            items.add(REPORT);
        }
        if (own || admin) {
            items.add(DELETE);
        }
    }

    /**
     * Package-private; ShareSdkUtils calls it before show, since show reads the list only when it
     * runs.
     */
    void addBlock(boolean block) {
        if (block) {
            items.add(BLOCK);
        }
    }

    public void show() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            int item = items.get(i);
            // Any number other than 0, 7 and 8 gets the block label.
            labels[i] = activity.getString(item == 0 ? R.string.share_menu_share : item == REPORT ? R.string.share_menu_report
                    : item == DELETE ? R.string.share_menu_delete : R.string.share_menu_block);
        }
        new AlertDialog.Builder(activity).setItems(labels, (dialog, which) -> {
            // which is the tapped row's index, so items.get(which) recovers its number; the
            // Integer is unboxed for the comparison with 0.
            if (items.get(which) == 0) {
                ShareSdkUtils.share(activity, bean);
            } else {
                // The listener gets the item's number, not the row index: for another's post
                // without admin, row 1 passes 7.
                listener.onOtherItemClick(items.get(which));
            }
        }).show();
    }
}
