/*
 * Lets the user choose an avatar from a server-supplied list of image URLs and save it to the
 * profile. initData shows the cached avatar, then fetches the list and marks the entry equal to
 * the current avatar. Tapping a list item moves the highlight and shows that image in the large
 * avatar view. Tapping the large view opens it in a full-screen viewer route, and save sends the
 * shown URL through updateProfile. iconList and selectedIndex are shared by the fetch callback and
 * the item-click handler.
 */
package com.obveto.android.user.ui.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.common.base.SystemBarActivity;
import com.obveto.android.common.callback.LifecycleCallback;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.ImgLoadUtil;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.common.widget.STCircleImageView;
import com.obveto.android.skin.SkinUpdateManager;
import com.obveto.android.user.R;
import com.obveto.android.user.data.UpdateUserInfo;
import com.obveto.android.user.data.UserIconData;
import com.obveto.android.user.service.UserHttpApi;
import com.obveto.android.user.ui.account.adapter.UserIconListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImAllMediaHistoryActivity extends SystemBarActivity {

    private STCircleImageView avatarView;
    private CommonTitleBar titleBar;
    private TextView saveButton;
    /**
     * Two separate UserHttpApi instances are kept: iconApi fetches the avatar list and avatarApi
     * updates the profile.
     */
    private UserHttpApi iconApi = new UserHttpApi();
    /**
     * The adapter starts empty and receives iconList through setNewData once the fetch succeeds.
     */
    private UserIconListAdapter iconAdapter = new UserIconListAdapter(new ArrayList());
    /**
     * -1 means no list item is highlighted.
     */
    private int selectedIndex = -1;
    private List<UserIconData> iconList = new ArrayList();
    private UserHttpApi avatarApi = new UserHttpApi();
    /**
     * Written only by showAvatar, so it always matches the image in the large view; both save and
     * preview read it.
     */
    private String selectedAvatarUrl;
    private String originalAvatarUrl;

    /**
     * Records the URL as the current choice and loads it square at the dp_98 size.
     */
    private void showAvatar(String url) {
        selectedAvatarUrl = url;
        ImgLoadUtil.loadImage(mContext, url, avatarView, (int) AppUtils.getDimension(R.dimen.dp_98), (int) AppUtils.getDimension(R.dimen.dp_98));
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ImAllMediaHistoryActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The route path and extra keys must match the receiving screen. The cast needs an ArrayList,
     * which the only caller supplies.
     */
    private void previewImages(Context context, List<String> imageUrls, int initialIndex) {
        ARouter.getInstance().build("/INFORMATION/DSLActivity").withStringArrayList("IMG_ARRAY", (ArrayList<String>) imageUrls).withInt("IMG_INDEX", initialIndex).withBoolean("HIDDEN_SHARE", true).navigation(context);
    }

    /**
     * Sends only the headImg field. Every UI step in the callback is skipped once the screen is
     * finishing.
     */
    private void uploadAvatar(String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("headImg", url);

        LifecycleCallback<String> callback = new LifecycleCallback<String>(this) {

            @Override
            public void onSuccess(String result) {
                if (!isFinishing()) {
                    hideDialogLoading();
                    UserInfo userInfo = LoginManager.getUserInfo();
                    if (userInfo != null) {
                        userInfo.setImg(url);
                        LoginManager.saveUserInfo(userInfo);
                    }
                    showToastMsgShort(getString(R.string.mr));
                    // Two events go out: the general KEY_UpdateUserInfo with type 4 and the URL in
                    // its fifth slot, and KEY_UserUpdateAvatar with the URL alone.
                    LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(4, "", "", "", url, ""));
                    LiveEventBus.get("KEY_UserUpdateAvatar").post(url);
                    finish();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // An empty server message falls back to R.string.ja.
                if (TextUtils.isEmpty(msg)) {
                    msg = AppUtils.getString(R.string.ja);
                }
                if (!isFinishing()) {
                    hideDialogLoading();
                    showToastMsgShort(msg);
                }
            }
        };
        avatarApi.updateProfile(params, callback);
    }

    @Override
    protected void bindEvent() {
        avatarView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mContext != null) {
                    if (!TextUtils.isEmpty(selectedAvatarUrl)) {
                        List<String> imageList = new ArrayList();
                        imageList.add(selectedAvatarUrl);
                        previewImages(mContext, imageList, 0);
                    }
                }
            }
        });
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {

            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
        // Worked example: with item 2 highlighted, tapping item 5 clears item 2's flag, sets item
        // 5's flag, redraws every row and shows item 5's image. The size check skips clearing when
        // the old index is past the end of the adapter data. Indexing iconList by adapter position
        // assumes it is the list handed to the adapter.
        iconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Save becomes enabled on the first pick if it was disabled.
                if (!saveButton.isEnabled()) {
                    saveButton.setEnabled(true);
                }
                if (selectedIndex != -1) {
                    if (adapter.getData().size() > selectedIndex) {
                        iconList.get(selectedIndex).setClick(false);
                    }
                }
                selectedIndex = position;
                iconList.get(selectedIndex).setClick(true);
                adapter.notifyDataSetChanged();
                showAvatar(iconList.get(selectedIndex).getStrImage());
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is sent while no URL is shown.
                if (!TextUtils.isEmpty(selectedAvatarUrl)) {
                    uploadAvatar(selectedAvatarUrl);
                }
            }
        });
    }

    @Override
    protected void initData() {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            originalAvatarUrl = userInfo.getImg();
            showAvatar(originalAvatarUrl);
        }
        // Rebuilds iconList from the returned URLs, matching each one to originalAvatarUrl by
        // exact string equality. If several URLs match, selectedIndex ends on the last of them. If
        // none match, selectedIndex keeps its earlier value, which is -1 on the first load.
        LifecycleCallback<List<String>> callback = new LifecycleCallback<List<String>>(this) {

            @Override
            public void onSuccess(List<String> imageUrls) {
                iconList.clear();
                for (int i = 0; i < imageUrls.size(); i++) {
                    String imgUrl = imageUrls.get(i);
                    UserIconData data = new UserIconData();
                    if (!TextUtils.isEmpty(originalAvatarUrl)) {
                        if (originalAvatarUrl.equals(imgUrl)) {
                            data.setClick(true);
                            selectedIndex = i;
                        } else {
                            data.setClick(false);
                        }
                    } else {
                        data.setClick(false);
                    }
                    data.setStrImage(imgUrl);
                    iconList.add(data);
                }
                // The same list object is handed to the adapter, so later flag changes in iconList
                // show up after notifyDataSetChanged.
                iconAdapter.setNewData(iconList);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    msg = AppUtils.getString(R.string.ja);
                }
                if (!isFinishing()) {
                    showToastMsgShort(msg);
                }
            }
        };
        iconApi.fetchAvatarList(callback);
    }

    /**
     * Makes the status bar transparent with dark icons and uses the base class's navigation bar
     * colour.
     */
    @Override
    protected void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.transparent);
        immersionBar.navigationBarColor(getNavigationBarColor());
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.o3m;
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.eb);
        // Night mode swaps in a different back-arrow drawable for the title bar.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            titleBar.setLeftImageResource(ContextCompat.getDrawable(this, R.drawable.ofi));
        }
        avatarView = findViewById(R.id.zca);
        RecyclerView rvIcons = findViewById(R.id.zc7);
        rvIcons.setAdapter(iconAdapter);
        saveButton = findViewById(R.id.zcx);
    }

    @Override
    protected void processClick(View v) {
    }
}
