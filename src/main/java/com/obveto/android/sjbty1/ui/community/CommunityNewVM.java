/*
 * Keeps the composer's media in CommunityNewAdapter as the one record of state. paths() and
 * isVideo() read it back, and every change goes through setMedia, which rebuilds the cells and
 * asks the activity to refresh its image and send buttons. bind must run first, because nearly
 * every method uses the MessageConversationEditActivity it stores. Picker and camera results come
 * back through that activity and re-enter through addPicked, addPhoto or setVideo. askSaveDraft
 * writes the draft to SpUtil under fixed keys and clearDraft blanks them; send uploads the files
 * one at a time and then posts JSON to POSTING_URL.
 */
package com.obveto.android.sjbty1.ui.community;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.base.BaseViewModel;
import com.obveto.android.common.callback.LifecycleCallback;
import com.obveto.android.common.dialog.CommonDialog;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.http.InforMationHttpApi;
import com.obveto.android.sjbty1.ui.community.data.CommunityImageVideoItem;
import com.obveto.android.sjbty1.ui.community.view.MessageConversationEditActivity;
import com.obveto.android.sjbty1.ui.home.bean.FileDataBean;
import com.player.util.ToastUtils;
import com.rxjava.rxlife.RxLife;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import rxhttp.RxHttp;

/**
 * The new post's media, picking, draft and sending. Up to nine images or one video; images keep the
 * add button after them while there is room. Sending uploads each file in turn, then posts the text,
 * their addresses, the circle and the vote; the draft is dropped and the screen closed once sent.
 */
public class CommunityNewVM extends BaseViewModel {
    /**
     * The post endpoint is package-visible; its path is appended to the shared SERVICE_PREFIX.
     */
    static final String POSTING_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/post/posting";
    /**
     * This caps the images, and it is also the count at which setMedia stops adding the add cell.
     */
    private static final int MAX_IMAGES = 9;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private final CommunityNewAdapter adapter = new CommunityNewAdapter();
    /**
     * bind sets this field, and it stays null before then; every method that reaches the screen
     * depends on it.
     */
    private MessageConversationEditActivity activity;
    /**
     * An optional hook that runs just before the permission request when the add cell is tapped.
     */
    private View.OnClickListener addImageListener;

    public CommunityNewVM(@NonNull Application application) {
        super(application);
    }

