/*
 * Holds the state of composing a video post and reports each step through LiveData. A screen first
 * calls setOwner, since every request is bound to that activity's lifecycle. It then calls
 * loadData for the categories, and handleActivityResult once a video is picked, which fills
 * videoFile. publish uploads the chosen file and puts the returned URL into videoUpData, or puts a
 * state-1 InfoUpVideoFileBean into uploadFileResult. publishVideo then posts the post as JSON with
 * the stored categoryId and reports through submitResult, while drafts live as one Gson string in
 * SpUtil under SP_DRAFT.
 */
package com.obveto.android.sjbty1.ui.home.vm;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.base.BaseViewModel;
import com.obveto.android.common.callback.LifecycleCallback;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.common.utils.UriUtils;
import com.obveto.android.sjbty1.http.InforMationHttpApi;
import com.obveto.android.sjbty1.ui.home.bean.FileDataBean;
import com.obveto.android.sjbty1.ui.home.bean.FileVideoUriPathBean;
import com.obveto.android.sjbty1.ui.home.bean.IndexLableLetterBean;
import com.obveto.android.sjbty1.ui.home.bean.InfoPublishCategoryBean;
import com.obveto.android.sjbty1.ui.home.bean.InfoUpVideoFileBean;
import com.obveto.android.sjbty1.ui.home.bean.PublishVideoDataBean;
import com.obveto.android.sjbty1.ui.home.bean.VideoUpBean;
import com.obveto.android.sjbty1.ui.home.view.PublishBaseActivity;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.ArrayList;

import rxhttp.RxHttp;

/**
 * A video post: its categories, the picked video, the draft kept in the settings, the video's upload
 * (videoUpData when it went up, uploadFileResult with state 1 when it did not) and the post's
 * publishing (submitResult).
 */
public class PublishVideoVM extends BaseViewModel {
    /**
     * Only one draft is kept: saveDraft overwrites this slot and clearDraft empties it, which
     * getDraft then reads as no draft.
     */
    static final String SP_DRAFT = "SP_PUBLISH_VIDEO_DRAFT";
    static final String CATEGORY_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/video/category";
    static final String PUBLISH_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/video/publish";

    /**
     * Public and writable from outside; publish sets it to true right before the upload starts,
     * together with loading.
     */
    public final MutableLiveData<Boolean> uploadStarted = new MutableLiveData<>();
    private final MutableLiveData<FileVideoUriPathBean> videoFile = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<VideoUpBean> videoUpData = new MutableLiveData<>();
    private final MutableLiveData<InfoUpVideoFileBean> uploadFileResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> submitResult = new MutableLiveData<>();
    /**
     * Set by setOwner; loadData, publish, publishVideo and handleActivityResult all read it, so
     * setOwner has to come first.
     */
    private FragmentActivity owner;
    /**
     * Sent as categoryId by publishVideo; stays null until setCategoryId is called.
     */
    private String categoryId;
    /**
     * Becomes true only in publishVideo's success callback and is never reset in this class.
     */
    private boolean published;

    public PublishVideoVM(@NonNull Application application) {
        super(application);
    }

    public void setOwner(Activity activity) {
        // The cast throws ClassCastException unless the activity is a FragmentActivity.
        owner = (FragmentActivity) activity;
    }

    /** Loads the categories a video may be published in, for the composer. */
    public void loadData(Activity activity) {
        // The response list goes straight to the activity's setCategoryList, so activity must be a
        // PublishBaseActivity; the error handler is empty, so a failure leaves the categories as
        // they were.
        new BaseHttpApi().getInfoApi(RxHttp.get(CATEGORY_URL))
                .asResponseList(InfoPublishCategoryBean.class)
                .as(RxLife.as(owner))
                .subscribe(((PublishBaseActivity) activity)::setCategoryList, (OnError) error -> {
                });
    }

    /** Uploads the video, after which the post is ready to publish. */
    public void publish(int type, EditText titleEdit, EditText contentEdit, Activity activity, String title, String content,
                        String videoPath, String videoUri, ArrayList<IndexLableLetterBean> tags, Object extra) {
        // LiveData.setValue must run on the main thread, so publish has to be called from it.
        loading.setValue(true);
        uploadStarted.setValue(true);
        // The file at videoPath is uploaded with a callback tied to owner's lifecycle.
        new InforMationHttpApi().uploadFile(new File(videoPath), new LifecycleCallback<FileDataBean>(owner) {
            @Override
            public void onSuccess(FileDataBean data) {
                // Builds the post from the captured title, content, type and tags, with the
                // returned URL as its video file and an empty string in the third slot.
                videoUpData.setValue(new VideoUpBean(title, content, "", data.getUrl(), type, tags));
            }

            @Override
            public void onFailed(int code, String msg) {
                // State 1 marks a failed upload, with msg carried in the bean.
                uploadFileResult.setValue(new InfoUpVideoFileBean(1, msg));
            }
        });
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /** Publishes the uploaded video's post in the category set. */
    public void publishVideo(String title, String content, String faceFile, String videoFile, int type,
                             ArrayList<IndexLableLetterBean> tags, String extra) {
        // All fields go into one JSON body; categoryId comes from the field set earlier, not from
        // a parameter.
        new BaseHttpApi().getInfoApi(RxHttp.postJson(PUBLISH_URL))
                .add("title", title)
                .add("content", content)
                .add("videoFaceFile", faceFile)
                .add("videoFile", videoFile)
                .add("type", type)
                .add("categoryId", categoryId)
                .add("tags", tags)
                .asResponse(String.class)
                .as(RxLife.as(owner))
                .subscribe(data -> {
                    // published is set before submitResult, so an observer of the true value
                    // already sees isPublished() return true.
                    published = true;
                    submitResult.setValue(true);
                }, (OnError) error -> submitResult.setValue(false));
    }

    public PublishVideoDataBean getDraft() {
        String draft = SpUtil.getString(SP_DRAFT);
        // A missing value and an empty one both give null, as does the draft after clearDraft.
        return TextUtils.isEmpty(draft) ? null : new Gson().fromJson(draft, PublishVideoDataBean.class);
    }

    public void saveDraft(String title, String content, String path, String uri, ArrayList<IndexLableLetterBean> tags,
                          InfoPublishCategoryBean category) {
        // Overwrites any earlier draft; the category is stored whole inside the JSON.
        SpUtil.putString(SP_DRAFT, new Gson().toJson(new PublishVideoDataBean(title, content, path, uri, tags, category)));
    }

    public void clearDraft() {
        SpUtil.putString(SP_DRAFT, "");
    }

    /** Whether a video is chosen: a cleared one has empty strings, an unchosen one nulls. */
    public boolean hasVideo(String path, String uri) {
        // Only the path decides: a null path and an empty one both count as no video.
        return !TextUtils.isEmpty(path);
    }

    public boolean isPublished() {
        return published;
    }

    /** The video picked in the gallery. */
    public void handleActivityResult(int resultCode, Intent data) {
        // A cancelled pick or a result without a data URI leaves videoFile unchanged.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // Stores both the file path that UriUtils resolves from the URI and the URI string
            // itself.
            videoFile.setValue(new FileVideoUriPathBean(UriUtils.getPath(owner, uri), uri.toString()));
        }
    }

    public LiveData<FileVideoUriPathBean> getVideoFile() {
        return videoFile;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<VideoUpBean> getVideoUpData() {
        return videoUpData;
    }

    public LiveData<InfoUpVideoFileBean> getUploadFileResult() {
        return uploadFileResult;
    }

    public LiveData<Boolean> getSubmitResult() {
        return submitResult;
    }
}
