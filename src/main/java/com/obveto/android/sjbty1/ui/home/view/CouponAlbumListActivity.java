/*
 * A screen for publishing a video post: the user picks a video, writes content under a title owned
 * by the base class, and submits. initVM creates the PublishVideoVM and PlayPresenter, and
 * initViews binds the views, attaches the player and restores a saved draft, so initViews relies
 * on initVM having run first. bindEvent subscribes to the view model's LiveData: a picked video
 * file starts playback, and a non-null VideoUpBean opens a category picker whose choice calls
 * publishVideo. A successful submit clears the draft and closes the screen. videoUri and videoPath
 * are shared by playback, publishing and draft saving; back and exit requests ask whether to keep
 * a draft, and onPause saves one without asking.
 */
package com.obveto.android.sjbty1.ui.home.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.baselib.widget.chat.EmojiLayout;
import com.obveto.android.common.dialog.CommonDialog;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.ui.community.presenter.PlayPresenter;
import com.obveto.android.sjbty1.ui.dialog.StringSelectDialog;
import com.obveto.android.sjbty1.ui.home.bean.FileVideoUriPathBean;
import com.obveto.android.sjbty1.ui.home.bean.IndexLableLetterBean;
import com.obveto.android.sjbty1.ui.home.bean.InfoPublishCategoryBean;
import com.obveto.android.sjbty1.ui.home.bean.InfoUpVideoFileBean;
import com.obveto.android.sjbty1.ui.home.bean.PublishVideoDataBean;
import com.obveto.android.sjbty1.ui.home.bean.VideoUpBean;
import com.obveto.android.sjbty1.ui.home.listener.OnMultiClickListener;
import com.obveto.android.sjbty1.ui.home.vm.PublishVideoVM;
import com.obveto.android7.loglib.Logan;
import com.player.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@Route
public class CouponAlbumListActivity extends PublishBaseActivity {

    private  DKVideoView videoView;
    private ImageView clearButton;
    private CardView cardContainer;
    private PublishVideoVM publishVm;
    /**
     * Stays null until showCategorySelect builds it, so showCategoryDialog does nothing before an
     * upload result arrives.
     */
    private StringSelectDialog selectDialog;
    private PlayPresenter playPresenter;
    private EditText contentEdit;
    private View bottomBar;

    /**
     * Hold the current video. The clear button resets both to empty strings, and publish,
     * saveDraft and hasVideo all read them.
     */
    private String videoUri,videoPath;
    private TextView tagView;

    @Override
    public void initData() {
        publishVm.loadData(this);
    }

    @Override
    protected void submitPublish() {
        // The content is trimmed before it is passed, so leading and trailing whitespace is never
        // sent, while the EditText itself is passed untouched alongside it.
        publishVm.publish(getPublishType(),getTitleEdit(),contentEdit,this,getTitleText(),contentEdit.getText().toString().trim(),videoPath,videoUri,getSelectedTags(),getPublishExtra());
    }