    /** Binds the composer. */
    public void bind(Activity activity) {
        // The cast throws ClassCastException if bind is given any other Activity.
        this.activity = (MessageConversationEditActivity) activity;
        // Only the ADD cell reacts to a row tap; media cells are changed only through their delete
        // key.
        adapter.setOnItemClickListener((a, view, position) -> {
            if (adapter.getItem(position).getItemType() == CommunityImageVideoItem.ADD) {
                if (addImageListener != null) {
                    addImageListener.onClick(view);
                }
                // The permission result comes back to the activity under this request code.
                requestMediaPermissions(8738);
            }
        });
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Deletion rebuilds the grid from the current paths. The position equals the path
            // index because the add cell, when present, is always last. Example: with images a, b,
            // c and the add cell, deleting position 1 leaves a, c and the add cell.
            List<String> paths = paths();
            paths.remove(position);
            setMedia(paths, isVideo());
        });
    }

    public void setAddImageListener(View.OnClickListener listener) {
        addImageListener = listener;
    }

    /** Starts with no media. */
    public void resetMedia() {
        // Passing false gives an image grid, so it starts with just the add cell.
        setMedia(new ArrayList<>(), false);
    }

    public CommunityNewAdapter getAdapter() {
        return adapter;
    }

    /** Whether votes are offered: to a signed-in user. */
    public void checkVoteAllowed(LiveDataResult<Boolean> result) {
        result.onResult(LoginManager.isLogin());
    }

    /** Restores the draft's media. */
    public void restoreMedia(List<String> paths, boolean isVideo) {
        setMedia(new ArrayList<>(paths), isVideo);
    }

    /** Whether the post holds anything worth keeping: text or media. */
    public boolean hasContent() {
        // Text that is only whitespace counts as empty. The add cell is not a path, so a grid
        // holding only that cell counts as empty as well.
        return !activity.getContentText().trim().isEmpty() || !paths().isEmpty();
    }

    /** Asks whether to keep the post as a draft, then closes the composer. */
    public void askSaveDraft() {
        // The title is empty and the message is the draft question; sure() keeps the draft and
        // cancel() drops it.
        CommonDialog dialog = new CommonDialog(activity, "", activity.getString(R.string.feed_draft_ask));
        dialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                // Declining wipes the stored draft before closing, so the draft keys no longer
                // hold this post.
                dialog.dismiss();
                clearDraft();
                activity.finish();
            }

            @Override
            public void sure() {
                dialog.dismiss();
                // draftBoxHasData flags that a draft is stored. The text, the video flag, the path
                // list as JSON and the vote as JSON are written under fixed keys; the vote is an
                // empty string when there is none.
                SpUtil.putBoolean("draftBoxHasData", true);
                SpUtil.putString("communityInputTextContent", activity.getContentText());
                SpUtil.putBoolean("isVideo", isVideo());
                SpUtil.putString("communityImageVideoItemsJson", new Gson().toJson(paths()));
                SpUtil.putString("communityVoteJson", activity.getVote() == null ? "" : new Gson().toJson(activity.getVote()));
                activity.finish();
            }
        });
        dialog.show();
        dialog.setSureText(activity.getString(R.string.feed_draft_save));
    }

    /**
     * Blanks the keys that askSaveDraft writes, except isVideo, which keeps its last value.
     */
    private void clearDraft() {
        SpUtil.putBoolean("draftBoxHasData", false);
        SpUtil.putString("communityInputTextContent", "");
        SpUtil.putString("communityImageVideoItemsJson", "");
        SpUtil.putString("communityVoteJson", "");
    }

    /** Records a video into getVideoFile(). */
    public void recordVideo() {
        // The capture app writes straight to getVideoFile(), and the result comes back to the
        // activity under request code 291.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getVideoFile())), 291);
    }

    /** Asks for the storage and camera permissions under the request code. */
    public void requestMediaPermissions(int requestCode) {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, requestCode);
    }

    /** Picks images, as many as there is room for. */
    public void pickImages() {
        // Sets how much room is left. With a video held the limit is the full nine, because picked
        // images replace the video; otherwise it is nine minus the images held. Example: with 4
        // images held, up to 5 can be picked.
        Matisse.from(activity).choose(false).maxSelectable(MAX_IMAGES - (isVideo() ? 0 : paths().size())).forResult(4660);
    }

    /** Picks a video. */
    public void pickVideo() {
        // Only one video can be picked. The result uses the same request code as the image picker,
        // so the isVideo flag passed to addPicked tells the two apart.
        Matisse.from(activity).choose(true).maxSelectable(1).forResult(4660);
    }

    /** Adds a photo. */
    public void addPhoto(String path) {
        // A photo replaces a held video; otherwise it is added at the end, and setMedia drops
        // anything past nine.
        List<String> paths = isVideo() ? new ArrayList<>() : paths();
        paths.add(path);
        setMedia(paths, false);
    }

    /** What the picker chose: its video, or its images after those there are. */
    public void addPicked(List<Item> items, List<String> paths, boolean isVideo) {
        // In video mode the first picked item that is a video wins, which requires items and paths
        // to be index-aligned. If no item is a video, the paths fall through and are added as
        // images.
        if (isVideo) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isVideo()) {
                    setVideo(paths.get(i));
                    return;
                }
            }
        }
        // Images replace a held video and are appended to held images. setMedia trims the result
        // to MAX_IMAGES, so 7 held plus 5 picked keeps the first 9.
        List<String> all = isVideo() ? new ArrayList<>() : paths();
        all.addAll(paths);
        setMedia(all, false);
    }

    /** The file a recorded video goes to. */
    public File getVideoFile() {
        // The file name is fixed inside the cache dir, so each recording overwrites the last one.
        return new File(activity.getCacheDir(), "community_video.mp4");
    }

    /** Sets the recorded or picked video. */
    public void setVideo(String path) {
        // A video always stands alone: any images are dropped and no add cell follows it.
        List<String> paths = new ArrayList<>();
        paths.add(path);
        setMedia(paths, true);
    }

    private boolean isVideo() {
        // The first cell decides the mode. A null first cell, an image or the add cell all read as
        // image mode.
        CommunityImageVideoItem first = adapter.getItem(0);
        return first != null && first.getItemType() == CommunityImageVideoItem.VIDEO;
    }

    private List<String> paths() {
        // Returns the paths in grid order with the add cell skipped. Each call builds a new list,
        // so callers may change it freely.
        List<String> paths = new ArrayList<>();
        for (CommunityImageVideoItem item : adapter.getData()) {
            if (item.getItemType() != CommunityImageVideoItem.ADD) {
                paths.add(item.getPath());
            }
        }
        return paths;
    }

    /**
     * Rebuilds the grid from at most one path for a video or nine for images. The add cell is
     * added only for images under nine, then the new list goes to the adapter. Example: 9 images
     * give 9 cells and no add cell; 3 images give 3 cells plus the add cell.
     */
    private void setMedia(List<String> paths, boolean video) {
        List<CommunityImageVideoItem> items = new ArrayList<>();
        for (String path : paths.subList(0, Math.min(paths.size(), video ? 1 : MAX_IMAGES))) {
            items.add(new CommunityImageVideoItem(video ? CommunityImageVideoItem.VIDEO : CommunityImageVideoItem.IMAGE, path));
        }
        if (!video && items.size() < MAX_IMAGES) {
            items.add(new CommunityImageVideoItem(CommunityImageVideoItem.ADD, null));
        }
        adapter.setNewData(items);
        // This needs bind to have run; before that, activity is null.
        activity.updateImageButtons();
        activity.updateSendButton();
    }

    /** Sends the post: its files first, then the post with their addresses. */
    public void send(long circleId, boolean anonymous, String text, EditText editText, Activity from) {
        // The loading dialog is hidden either when the post succeeds or in failed(), whether the
        // failure comes from an upload or from the post itself.
        activity.showDialogLoading();
        // The mode is read before the uploads start, so it matches the paths being sent.
        boolean video = isVideo();
        // The URL list starts empty. With no media, the callback runs at once with an empty list.
        upload(paths(), new ArrayList<>(), urls -> {
            // A video post sends an empty image list and its single uploaded URL as videoUrl. An
            // image post sends all the URLs and an empty videoUrl.
            RxHttp request = new BaseHttpApi().getInfoApi(RxHttp.postJson(POSTING_URL))
                    .add("userId", LoginManager.getUserId())
                    .add("content", text)
                    .add("anonymous", anonymous)
                    .add("postImgLists", video ? new ArrayList<>() : urls)
                    .add("videoUrl", video ? urls.get(0) : "");
            // A circleId of zero or less sends no circle field.
            if (circleId > 0) {
                request.add("circleId", circleId);
            }
            if (activity.getVote() != null) {
                request.add("vote", activity.getVote());
            }
            // The request is tied to the activity's lifecycle. On success the draft is wiped and
            // from, not the stored activity, is the one closed.
            request.asResponse(String.class).as(RxLife.as(activity)).subscribe(data -> {
                activity.hideDialogLoading();
                clearDraft();
                ToastUtils.show(activity.getString(R.string.feed_post_sent));
                from.finish();
            }, (OnError) error -> failed(error.getErrorMsg()));
        });
    }

    /**
     * Uploads the paths one by one. urls.size() is both the number done and the index of the next
     * file, so the URLs keep the order of the paths. Example: 3 paths call upload with 0, 1 and 2
     * URLs, then hand all 3 to done. Any failure ends the chain, and done is never called.
     */
    private void upload(List<String> paths, List<String> urls, Consumer<List<String>> done) {
        if (urls.size() == paths.size()) {
            done.accept(urls);
            return;
        }
        new InforMationHttpApi().uploadFile(new File(paths.get(urls.size())), new LifecycleCallback<FileDataBean>(activity) {
            @Override
            public void onSuccess(FileDataBean data) {
                urls.add(data.getUrl());
                upload(paths, urls, done);
            }

            @Override
            public void onFailed(int code, String msg) {
                failed(msg);
            }
        });
    }

    /**
     * Every failure ends here: the loading dialog opened by send is hidden and the message is
     * shown.
     */
    private void failed(String msg) {
        activity.hideDialogLoading();
        ToastUtils.show(msg);
    }
}
