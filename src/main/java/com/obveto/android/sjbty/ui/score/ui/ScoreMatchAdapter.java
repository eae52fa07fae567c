/*
 * Renders each match row from the MatchScheduleListItemBean inside a MatchScheduleScoreBean and
 * reports taps in two ways. Row taps go to the dialog interface, but only in dialog mode.
 * Follow-button taps go to the adapter's child-click listener, which the user of the adapter sets.
 */
package com.obveto.android.sjbty.ui.score.ui;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obveto.android.baselib.data.match.MatchScheduleListItemBean;
import com.obveto.android.common.utils.TimeUtil;
import com.obveto.android.common.widget.DialogInterface;
import com.obveto.android.sjbty.R;
import com.obveto.android.sjbty.data.MatchScheduleScoreBean;

import java.util.List;

/**
 * The match rows of a sport's score lists: the kick-off time and the follow button (R.id.el5, a
 * child click). In dialog mode a tap on a row is handed to the dialog interface.
 */
public class ScoreMatchAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private boolean dialogMode;
    private DialogInterface dialogInterface;

    public ScoreMatchAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(MatchScheduleScoreBean.TYPE_MATCH, R.layout.item_score_match);
        // Outside dialog mode, or with no dialog interface set, a row tap does nothing here.
        setOnItemClickListener((adapter, view, position) -> {
            if (dialogMode && dialogInterface != null) {
                dialogInterface.onSelect(getItem(position), position);
            }
        });
    }

    public void setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
    }

    public void setCustomDialogInterface(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Every item is cast to MatchScheduleScoreBean, so only that type may be added, even
        // though the list is typed as MultiItemEntity.
        MatchScheduleListItemBean match = ((MatchScheduleScoreBean) item).getMatch();
        helper.setText(R.id.score_match_time, TimeUtil.formatTime(match.getMatchTime(), "MM-dd HH:mm"));
        TextView follow = helper.getView(R.id.el5);
        // A focus of 1 shows the button selected with the added text; any other value shows the
        // add text.
        follow.setSelected(match.getFocus() == 1);
        follow.setText(match.getFocus() == 1 ? R.string.follow_added : R.string.follow_add);
        helper.addOnClickListener(R.id.el5);
    }
}