    @Override
    protected void setupEmojiLayout(EmojiLayout emojiLayout) {
        // Captured once, so both emoji listeners route by whether the title field has focus at
        // click time; any other focus, including none, targets the content field.
        final EditText baseEdit=getTitleEdit();
        emojiLayout.setOnEmojiDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!baseEdit.hasFocus()){
                    deleteEmoji(contentEdit);
                } else {
                    deleteEmoji(baseEdit);
                }
            }
        });
        // insertEmoji uses the same focus rule as the delete listener above.
        emojiLayout.setOnEmojiClickListener(emoji -> insertEmoji(baseEdit,emoji));
    }

    @Override
    public EditText getContentEdit() {
        return  contentEdit;
    }

    @Override
    public int getLayoutId() {
        return R.layout.i5;
    }

    @Override
    public void setPlaceholderImage(ImageView imageView) {
        imageView.setImageResource(R.drawable.oai);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        setupClearButton();
        observeVideoFile();
        observeLoading();
        observeUploadStates();
        observeSubmitState();
        setupTextWatchers();
        if(contentEdit!=null){
            contentEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onContentClick();
                }
            });
        }

    }

    /**
     * Only true shows the loading dialog; false does nothing here, and the dialog is hidden by
     * onSubmitResult and onUploadResult instead.
     */
    private void setLoadingVisible(Boolean show){
        if(show){
            showDialogLoading();
        }
    }
    private void onVideoFileSelected(FileVideoUriPathBean fileVideoUriPathBean) {
        // A null emission is ignored, which keeps the previous video.
        if (fileVideoUriPathBean == null) {
            return;
        }
        // Both fields are assigned before playVideo checks them, so a bean with an empty path
        // still overwrites the stored video even though playback is skipped.
        videoPath = fileVideoUriPathBean.getPath();
        videoUri = fileVideoUriPathBean.getUri();
        playVideo(videoUri, videoPath);
        focusEdit(contentEdit);
    }

    private void insertEmoji(EditText baseEdit,String emoji){
        if(!baseEdit.hasFocus()){
            // Inserts at the selection start without replacing a selected range, so the selected
            // text stays and the emoji goes in front of it.
            int contentIndex=contentEdit.getSelectionStart();
            Editable contentEditable=contentEdit.getEditableText();
            if(contentEditable!=null){
                contentEditable.insert(contentIndex,emoji);
            }
        } else {
            int baseIndex=baseEdit.getSelectionStart();
            Editable baseEditable=baseEdit.getEditableText();
            if(baseEditable!=null){
                baseEditable.insert(baseIndex,emoji);
            }
        }
    }

    @Override
    public void onExitRequested() {
        confirmExit();
    }
    private void playVideo(String backVideoUri, String filePath) {
        // Playback needs a non-empty path and a non-null uri; for example, path "/a.mp4" with a
        // null uri changes nothing and leaves the card hidden.
        if (!TextUtils.isEmpty(filePath) && backVideoUri != null) {
            setClearVisible(true);
            if (playPresenter != null) {
                playPresenter.play(filePath, backVideoUri, "");
            }
            videoUri = backVideoUri;
            videoPath  = filePath;
        }
    }

    @Override
    public PublishVideoDataBean getPublishData() {
        return publishVm.getDraft();
    }

    private void setupClearButton() {
        // Only the card visibility and the two video fields change here; a saved draft keeps its
        // video until the next save.
        clearButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                setClearVisible(false);
                videoUri = "";
                videoPath = "";
            }
        });
    }
    private void observeVideoFile() {
        // Observers are tied to this activity's lifecycle, so LiveData delivers values only while
        // it is at least started.
        publishVm.getVideoFile().observe(this, this::onVideoFileSelected);
    }

    private void observeLoading() {
        publishVm.getLoading().observe(this, this::setLoadingVisible);
    }
    private void observeUploadStates() {
        // uploadStarted is read as a field, unlike the other streams, which come through getters.
        publishVm.uploadStarted.observe(this, this::setUploading);
        publishVm.getVideoUpData().observe(this, this::onPublishReady);
        publishVm.getUploadFileResult().observe(this, this::onUploadResult);
    }

    private void observeSubmitState() {
        publishVm.getSubmitResult().observe(this, this::onSubmitResult);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTextWatchers() {
        // Sets the initial publish state from whatever content is present. Publishing is enabled
        // only when the trimmed content is non-empty, at most 5000 characters, and isVideoChecked
        // is true; 5001 characters leaves it disabled.
        boolean isChecked= isVideoChecked();
        String tag=contentEdit.getText().toString().trim();
        if(!TextUtils.isEmpty(tag)){
            updateTextCount(tag.length());
            boolean length_boolean=tag.length()<=5000;
            if(!isChecked || !length_boolean){
                setPublishEnabled(false);
            } else {
                setPublishEnabled(true);
            }
        } else {
            setPublishEnabled(false);
        }
        if(titleView!=null){
            titleView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The hint is hidden once the title reaches 5 characters, and this watcher
                    // never shows it again.
                    if(editable.toString().length()>=5
                            && titleHintView.getVisibility()==View.VISIBLE){
                        titleHintView.setVisibility(View.GONE);
                    }
                    String tag=contentEdit.getText().toString().trim();
                    updateTextCount(tag.length());
                    boolean isVideoChecked= isVideoChecked();
                    // Like the content watcher, this decides from the content text.
                    boolean length_boolean=tag.length()<=5000;
                    if(TextUtils.isEmpty(tag) || !length_boolean ||
                            !isVideoChecked){
                        setPublishEnabled(false);
                    } else {
                        setPublishEnabled(true);
                    }
                }
            });
        }
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts the raw, untrimmed length, while the initial check and the title watcher
                // count trimmed text, so the shown count can differ by surrounding whitespace.
                int len = charSequence.length();
                updateTextCount(len);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Also untrimmed: content of only spaces, such as "   ", is not empty to
                // TextUtils.isEmpty, so it enables publishing when a video is checked.
                boolean isLengthByte=editable.toString().length()<=5000;
                boolean isVideoChecked= isVideoChecked();
                if(TextUtils.isEmpty(editable.toString()) || !isLengthByte || !isVideoChecked){
                    setPublishEnabled(false);
                } else {
                    setPublishEnabled(true);
                }
            }
        });
    }

    private void confirmExit() {
        String content = contentEdit.getText().toString().trim();
        String tag=getTitleText();
        ArrayList<IndexLableLetterBean> conTagsList= getSelectedTags();
        InfoPublishCategoryBean infoPublishCategoryBean=getSelectedCategory();
        // With no title, content, video, tags or category there is nothing worth keeping, so the
        // screen closes without the dialog.
        if(TextUtils.isEmpty(tag) && TextUtils.isEmpty(content)
                && !publishVm.hasVideo(videoPath,videoUri)
                && (conTagsList ==null || conTagsList.size()==0)
                && infoPublishCategoryBean ==null){
            finish();

            return;
        }
        CommonDialog commonDialog = new CommonDialog(this, "", getString(R.string.kj));
        // Both buttons dismiss and finish; cancel drops the draft, and sure saves the values
        // captured before the dialog opened.
        commonDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                    publishVm.clearDraft();
                    finish();

                }
            }

            @Override
            public void sure() {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                    publishVm.saveDraft(tag,content,videoPath,videoUri, conTagsList,infoPublishCategoryBean);
                    finish();
                }
            }
        });
        commonDialog.show();
        // The confirm label is set after show(), once the dialog is displayed.
        commonDialog.setSureText(getString(R.string.k9));

    }

    @Override
    protected void initVM() {
        super.initVM();
        publishVm = getViewModel(PublishVideoVM.class);
        publishVm.setOwner(this);
        // Created here so it exists before initViews attaches it to the video view.
        playPresenter = new PlayPresenter();
    }

    private void restoreDraft() {
        // Only the video and the content text are restored here, although saveDraft also stores
        // the title, tags and category.
        PublishVideoDataBean draftBean = publishVm.getDraft();
        if (draftBean == null) return;
        playVideo(draftBean.getUri(), draftBean.getPath());
        contentEdit.setText(draftBean.getContent());
    }

    @Override
    public  void initViews(){
        clearButton =findView(R.id.efn);
        cardContainer  =findView(R.id.efl);
        videoView = findView(R.id.ef1);
        contentEdit=findView(R.id.efj);
        bottomBar=findView(R.id.ev);
        // 禁用确认按钮
        setPublishEnabled(false);
        tagView= getTagTextView();
        // Attached before restoreDraft so that playVideo can start the draft's video right away.
        playPresenter.attach(this,videoView,true);
        restoreDraft();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is forwarded to the view model; other results go to the
        // superclass alone.
        if(requestCode==5091){
            publishVm.handleActivityResult(resultCode,data);
        }
    }
    @Override
    public void onBackPressed() {
        // super is not called, so back always goes through the same keep-or-drop decision as an
        // exit request.
        confirmExit();
    }
    private void showCategoryDialog() {
        if (selectDialog != null) {
            hideKeyboard();
            selectDialog.showDialog(getSupportFragmentManager());
        }
    }

    private void setClearVisible( boolean visible){
        if(visible){
            // The card's visibility follows whether a playable video is set.
            cardContainer.setVisibility(View.VISIBLE);;
        } else {
            cardContainer.setVisibility(View.GONE);;
        }
    }

    private void showCategorySelect(List<InfoPublishCategoryBean> infoPublishCategoryBeanList, VideoUpBean videoUpBean){
        List<String> categoryNames=getCategoryNames(infoPublishCategoryBeanList);
        // The dialog reports a position in the names list, which then indexes this ids list, so
        // both lists must share order and length.
        final List<String> infoPublishgetIdCategoryBeanLists= getCategoryIds(infoPublishCategoryBeanList);
        selectDialog=new StringSelectDialog();
        selectDialog.setItems(categoryNames)
                .setTitle(getResources().getString(R.string.f3))
                .setOnSelectListener(new StringSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(String selectValue, int position) {
                        // The category is set before publishVideo runs. publishVideo takes its
                        // fields from the upload result rather than the current edit text.
                        publishVm.setCategoryId(infoPublishgetIdCategoryBeanLists.get(position));
                        publishVm.publishVideo(videoUpBean.getTitle(),
                                videoUpBean.getContent(),
                                videoUpBean.getVideoFaceFile(),
                                videoUpBean.getVideoFile(),
                                videoUpBean.getType(),
                                videoUpBean.getParamTagsList(),"");
                    }
                });
        // A fresh dialog is built for each upload result and replaces the previous reference.
        showCategoryDialog();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(playPresenter!=null){
            // Releases the player when the screen is destroyed.
            playPresenter.release();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (playPresenter != null) {
            playPresenter.pause();
        }
        // Once isPublished() is true, or the screen is finishing, nothing is saved. Every way out
        // has already kept or dropped the draft, so the pause that finish() causes can't write a
        // cleared draft again.
        if (publishVm.isPublished() || isFinishing()) return;
        String content = contentEdit.getText().toString().trim();
        String tag=getTitleText();
        ArrayList<IndexLableLetterBean> conTagsList= getSelectedTags();
        InfoPublishCategoryBean infoPublishCategoryBean=getSelectedCategory();
        // Same emptiness rule as confirmExit, but here the draft is saved silently, without a
        // dialog.
        if(TextUtils.isEmpty(tag) && TextUtils.isEmpty(content)
                && !publishVm.hasVideo(videoPath,videoUri)
                && (conTagsList ==null || conTagsList.size()==0)
                && infoPublishCategoryBean ==null){
         return;
        }
        publishVm.saveDraft(tag,content,videoPath,videoUri, conTagsList, infoPublishCategoryBean);
    }

    private void onSubmitResult(Boolean aBoolean) {
        // Loading is hidden on both outcomes, but only success clears the draft, posts true on the
        // refresh key for other subscribers, and finishes.
        hideDialogLoading();
        if (aBoolean) {
            ToastUtils.show(getString(R.string.ku));
            publishVm.clearDraft();
            LiveEventBus.get("REFRESH_MISSION_AUTHOR_LIST", Boolean.class).post(true);
            finish();
        }else {
            ToastUtils.show(getString(R.string.k4));
        }
    }
    private void setUploading(Boolean value){
        // false is ignored, so this never hides the upload progress.
        if(value){
            showUploadProgress(true);
        }
    }

    private void onPublishReady(VideoUpBean videoUpBean) {
        if (videoUpBean != null) {
            List<InfoPublishCategoryBean> categories = getCategoryList();
            // With a null or empty category list no dialog opens and publishVideo is never called.
            if (categories != null && categories.size() != 0) {
                showCategorySelect(categories, videoUpBean);
            }
        }
    }

    private void onUploadResult(InfoUpVideoFileBean bean) {
        if (bean != null) {
            Logan.log("robin2", "infoUpVideoFileBean.getState():" + bean.getState());
            // A non-zero state counts as failure: loading is hidden and the message is shown with
            // the bean's data. State 0 leaves the loading dialog up.
            if (bean.getState() != 0) {
                hideDialogLoading();
                ToastUtils.show(getString(R.string.ql) + bean.getData().toString());
            }
        }
    }

}
