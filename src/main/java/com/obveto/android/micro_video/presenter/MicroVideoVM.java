/*
 * Serves the micro-video player. Page requests feed refreshData for a reload from page one and
 * loadMoreData for the next page, each as a LiveDataResult. Single-video actions post key-value
 * pairs through one helper and answer a LifecycleCallback tied to that callback's owner. pageNum
 * records the last page that loaded, so the next request follows it and a failed one is asked for
 * again. downloadVideo writes to public storage on an io thread and reports progress and the saved
 * path through one stream.
 */
package com.obveto.android.micro_video.presenter;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.base.BaseViewModel;
import com.obveto.android.common.callback.LifecycleCallback;
import com.obveto.android.common.callback.LifecycleDownloadCallback;
import com.obveto.android.common.data.bean.FollowState;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.micro_video.bean.MicroVideo;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Progress;

/**
 * The micro-video player's requests: the pages of videos (the opener's params sent with each), and
 * like, favourite, follow, delete, play report and download of one video.
 */
public class MicroVideoVM extends BaseViewModel {
    /**
     * Every video path below starts with this prefix; the follow path shares only the service
     * prefix.
     */
    private static final String PREFIX = StringChartConstant.SERVICE_PREFIX + "-news/app/micro/video";
    public static final String LIST_URL = PREFIX + "/page";
    public static final String LIKE_URL = PREFIX + "/like";
    public static final String FAVORITE_URL = PREFIX + "/favorite";
    public static final String DELETE_URL = PREFIX + "/delete";
    public static final String PLAY_URL = PREFIX + "/play";
    public static final String FOLLOW_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/user/follow";
    private static final int PAGE_SIZE = 10;

    /**
     * These are kept apart so observers can tell a page-one result from a further page.
     */
    public final MutableLiveData<LiveDataResult<List<MicroVideo>>> refreshData = new MutableLiveData<>();
    public final MutableLiveData<LiveDataResult<List<MicroVideo>>> loadMoreData = new MutableLiveData<>();

    private final BaseHttpApi api = new BaseHttpApi();
    /**
     * These entries are sent with every page request; the map is empty until setParams.
     */
    private Map<String, String> params = new HashMap<>();
    private RecyclerView recyclerView;
    /**
     * This is the last page that loaded. It changes only on success, so it is 1 before any load.
     */
    private int pageNum = 1;

    public MicroVideoVM(@NonNull Application application) {
        super(application);
    }

    public void setParams(Map<String, String> params) {
        // The caller's map itself is stored, not a copy, so later changes to it show in the next
        // page request.
        this.params = params;
    }

    /** The list the pages are shown in. */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void refresh() {
        loadPage(1, refreshData);
    }

    /** The next page, unless the list is still scrolling to a page. */
    public void loadMore() {
        // With no list set, the call always loads. While the list is dragging or settling, the
        // call is dropped, not queued.
        if (recyclerView == null || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            // From pageNum 3 this asks for page 4. pageNum becomes 4 only if that page loads, so
            // after a failure the next call asks for 4 again.
            loadPage(pageNum + 1, loadMoreData);
        }
    }

    private void loadPage(int page, MutableLiveData<LiveDataResult<List<MicroVideo>>> target) {
        // The opener's params go first, then the page number and the fixed size of 10.
        api.getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + LIST_URL)).addAll(params).add("pageNum", page).add("pageSize", PAGE_SIZE)
                .asResponseList(MicroVideo.class)
                .as(RxLife.asOnMain(this)).subscribe(list -> {
                    // Setting pageNum only here keeps it on the last page that arrived; a
                    // successful refresh resets it to 1.
                    pageNum = page;
                    // setValue is usable here because asOnMain delivers this callback on the main
                    // thread.
                    target.setValue(LiveDataResult.success(list));
                }, (OnError) error -> target.setValue(LiveDataResult.error(error.getErrorCode(), error.getErrorMsg())));
    }

    /** Likes the video, or takes the like back when it is liked. */
    public void changeLike(String id, boolean isLiked, LifecycleCallback<String> callback) {
        // The wanted state is the opposite of the current one: isLiked true sends like false.
        post(LIKE_URL, callback, "id", id, "like", !isLiked);
    }

    /** Saves the video to the favourites, or takes it out when it is there. */
    public void changeFavorite(boolean isFavorite, String id, LifecycleCallback<String> callback) {
        // This uses the same flip as changeLike, so isFavorite false sends favorite true. Unlike
        // changeLike, the flag comes before the id.
        post(FAVORITE_URL, callback, "id", id, "favorite", !isFavorite);
    }

    /** Follows the author, or unfollows when followed; every screen is told the new state. */
    public void changeFollow(boolean isFollowing, String userId, LifecycleCallback<String> callback) {
        // The wrapper shares the caller's owner, so it ends with the same lifecycle.
        post(FOLLOW_URL, new LifecycleCallback<String>(callback.getOwner()) {
            @Override
            public void onSuccess(String msg) {
                callback.onSuccess(msg);
                // The new state is broadcast after the caller is told, and only on success, so a
                // failure leaves other screens unchanged.
                FollowState.post(userId, !isFollowing);
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onFailed(code, msg);
            }
        }, "userId", userId, "follow", !isFollowing);
    }

    public void deleteMicroVideo(String id, LifecycleCallback<String> callback) {
        post(DELETE_URL, callback, "id", id);
    }

    public void reportPlay(String id, LifecycleCallback<String> callback) {
        post(PLAY_URL, callback, "id", id);
    }

    private void post(String path, LifecycleCallback<String> callback, Object... keyValues) {
        // Each action goes to the main base URL plus its path.
        RxHttp request = api.getApi(RxHttp.x(BaseHttpApi.getBaseUrl() + path));
        // keyValues holds key and value in turn, so its length must be even and every even slot a
        // String. An odd count throws at keyValues[i + 1].
        for (int i = 0; i < keyValues.length; i += 2) {
            request.add((String) keyValues[i], keyValues[i + 1]);
        }
        // The reply's data is read as a String and reaches the callback only while its owner is
        // alive.
        request.asResponse(String.class).as(RxLife.as(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /** Saves the video in the public Movies folder, with its progress; the path on success. */
    public void downloadVideo(Activity activity, String url, LifecycleDownloadCallback<String> callback) {
        // The name comes from the url's hash code, so downloading the same url again writes over
        // the same file.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                "micro_video_" + Integer.toHexString(url.hashCode()) + ".mp4");
        Observable.create((io.reactivex.ObservableOnSubscribe<Object>) emitter -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status but 200 fails the stream before the file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            // This is -1 when the server sends no length, so each Progress then carries an unknown
            // total.
            long total = connection.getContentLengthLong();
            // The Movies folder may not exist yet, so it is created first.
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // One Progress is sent per chunk read. With 8192-byte reads, a 1 MB file gives
                    // at least 128 of them.
                    emitter.onNext(new Progress(done, total));
                }
            }
            // The path follows the progress objects as a String, and the subscriber tells the two
            // apart by type.
            emitter.onNext(file.getAbsolutePath());
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).as(RxLife.as(callback.getOwner())).subscribe(value -> {
            // RxLife.as, unlike asOnMain, does not switch threads, so these callbacks run on the
            // io thread.
            if (value instanceof Progress) {
                callback.onProgress((Progress) value);
            } else {
                callback.onSuccess((String) value);
            }
        }, error -> {
            // A failed download deletes the file and reports code -1 with a fixed message.
            file.delete();
            callback.onFailed(-1, "下载失败");
        });
    }
}
