/*
 * Hosts a search screen with an input box on top and one of two fragments below it: a history
 * fragment under tag TAG_01 and a results fragment under TAG_02. initView sizes the status bar
 * spacer, finds the views and shows TAG_01, and bindEvent then wires the input. Submitting posts
 * the text on the KEY_MATCH_SEARCH_EVENT bus key, and this activity's own observer of that key
 * fills the input and switches to TAG_02. Emptying the input switches back to TAG_01.
 */
package com.obveto.android.sjbty.ui.i.activity;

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
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.baselib.api.data.HotSearch;
import com.obveto.android.baselib.utils.SimpleTextWatcher;
import com.obveto.android.baselib.widget.chat.MyEditTextLengthFilter;
import com.obveto.android.common.base.BaseRefreshActivity;
import com.obveto.android.common.statusbar.StatusBarUtils;
import com.obveto.android.sjbty.R;
import com.obveto.android.sjbty.ui.i.fragment.MatchSearchFragment;
import com.obveto.android.sjbty.ui.i.fragment.MatchSearchHistoryFragment;
import com.obveto.android.skin.SkinUpdateManager;

import java.util.List;

import org.jetbrains.annotations.Nullable;

@Route

public class ImagePreviewActivity extends BaseRefreshActivity {



    private EditText searchInput;

    /**
     * Visible only while the input holds text. Tapping it empties the input, and the text watcher
     * then brings back the history fragment.
     */
    private ImageView clearButton;

    private TextView closeButton;

    @Override
    protected void bindEvent() {
        searchInput.requestFocus();
        // Runs on every edit, including setText from the clear button and from the bus observer.
        // An empty box hides the clear button and returns to history. A non-empty box never
        // switches fragments, so typing alone never shows results.
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable editable) {
                super.afterTextChanged(editable);
                clearButton.setVisibility(TextUtils.isEmpty(searchInput.getText()) ? View.GONE : View.VISIBLE);
                if (TextUtils.isEmpty(searchInput.getText())) {
                    switchFragment("TAG_01");
                }
            }
        });
        // Handles the keyboard action key; see submitSearch.
        searchInput.setOnEditorActionListener(this::submitSearch);
        // setFilters replaces any filters set in the layout, so MyEditTextLengthFilter with 12 is
        // the only filter on this input.
        searchInput.setFilters(new InputFilter[]{new MyEditTextLengthFilter(12)});
        clearButton.setOnClickListener(view -> searchInput.setText(""));
        closeButton.setOnClickListener(this::onCloseClick);
// The observation is tied to this activity's lifecycle. Every post on this key lands here,
// including the one submitSearch makes.
LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).observe(this, new Observer<HotSearch>() {
            @Override
            public void onChanged(HotSearch hotSearch) {
                // Ignores null events, blank names and events that arrive before the input exists.
                // setText re-runs the text watcher, which sees non-empty text and leaves the
                // fragment alone. The cursor then moves to the end and the results fragment is
                // shown.
                if(hotSearch!=null&&!TextUtils.isEmpty(hotSearch.getName())&&searchInput!=null){
                    searchInput.setText(hotSearch.getName());
                    searchInput.setSelection(searchInput.getText().length());
                   switchFragment("TAG_02");
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.oh1;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initImmersionBar() {
        // Night mode forces light status bar icons and a fixed navigation bar colour. Day mode
        // takes both from the base class getters. The status bar is transparent in both modes.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).navigationBarColor(com.obveto.android.baselib.R.color.color_181920).init();
        } else {
            ImmersionBar.with(this).statusBarColor(R.color.transparent).navigationBarColor(getNavigationBarColor()).statusBarDarkFont(getStatusBarDarkFont()).init();
        }
    }



    @Override
    protected void initView() {
        // With a transparent status bar, this spacer view is resized to the status bar height so
        // the search bar below it is not drawn under the status bar.
        View statusBar = findView(R.id.m);
        int stateBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = stateBarHeight;
        statusBar.setLayoutParams(layoutParams);
        searchInput = findView(R.id.yn);
        searchInput.setHint("输入国家、地区或赛事名称");
        clearButton = findView(R.id.yj);
        closeButton = findView(R.id.bc);
        // Initial state: the history fragment is visible.
        switchFragment("TAG_01");
    }

    @Override
    protected void processClick(View v) {
    }

    /**
     * Consumes only the search action by returning true; any other action returns false and gets
     * default handling. Empty or whitespace-only text shows a toast instead of posting. Otherwise
     * the untrimmed text is posted, so " abc" goes out with its leading space.
     */
    private boolean submitSearch(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchContent = searchInput.getText().toString();
            if (!TextUtils.isEmpty(searchContent) && !TextUtils.isEmpty(searchContent.trim())) {
                LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).post(new HotSearch(searchContent));
            } else {
                showToastMsgLong("搜索内容不能为空");
            }
            return true;
        }
        return false;
    }

    private void switchFragment(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // Reuses a fragment already attached under this tag, so switching back and forth does not
        // create duplicates. A tag other than TAG_01 or TAG_02 creates nothing.
        Fragment toSwitchFragment = fm.findFragmentByTag(tag);

        if (toSwitchFragment == null) {

            if ("TAG_01".equals(tag)) {
                toSwitchFragment = MatchSearchHistoryFragment.newInstance();
            } else if ("TAG_02".equals(tag)) {
                toSwitchFragment = MatchSearchFragment.newInstance();
            }
            if (toSwitchFragment != null)
                fm.beginTransaction().add(R.id.ew, toSwitchFragment, tag).commitAllowingStateLoss();
        }

        // Hides each fragment the manager lists, the target included, then shows the target in a
        // later transaction. Transactions execute in commit order, so the target ends visible and
        // the rest stay hidden. commitAllowingStateLoss lets this run after state is saved, but
        // the change may then not be restored.
        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment != null)
                    fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        }

        if (toSwitchFragment != null)
            fm.beginTransaction().show(toSwitchFragment).commitAllowingStateLoss();
    }


    private void onCloseClick(View view) {
        finish();
    }


}
