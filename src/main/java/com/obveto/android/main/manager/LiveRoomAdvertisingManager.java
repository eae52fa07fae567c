/*
 * Observes AdvertisingVM.advertising with the activity as lifecycle owner and rebuilds the
 * container's content on each result. Visibility combines whether an advert is shown with the
 * full-screen flag. The constructor starts the first load, refresh reloads for the same anchor,
 * and release detaches the observer and clears the views.
 */
package com.obveto.android.main.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.obveto.android.baselib.data.live.data.entity.LiveActivitiesParam;
import com.obveto.android.baselib.web.WebActivity;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.common.utils.ImgLoadUtil;
import com.obveto.android.main.bean.LiveAdvertising;
import com.obveto.android.main.vm.AdvertisingVM;

/**
 * Shows the advertising of an anchor's room in the room's advertising view: its image, which opens
 * its page on a tap. The view is hidden when there is none, when it failed to load and in full
 * screen.
 */
public class LiveRoomAdvertisingManager {
    private final Activity activity;
    private final AdvertisingVM viewModel;
    private final ViewGroup container;
    private final LiveActivitiesParam param;
    /**
     * Held in a field so that release removes the same observer instance.
     */
    private final Observer<LiveDataResult<LiveAdvertising>> observer = this::show;
    private LiveAdvertising shown;
    private boolean fullScreen;

    /** The last argument is not used. */
    public LiveRoomAdvertisingManager(Activity activity, AdvertisingVM viewModel, View container,
                                      LiveActivitiesParam param, Object unused) {
        this.activity = activity;
        this.viewModel = viewModel;
        // The view must be a ViewGroup, since the image is added to it; otherwise this cast
        // throws.
        this.container = (ViewGroup) container;
        this.param = param;
        this.container.setVisibility(View.GONE);
        // The activity must be a LifecycleOwner, for example a ComponentActivity, or this cast
        // throws.
        viewModel.advertising.observe((LifecycleOwner) activity, observer);
        refresh(false);
    }

    /** Loads the advertising again; a forced refresh first hides what is shown. */
    public void refresh(boolean force) {
        if (force) {
            // Clearing goes through show, so the container is emptied and hidden until the new
            // result arrives.
            show(null);
        }
        viewModel.loadAdvertising(param.getAnchorId());
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        updateVisibility();
    }

    public void release() {
        viewModel.advertising.removeObserver(observer);
        container.removeAllViews();
    }

    private void show(LiveDataResult<LiveAdvertising> result) {
        container.removeAllViews();
        // Only a successful result with a non-empty image URL is kept; a failure, a null result
        // and a blank image all clear it.
        shown = result != null && result.isSuccess() && !TextUtils.isEmpty(result.getData().getImgUrl()) ? result.getData() : null;
        if (shown != null) {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Read once, so the click opens this advert's URL even after a later advert replaces
            // it.
            String jumpUrl = shown.getJumpUrl();
            image.setOnClickListener(v -> WebActivity.start(activity, jumpUrl, "", true, true, 0));
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImgLoadUtil.loadImage(activity, shown.getImgUrl(), image);
        }
        updateVisibility();
    }

    private void updateVisibility() {
        // Shown only when there is an advert and the page is not full screen, so leaving full
        // screen brings the advert back.
        container.setVisibility(shown != null && !fullScreen ? View.VISIBLE : View.GONE);
    }
}
