/*
 * Lists circles from the server and returns the tapped one to the caller. The view is a ListView
 * created in viewBindRootView rather than taken from a layout resource. initView gives it an
 * adapter of names, and initData fills circles and that adapter in the same order, so a row
 * position indexes both. A pick sets RESULT_OK with the circle's extras and finishes.
 */
package com.obveto.android.circle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.base.BaseActivity;
import com.rxjava.rxlife.RxLife;
import com.player.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

/**
 * Picks a circle to post in: the circles are listed by name, and the one tapped is handed back as
 * circleId, circleName and circleLogo.
 */
public class RecommendPlayerActivity extends BaseActivity {
    /**
     * Relative to the service prefix in StringChartConstant.
     */
    static final String CIRCLE_LIST_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/circle/list";
    private final List<Circle> circles = new ArrayList<>();
    private ListView listView;
    private ArrayAdapter<String> names;

    /** A circle as the server lists it. */
    static class Circle {
        long id;
        String name;
        String logo;
    }

    /** Opens the picker for a result under the request code. */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RecommendPlayerActivity.class), requestCode);
    }

    @Override
    public int getLayoutId() {
        // No layout resource; the root view comes from viewBindRootView.
        return 0;
    }

    @Override
    public View viewBindRootView() {
        listView = new ListView(this);
        return listView;
    }

    @Override
    protected void initView() {
        names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(names);
    }

    @Override
    protected void bindEvent() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Circle circle = circles.get(position);
            // circleId is sent back as a long, so callers must read it with getLongExtra.
            setResult(RESULT_OK, new Intent().putExtra("circleId", circle.id)
                    .putExtra("circleName", circle.name).putExtra("circleLogo", circle.logo));
            finish();
        });
    }

    @Override
    protected void initData() {
        // RxLife ties the request to this activity's lifecycle. A failure only shows the error
        // message as a toast and leaves the list empty.
        new BaseHttpApi().getInfoApi(RxHttp.get(CIRCLE_LIST_URL))
                .asResponseList(Circle.class)
                .as(RxLife.as(this))
                .subscribe(list -> {
                    // Names are added to the adapter only after circles holds the same entries,
                    // which keeps row positions aligned with the circles.
                    circles.addAll(list);
                    for (Circle circle : list) {
                        names.add(circle.name);
                    }
                }, (OnError) error -> ToastUtils.show(error.getErrorMsg()));
    }
}
