/*
 * Multi-type list adapter for `LeagueCupStat` rows, with four layouts registered for item types 0
 * to 3. `convert` binds only two of them: type 0 as a team header with name and logo, and type 2
 * as a standings row. Types 1 and 3 show their layout unchanged. A standings row whose team name
 * equals either constructor name gets a highlight text colour.
 */
package com.obveto.android.sjbty.ui.detail.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.obveto.android.baselib.api.entity.LeagueCupStat;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.common.utils.ImgLoadUtil;
import com.obveto.android.sjbty.R;

import java.util.List;

public class AnaFBCpaAdapter extends BaseMultiItemQuickAdapter<LeagueCupStat, BaseViewHolder> {
    /**
     * Team names compared exactly against each standings row; an empty name matches only an empty
     * team name.
     */
    String top5Booker = "";
    String bottom5Booker = "";

    public AnaFBCpaAdapter(List<LeagueCupStat> data, String top5Booker, String bottom5Booker) {
        super(data);
        addItemType(0, R.layout.ohe);
        addItemType(1, R.layout.ohd);
        addItemType(2, R.layout.ohf);
        addItemType(3, R.layout.oh5);
        this.top5Booker = top5Booker;
        this.bottom5Booker = bottom5Booker;
    }

    @Override
    protected void convert(BaseViewHolder helper, LeagueCupStat item, int position) {
        switch (item.getItemType()) {
            case 0:
                helper.setText(R.id.oy7, item.getTeamName());
                ImgLoadUtil.loadImage(mContext, item.getTeamLogo(), helper.getView(R.id.emw));
                break;
            case 2:
                // Background alternates by rank: odd ranks such as 1 or 3 get the
                // `skin_ffffff_0affffff` colour, and even ranks get `skin_F6F7F9_05ffffff`.
                int bg = item.getRank() % 2 != 0 ? SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_ffffff_0affffff) : SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_F6F7F9_05ffffff);
                int textColor;
                // Both named teams get the same highlight colour; every other row takes the skin
                // text colour.
                if (item.getTeamName().equals(top5Booker)) {
                    textColor = 0xFFF26161;
                } else if (item.getTeamName().equals(bottom5Booker)) {
                    textColor = 0xFFF26161;
                } else {
                    textColor = SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_505B71_CCFFFFFF);
                }
                LinearLayout row = helper.getView(R.id.oq);
                row.setBackgroundColor(bg);
                // The cells are filled by position: rank, team, matches played, wins/draws/losses
                // as "5/3/2", goals for/against, then score. Any children past the sixth only get
                // the text colour.
                for (int j = 0; j < row.getChildCount(); j++) {
                    TextView cell = (TextView) row.getChildAt(j);
                    cell.setTextColor(textColor);
                    if (j == 0) {
                        cell.setText(item.getRank() + "");
                    } else if (j == 1) {
                        cell.setText(item.getTeamName() + "");
                    } else if (j == 2) {
                        cell.setText(item.getTotalNum() + "");
                    } else if (j == 3) {
                        cell.setText(item.getWinNum() + "/" + item.getDrawNum() + "/" + item.getLoseNum());
                    } else if (j == 4) {
                        cell.setText(item.getGoals() + "/" + item.getLoseGoals());
                    } else if (j == 5) {
                        cell.setText(item.getScore() + "");
                    }
                }
                break;
        }
    }
}
