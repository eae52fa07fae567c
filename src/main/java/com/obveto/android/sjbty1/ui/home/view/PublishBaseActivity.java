/*
 * Shared base for post composers: initView binds the frame's common views by id, then calls the
 * subclass's initViews and hands it the placeholder ImageView and the emoji panel, while bindEvent
 * wires back, publish, video pick and the emoji toggle to the abstract hooks. Subclasses supply
 * the content editor, the draft and the submit step, and read the frame's state through the
 * getters here. The views are found in initView, so every getter that touches one is valid only
 * after initView has run.
 */
package com.obveto.android.sjbty1.ui.home.view;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveto.android.baselib.utils.SoftInputUtils;
import com.obveto.android.baselib.widget.chat.EmojiLayout;
import com.obveto.android.common.base.BaseActivity;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.ui.home.bean.IndexLableLetterBean;
import com.obveto.android.sjbty1.ui.home.bean.InfoPublishCategoryBean;
import com.obveto.android.sjbty1.ui.home.bean.PublishVideoDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A composer's frame: back, title, the publish button and the text count, the original-video
 * declaration, the emoji panel, the upload progress and the placeholder that picks a video (request
 * 5091). A composer's own views come from its layout through initViews.
 */
public abstract class PublishBaseActivity extends BaseActivity {
    /** The type of a video post. */
    private static final int PUBLISH_TYPE_VIDEO = 2;
    /**
     * Protected so composers can read the title directly; getTitleEdit casts it to EditText, so
     * the layout's publish_title must be one.
     */
    protected TextView titleView;
    protected View titleHintView;
    private TextView publishView;
    private TextView countView;
    private TextView tagView;
    private CheckBox videoCheck;
    private EmojiLayout emojiLayout;
    private View uploadProgress;
    /**
     * Starts empty, and setCategoryList replaces it rather than merging; the reference is kept as
     * given.
     */
    private List<InfoPublishCategoryBean> categoryList = new ArrayList<>();

    public abstract void initViews();

    protected abstract void submitPublish();

    protected abstract void setupEmojiLayout(EmojiLayout emojiLayout);

    public abstract EditText getContentEdit();

    public abstract void setPlaceholderImage(ImageView imageView);

    public abstract void onExitRequested();

    /** What the composer holds, as a draft. */
    public abstract PublishVideoDataBean getPublishData();

    @Override
    protected void initView() {
        titleView = findView(R.id.publish_title);
        titleHintView = findView(R.id.publish_title_hint);
        publishView = findView(R.id.publish_submit);
        countView = findView(R.id.publish_count);
        tagView = findView(R.id.publish_tag);
        videoCheck = findView(R.id.publish_video_check);
        emojiLayout = findView(R.id.publish_emoji);
        uploadProgress = findView(R.id.publish_progress);
        // Runs after the frame's fields are set, so a composer's initViews may already use them,
        // and before the placeholder and emoji hooks, which may rely on views the composer found.
        initViews();
        setPlaceholderImage(findView(R.id.publish_placeholder));
        setupEmojiLayout(emojiLayout);
    }

    @Override
    protected void bindEvent() {
        // Hides the keyboard first, then hands off to the composer's submitPublish; no check on
        // the content is made here.
        publishView.setOnClickListener(v -> {
            hideKeyboard();
            submitPublish();
        });
        findView(R.id.publish_back).setOnClickListener(v -> onExitRequested());
        // Opens a picker for any video type; the pick comes back through onActivityResult with
        // request code 5091.
        findView(R.id.publish_placeholder).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("video/*"), 5091));
        // A visible panel becomes GONE; anything else, INVISIBLE included, becomes VISIBLE.
        findView(R.id.publish_emoji_button).setOnClickListener(v ->
                emojiLayout.setVisibility(emojiLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }

    public int getPublishType() {
        return PUBLISH_TYPE_VIDEO;
    }

    public EditText getTitleEdit() {
        return (EditText) titleView;
    }

    public String getTitleText() {
        // Trimmed, so a title of only spaces reads as empty.
        return titleView.getText().toString().trim();
    }

    /** The tags chosen; this composer offers none to choose. */
    public ArrayList<IndexLableLetterBean> getSelectedTags() {
        // A new empty list on every call, so changes to it affect nothing.
        return new ArrayList<>();
    }

    /** The category chosen before publishing; it is chosen as the post goes out. */
    public InfoPublishCategoryBean getSelectedCategory() {
        return null;
    }

    public String getPublishExtra() {
        return "";
    }

    public List<InfoPublishCategoryBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<InfoPublishCategoryBean> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * Keeps the given order, so index i here and in getCategoryIds names the same category; a
     * position picked from the names, say 1, finds its id at ids.get(1).
     */
    public List<String> getCategoryNames(List<InfoPublishCategoryBean> categories) {
        List<String> names = new ArrayList<>();
        for (InfoPublishCategoryBean category : categories) {
            names.add(category.getName());
        }
        return names;
    }

    public List<String> getCategoryIds(List<InfoPublishCategoryBean> categories) {
        List<String> ids = new ArrayList<>();
        for (InfoPublishCategoryBean category : categories) {
            ids.add(category.getId());
        }
        return ids;
    }

    public void deleteEmoji(EditText editText) {
        EmojiLayout.deleteEmoji(editText);
    }

    public void focusEdit(EditText editText) {
        editText.requestFocus();
        // Puts the cursor after the last character, so typing continues the existing text.
        editText.setSelection(editText.getText().length());
    }

    public void setPublishEnabled(boolean enabled) {
        publishView.setEnabled(enabled);
    }

    public TextView getTagTextView() {
        return tagView;
    }

    /** Whether the video is declared the user's own. */
    public boolean isVideoChecked() {
        return videoCheck.isChecked();
    }

    public void updateTextCount(int count) {
        countView.setText(getString(R.string.publish_count, count));
    }

    public void onContentClick() {
        // Hides the emoji panel when the content is tapped; it stays hidden until the emoji button
        // is pressed again.
        emojiLayout.setVisibility(View.GONE);
    }

    public void showUploadProgress(boolean show) {
        uploadProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void hideKeyboard() {
        SoftInputUtils.hideSoftInput(this);
    }
}
