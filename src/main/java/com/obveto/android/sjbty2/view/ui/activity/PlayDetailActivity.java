/*
 * Search page that switches one container between a history fragment and a result fragment, each
 * looked up by its own tag. A search from the keyboard posts a MaterialSpecialSearch event on the
 * bus. This activity also observes that event: it writes the nickname into the box, moves the
 * caret to the end and shows the result fragment. Clearing the box shows the history again and
 * posts an unsuccessful LiveDataResult. A result event for which isEmpty is true also brings the
 * history back.
 */
package com.obveto.android.sjbty2.view.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.baselib.utils.SimpleTextWatcher;
import com.obveto.android.baselib.widget.chat.MyEditTextLengthFilter;
import com.obveto.android.common.base.SystemBarActivity;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.common.statusbar.StatusBarUtils;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty2.model.entity.MaterialSpecialSearch;
import com.obveto.android.sjbty2.view.ui.fragemnt.MaterialSpecialSearchHistoryFragment;
import com.obveto.android.sjbty2.view.ui.fragemnt.MaterialSpecialSearchResultFragment;
import com.obveto.android.skin.SkinUpdateManager;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 账号搜索页
 */
public class PlayDetailActivity extends SystemBarActivity {

    //搜索框
    private EditText searchInput;
    //搜索框删除按钮
    private ImageView clearButton;
    //返回按钮
    private TextView backButton;

    @Override
    public int getLayoutId() {
        return R.layout.tc;
    }

    @Override
    protected void initView() {
        // Sizes the top placeholder to the status bar height so the content sits below the
        // transparent status bar.
        View statusBarPlaceHolder = findView(R.id.m);
        int height = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams statusBarLayoutParams = statusBarPlaceHolder.getLayoutParams();
        statusBarLayoutParams.height = height;
        statusBarPlaceHolder.setLayoutParams(statusBarLayoutParams);

        searchInput = this.findView(R.id.yn);
        searchInput.setHint(getString(R.string.rw));
        clearButton = this.findView(R.id.yj);
        backButton = this.findView(R.id.bc);

        // The page opens on the history fragment.
        showFragmentByTag(FRAGMENT_TAG_HISTORY);
    }

