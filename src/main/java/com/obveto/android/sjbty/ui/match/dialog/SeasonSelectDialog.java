/*
 * Lists the seasons as single-choice rows, checks the one given to setSelectedSeason and reports a
 * tapped season to the listener. The setters must run before show, since initView reads the list
 * when the view is built.
 */
package com.obveto.android.sjbty.ui.match.dialog;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.obveto.android.baselib.api.data.MatchLibSeason;
import com.obveto.android.common.base.BaseDialogFragment;
import com.obveto.android.sjbty.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The seasons of a league in a list at the bottom, the selected one checked; a tap picks a season
 * and closes the dialog.
 */
public class SeasonSelectDialog extends BaseDialogFragment {
    private List<MatchLibSeason> seasonList = new ArrayList<>();
    private MatchLibSeason selectedSeason;
    private OnSeasonSelectListener listener;

    public interface OnSeasonSelectListener {
        void onSeasonSelect(MatchLibSeason season);
    }

    public SeasonSelectDialog setSeasonList(List<MatchLibSeason> seasonList) {
        this.seasonList = seasonList;
        return this;
    }

    public SeasonSelectDialog setSelectedSeason(MatchLibSeason selectedSeason) {
        this.selectedSeason = selectedSeason;
        return this;
    }

    public SeasonSelectDialog setOnSeasonSelectListener(OnSeasonSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Bottom placement and full width are set here, before the dialog is shown.
     */
    public void show(FragmentManager manager) {
        setShowBottom(true);
        setMatchWidth(true);
        show(manager, "SeasonSelectDialog");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_season_select;
    }

    @Override
    protected void initView() {
        List<String> names = new ArrayList<>();
        for (MatchLibSeason season : seasonList) {
            // A null season still gets a row, shown empty, so each row's position always matches
            // its index in seasonList.
            names.add(season == null ? "" : season.getSeasonName());
        }
        ListView list = findView(R.id.lv_season);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, names));
        // The checked row is found with indexOf, so the selected season is matched by equals
        // against the list entries.
        list.setItemChecked(seasonList.indexOf(selectedSeason), true);
    }

    @Override
    protected void initListener() {
        ListView list = findView(R.id.lv_season);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Without a listener, a tap only closes the dialog.
            if (listener != null) {
                listener.onSeasonSelect(seasonList.get(position));
            }
            dismiss();
        });
    }

    @Override
    protected void initData() {
    }
}
