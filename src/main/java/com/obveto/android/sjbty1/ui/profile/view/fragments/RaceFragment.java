/*
 * Shows one team's season schedule. newInstance stores the team and season ids as arguments.
 * onViewCreated attaches an AgendaAdapter to the club_list RecyclerView, observes RaceVM's
 * seasonAgendas, and asks RaceVM to load them with those ids. Each successful result replaces the
 * adapter's whole data set. The adapter picks a row layout and a date format from each item's
 * type.
 */
package com.obveto.android.sjbty1.ui.profile.view.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.common.base.BaseFragment;
import com.obveto.android.common.livedata.LiveDataObserver;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.ui.profile.data.ClubSeasonAgendaBean;
import com.obveto.android.sjbty1.ui.profile.presenter.RaceVM;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A club's season schedule, a heading for each month.
 */
public class RaceFragment extends BaseFragment {

    public static RaceFragment newInstance(String teamId, String seasonId) {
        Bundle args = new Bundle();
        args.putString("teamId", teamId);
        args.putString("seasonId", seasonId);
        RaceFragment fragment = new RaceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.club_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        AgendaAdapter adapter = new AgendaAdapter();
        ((RecyclerView) view.findViewById(R.id.club_list)).setAdapter(adapter);
        // ViewModelProvider(this) scopes the ViewModel to the fragment, so it outlives a recreated
        // view, but every onViewCreated still starts a new load.
        RaceVM raceVM = new ViewModelProvider(this).get(RaceVM.class);
        // Observing with the view's lifecycle owner stops updates reaching this adapter once its
        // view is destroyed.
        raceVM.seasonAgendas.observe(getViewLifecycleOwner(), new LiveDataObserver<List<ClubSeasonAgendaBean>>() {
            @Override
            public void onSuccess(List<ClubSeasonAgendaBean> data) {
                adapter.setNewData(data);
            }
        });
        // requireArguments throws if the fragment was created without a Bundle, as newInstance
        // provides; a missing key yields a null id.
        raceVM.loadSeasonAgenda(requireArguments().getString("teamId"), requireArguments().getString("seasonId"));
    }

    /** Month headings and matches, each with its time. */
    private static class AgendaAdapter extends BaseMultiItemQuickAdapter<ClubSeasonAgendaBean, BaseViewHolder> {
        AgendaAdapter() {
            // The adapter starts with no list, and setNewData supplies one. Type 1 items use the
            // month heading layout and type 2 items the match line layout, and convert expects a
            // club_line TextView in both.
            super(null);
            addItemType(1, R.layout.item_club_month);
            addItemType(2, R.layout.item_club_line);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClubSeasonAgendaBean item) {
            // A heading shows the year and month with Chinese suffixes, and a match shows
            // month-day and hours:minutes. getMatchTime is read as epoch milliseconds and
            // formatted in the device's time zone.
            String pattern = item.getItemType() == 1 ? "yyyy年MM月" : "MM-dd HH:mm";
            helper.setText(R.id.club_line, new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(item.getMatchTime())));
        }
    }
}