    /**
     * 按Tag显示Fragment
     * @param tag
     */
    private void showFragmentByTag(String tag) {
        // An empty or null tag does nothing.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // An existing fragment with this tag is reused, so each tag gets at most one instance in
        // the container.
        Fragment targetFragment = fragmentManager.findFragmentByTag(tag);
        if (targetFragment == null) {
            // For any other tag, no fragment is created; the loop below still hides every fragment
            // and nothing is shown.
            switch (tag) {
                case FRAGMENT_TAG_HISTORY:
                    targetFragment = MaterialSpecialSearchHistoryFragment.newInstance();
                    break;
                case FRAGMENT_TAG_RESULT:
                    targetFragment = MaterialSpecialSearchResultFragment.newInstance();
                    break;
            }

            if (targetFragment != null) {
                // commitAllowingStateLoss lets the transaction go through even after the state has
                // been saved, at the cost that it may not survive a restore.
                fragmentManager.beginTransaction().add(R.id.ew, targetFragment, tag).commitAllowingStateLoss();
            }
        }
        // Every fragment is hidden, including the target, and then only the target is shown, so it
        // ends up as the only visible one.
        List<Fragment> fragments = fragmentManager.getFragments();
        if(fragments!=null&&fragments.size()>0) {
            for (Fragment fragment:fragments) {
                if (fragment != null) {
                    fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
                }
            }
        }
        if (targetFragment != null) {
            fragmentManager.beginTransaction().show(targetFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        searchInput.requestFocus();
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);

                // The clear button is visible only while the box holds text.
                clearButton.setVisibility(TextUtils.isEmpty(searchInput.getText()) ? View.GONE : View.VISIBLE);

                // When the text becomes empty, the history fragment is shown and an unsuccessful
                // result is posted on the same key the result observer below listens to.
                if (TextUtils.isEmpty(searchInput.getText())) {

                    showFragmentByTag(FRAGMENT_TAG_HISTORY);

                    LiveDataResult result = new LiveDataResult();
                    result.setSuccess(false);
                    LiveEventBus.get("KEY_MATERIAL_MATCH_SEARCH_ENVENT_RESULT__", LiveDataResult.class).post(result);
                }
            }
        });

        searchInput.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));

        LiveEventBus.get("KEY_MATERIAL_MATCH_SEARCH_ENVENT_RESULT__", LiveDataResult.class).observe(this, new Observer<LiveDataResult>() {
            @Override
            public void onChanged(LiveDataResult liveDataResult) {
                // Only results for which isEmpty returns true switch back to history; other
                // results leave the current fragment in place.
                if(liveDataResult.isEmpty()) {
                    showFragmentByTag(FRAGMENT_TAG_HISTORY);
                }
            }
        });


        //EditText过滤
        searchInput.setFilters(new InputFilter[]{new MyEditTextLengthFilter(12)});
        // Clearing the text fires the watcher above, which shows history and posts the empty
        // result.
        clearButton.setOnClickListener(v -> searchInput.setText(""));
        backButton.setOnClickListener(v -> onBackClick(v));

        // Searches posted by onSearchAction come back through here as well. Calling setText fires
        // the watcher with non-empty text, so the watcher only shows the clear button.
        LiveEventBus.get("KEY_MATERIAL_SPECIAL_SEARCH_EVENT", MaterialSpecialSearch.class).observe(this, new Observer<MaterialSpecialSearch>() {
            @Override
            public void onChanged(MaterialSpecialSearch materialSpecialSearch) {
                if (materialSpecialSearch != null && !TextUtils.isEmpty(materialSpecialSearch.getNickname())) {
                    if (searchInput != null) {
                        searchInput.setText(materialSpecialSearch.getNickname());
                        // Puts the caret after the last character of the text just set.
                        searchInput.setSelection(searchInput.getText().length());
                        showFragmentByTag(FRAGMENT_TAG_RESULT);
                    }
                }
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        // Night mode uses a fixed navigation bar colour and light status icons; day mode uses the
        // base class colour and icon setting.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.transparent)
                    .statusBarDarkFont(false)
                    .navigationBarColor(com.obveto.android.baselib.R.color.color_181920)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(this.getNavigationBarColor())
                    .statusBarDarkFont(this.getStatusBarDarkFont())
                    .init();
        }
    }

    private boolean onSearchAction(TextView textView, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled and consumed; any other action returns
        // false and keeps its default behaviour.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchWord = searchInput.getText().toString();

            // Text that is empty or made only of spaces shows a toast and posts nothing.
            if (TextUtils.isEmpty(searchWord) || TextUtils.isEmpty(searchWord.trim())) {
                showToastMsgLong(getString(R.string.rb));
                return true;
            }

            // The word is posted exactly as typed, with surrounding spaces kept.
            LiveEventBus.get("KEY_MATERIAL_SPECIAL_SEARCH_EVENT", MaterialSpecialSearch.class).post(new MaterialSpecialSearch(searchWord));

            return true;
        }
        return false;
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * These tags identify the two fragments for showFragmentByTag.
     */
    private static final String FRAGMENT_TAG_HISTORY = "TAG_01";
    private static final String FRAGMENT_TAG_RESULT = "TAG_02";

    /**
     * Only a Fragment or an Activity can start this page; null and any other LifecycleOwner are
     * ignored.
     */
    public static void start(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner == null) {
            return;
        }

        if (lifecycleOwner instanceof Fragment) {
            Fragment fragment = (Fragment) lifecycleOwner;
            Intent intent = new Intent(fragment.getActivity(), PlayDetailActivity.class);
            fragment.startActivity(intent);
        } else if (lifecycleOwner instanceof Activity) {
            Activity activity = (Activity) lifecycleOwner;
            Intent intent = new Intent(activity, PlayDetailActivity.class);
            activity.startActivity(intent);
        }
    }
}
