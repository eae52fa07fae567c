/*
 * Activity for composing a community post: a text editor with an emoji panel, a grid of picked
 * images or one video, an optional circle tag and an optional vote. initView and initData both
 * read communityViewModel, so they need initVM to have run first; initData then fills circle info
 * from the intent and restores any saved draft from SpUtil. A global layout listener, added in
 * onResume and removed in hideKeyboard on pause or destroy, measures the keyboard from the
 * window's visible frame. It shares the keyboardShown, emojiShown and currentPanelHeight flags
 * with processClick, so the emoji panel and the keyboard take turns in the same space. Sending
 * goes through onSendClick to communityViewModel.send, and back navigation goes to askSaveDraft
 * while the post has content.
 */
package com.obveto.android.sjbty1.ui.community.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.obveto.android.baselib.data.EmojiDataProvider;
import com.obveto.android.baselib.utils.SoftInputUtils;
import com.obveto.android.baselib.utils.StringParser;
import com.obveto.android.baselib.widget.chat.EmojiLayout;
import com.obveto.android.circle.ui.activity.RecommendPlayerActivity;
import com.obveto.android.common.base.BaseRefreshActivity;
import com.obveto.android.common.data.bean.Vote;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.common.utils.DisplayUtil;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.common.utils.UriUtils;
import com.obveto.android.common.widget.dialog.DialogListener;
import com.obveto.android.common.widget.dialog.VoteEditDialog;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.ui.community.CommunityNewAdapter;
import com.obveto.android.sjbty1.ui.community.CommunityNewVM;
import com.obveto.android.sjbty1.ui.community.data.CommunityImageVideoItem;
import com.obveto.android.sjbty1.ui.home.utils.ClickQuitUtil;
import com.obveto.android.sjbty1.ui.home.utils.StatusBarHeightUtil;
import com.obveto.android.sjbty1.widget.CircleTag;
import com.obveto.android.sjbty1.widget.GridSpacingItemDecoration;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.List;

// 供 ARouter 框架在编译器通过 apt 生成路由映射表使用
@Route
public class MessageConversationEditActivity
        extends BaseRefreshActivity {
    /**
     * Owns the media adapter, draft saving, permission requests and sending; assigned in initVM
     * and bound to this activity.
     */
    private CommunityNewVM communityViewModel;
    private List<String> emojiList = EmojiDataProvider.providerEmoji();
    /**
     * The same adapter instance the view model returns; its item list decides which media buttons
     * are enabled and whether the grid is shown.
     */
    private CommunityNewAdapter imageAdapter;
    /**
     * Passed unchanged as the anonymous flag to communityViewModel.send; it starts false and
     * nothing shown here changes it.
     */
    private boolean anonymous = false;
    // 空闲状态，输入法是否弹出的开关
    private boolean keyboardShown = false;
    // 输入法实际高度
    private int keyboardHeight = 0;
    // 表情面板是否弹出的开关
    private boolean emojiShown = false;
    // 上次处理过的窗口高度差
    private int currentPanelHeight = 0;
    // 表情面板的默认高度
    private int emojiPanelHeight = 0;

    /**
     * The android.R.id.content view of the window; its ViewTreeObserver carries keyboardListener
     * between onResume and hideKeyboard.
     */
    private View rootContainer;
    private LinearLayout mInputBar;
    private ViewGroup mInputImageLayout;
    private ImageView btnFace;
    private ImageView btnImage;
    private ImageView btnVideo;
    private LinearLayout circleSelectLayout;
    private LinearLayout circleTagLayout;
    private CircleTag circleTagView;
    private ImageView circleTagCloseView;
    private EditText etContent;
    private View toolbar;
    private TextView numView;
    private EmojiLayout emojiLayout;
    private RecyclerView rvImageList;
    /**
     * Forwards the "event_start_capture_video" broadcast to communityViewModel.recordVideo(). It is
     * registered in initView and unregistered in onDestroy.
     */
    private BroadcastReceiver startCaptureVideoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            communityViewModel.recordVideo();
        }
    };
    /**
     * Target circle of the post, with -1 meaning none. It is set from the intent in initData, from
     * the picker result (request 8465), or reset to -1 by the tag's close button.
     */
    private long circleId;

    /**
     * Built lazily on the first vote button click, reused after that, and dismissed in onDestroy.
     */
    private VoteEditDialog voteEditDialog;
    private ImageView voteButton;
    private ViewGroup voteContentLayout;
    private TextView voteTitleTextView;
    private TextView voteItemNumTextView;
    private ImageView closeVoteButton;
    private ViewGroup voteEnterLayout;
    /**
     * The vote attached to the post, or null. Only setVote assigns it, setVoteVisible(false)
     * clears it, and getVote exposes it.
     */
    private Vote mVote;


    /**
     * Hiding the card also discards mVote, so closing the vote drops it for good. Showing the card
     * does not set mVote, so callers assign it first, as setVote does.
     */
    private void setVoteVisible(boolean visible) {
        try {
            if (visible) {
                voteContentLayout.setVisibility(View.VISIBLE);
            } else {
                voteContentLayout.setVisibility(View.GONE);
                mVote = null;
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * isSelected false shows the circle selector and hides the tag. With closeButton true the
     * close icon appears and the tag is enabled, so tapping it reopens the picker. initData passes
     * false, so a circle given by the intent cannot be changed, while a circle chosen in the
     * picker passes true.
     */
    private void setCircleInfo(boolean closeButton, boolean isSelected, String circleName, String circleLogo) {
        if (isSelected) {
            circleSelectLayout.setVisibility(View.GONE);
            circleTagLayout.setVisibility(View.VISIBLE);
            circleTagView.setCircle(circleName, circleLogo);
            circleTagCloseView.setVisibility(closeButton ? View.VISIBLE : View.GONE);
            circleTagView.setEnabled(closeButton);
        } else {
            circleSelectLayout.setVisibility(View.VISIBLE);
            circleTagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Waits 500 ms, then focuses the editor and toggles the soft input. It also hides the emoji
     * panel and clears its flags, so the panel and the keyboard are not both shown. initView,
     * onActivityResult and showKeyboardDelayed call it.
     */
    private void showKeyboard(EditText editText) {
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                ((InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE))
                        .toggleSoftInput(0,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                // INVISIBLE rather than GONE keeps the panel's height reserved; the layout
                // listener then resizes it to the keyboard height through adjustEmojiHeight.
                emojiLayout.setVisibility(View.INVISIBLE);
                emojiShown = false;
                btnFace.setSelected(false);
            }
        }, 500L);
    }

    /**
     * Passes -1, which initData reads as no preselected circle, so the selector is shown instead
     * of a tag.
     */
    public static void start(Context context) {
        startWithCircleId(context, -1L);
    }

    public static void startWithCircleId(Context context, long circleId) {
        Intent intent = new Intent(context, MessageConversationEditActivity.class);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }

    /**
     * The name and logo are shown in the circle tag without a close button, because initData
     * passes closeButton false.
     */
    public static void startWithCircleInfo(Context context, long circleId, String circleName, String circleLogo) {
        Intent intent = new Intent(context, MessageConversationEditActivity.class);
        intent.putExtra("circleId", circleId);
        intent.putExtra("circleName", circleName);
        intent.putExtra("circleLogo", circleLogo);
        context.startActivity(intent);
    }

    /**
     * The view model calls hideEmojiOnAddImage when its add-image action fires, so the panel makes
     * room for the grid.
     */
    private void bindImageListener() {
        communityViewModel.setAddImageListener(this::hideEmojiOnAddImage);
    }

    /**
     * Casts to LinearLayout.LayoutParams, so emojiLayout must sit inside a LinearLayout or this
     * throws ClassCastException.
     */
    private void setEmojiLayoutHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emojiLayout
                .getLayoutParams();
        params.height = height;
        emojiLayout.setLayoutParams(params);
    }

    /**
     * 调整表情面板大小
     *
     * @param heightDifference 窗口高度改变
     */
    private void adjustEmojiHeight(int heightDifference) {
        // Returning on an unchanged difference keeps setLayoutParams, which requests a new layout,
        // from starting another global layout pass with the same value.
        if (currentPanelHeight == heightDifference) {
            return;
        }
        // 键盘已弹出
        if (keyboardShown) {
            // With the keyboard up the panel stays invisible but takes the keyboard's height. For
            // example, an 800 px keyboard makes an 800 px hidden panel, so swapping to the panel
            // later does not move the editor.
            emojiLayout.setVisibility(View.INVISIBLE);
            // 当前键盘高度
            setEmojiLayoutHeight(keyboardHeight);
            currentPanelHeight = heightDifference;
        } else {
            // 键盘已收起
            if (emojiShown) {
                // Keyboard down with the panel open: the panel uses its default height,
                // emojiPanelHeight from dp_246.
                setEmojiLayoutHeight(emojiPanelHeight);
                currentPanelHeight = heightDifference;
            } else {
                // Neither shown: the panel collapses to 0, and currentPanelHeight is reset to 0 so
                // the next nonzero difference is handled rather than skipped.
                emojiLayout.setVisibility(View.INVISIBLE);
                setEmojiLayoutHeight(0);
                currentPanelHeight = 0;
            }
        }
    }

    /**
     * Send is enabled by non-blank text (whitespace alone does not count) or when
     * communityViewModel.hasContent() is true. Failures are only logged.
     */
    public void updateSendButton() {
        try {
            sendButton.setEnabled(etContent.getText().toString().trim().length() > 0 || communityViewModel.hasContent());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A non-null vote is stored and its card shows the title and the option count; three options
     * show "3个选项". A null vote hides the card and clears mVote. An exception, such as from a null
     * option list, is only logged and may leave the card as it was.
     */
    private void setVote(Vote vote) {
        try {
            if (vote != null) {
                this.mVote = vote;
                voteTitleTextView.setText(vote.getVoteTitle());
                voteItemNumTextView.setText(vote.getOptionList().size() + "个选项");
                setVoteVisible(true);
            } else {
                setVoteVisible(false);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Infers the keyboard state by comparing the window's visible display frame with the frame
     * seen on the previous call, and then updates the shared keyboard and emoji flags.
     */
    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Visible frame from the previous call; it starts as an empty 0x0 rect.
         */
        private Rect mRect = new Rect();
        /**
         * Keyboard detection threshold in pixels; 0 means it has not been computed yet.
         */
        private int mMinKeyboardHeight = 0;

        @Override
        public void onGlobalLayout() {
            Resources systemResource = getResources();
            if (systemResource == null || systemResource.getConfiguration() == null) {
                return;
            }
            // Only portrait is handled. In landscape the flags, the saved frame and the panel
            // height stay as they were.
            if (systemResource.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                View decorView = ((Activity) getContext()).getWindow().getDecorView();
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                if (r.height() == mRect.height() && r.width() == mRect.width()) {
                    return;
                }
                // The threshold is set once, to one fifth of the value DisplayUtil.getScreenHeight returns.
                // Example: 2000 gives 400 px, so a shrink of 400 px or less counts as no keyboard.
                if (mMinKeyboardHeight == 0) {
                    mMinKeyboardHeight = DisplayUtil.getScreenHeight(getContext()) / 5;
                }

                // The shrink since the last frame. Example: 2000 px before and 1200 px now gives
                // 800. On the first call mRect is empty, so 0 - 2000 is clamped to 0, and a
                // growing frame, such as a keyboard closing, is clamped to 0 as well.
                int height = mRect.height() - r.height();
                if (height < 0) {
                    height = 0;
                }
                // The new frame becomes the baseline, so each call measures only the change since
                // the previous layout.
                mRect = r;
                boolean isShown = false;
                if (height > mMinKeyboardHeight) {
                    // The keyboard height is written to SP_KEYBOARD_HEIGHT only when it differs
                    // from the stored value, which avoids a write on every layout.
                    keyboardHeight = height;
                    if (keyboardHeight != SpUtil.getInt
                            ("SP_KEYBOARD_HEIGHT", 0)) {
                        SpUtil.putInt
                                ("SP_KEYBOARD_HEIGHT", keyboardHeight);
                    }
                    isShown = true;
                }

                if (isShown) {
                    // 上键盘
                    emojiLayout.setVisibility(View.INVISIBLE);
                    btnFace.setSelected(false);
                    emojiShown = false;
                } else {
                    // With no keyboard, emojiShown and the face button follow the panel's actual
                    // visibility, so the button matches what is on screen.
                    if (emojiLayout.getVisibility() == View.VISIBLE) {
                        btnFace.setSelected(true);
                        emojiShown = true;
                    } else {
                        btnFace.setSelected(false);
                        emojiShown = false;
                    }
                }
                // keyboardShown has to be updated before adjustEmojiHeight, which branches on it.
                keyboardShown = isShown;
                adjustEmojiHeight(height);
            }
        }
    }

    /**
     * Created in initData, added to rootContainer's observer in onResume and removed in
     * hideKeyboard.
     */
    private KeyboardOnGlobalChangeListener keyboardListener;
    private TextView sendButton;

    /**
     * GONE, unlike hideEmojiPanel, gives up the panel's space to the media grid.
     */
    private void hideEmojiOnAddImage(View view) {
        if (emojiLayout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
        }
    }

    // 点击图片列表，则隐藏表情栏
    private boolean onImageListTouch(View view, MotionEvent event) {
        // Returning false leaves the touch to the RecyclerView, so scrolling and item clicks still
        // work.
        if (event.getAction() == MotionEvent.ACTION_DOWN && emojiLayout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void bindEvent() {
        // Tapping the input bar hides the emoji panel. The image area forwards its clicks here, so
        // both behave the same.
        mInputBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmojiPanel();
            }
        });

        mInputImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInputBar.performClick();
            }
        });

        bindImageListener();
        rvImageList.setOnTouchListener(this::onImageListTouch);
        findViewById(R.id.osu).setOnClickListener(view -> {
            // Like onBackPressed, the toolbar back button passes to askSaveDraft() instead of finishing
            // while hasContent() is true or a vote is shown.
            if (communityViewModel.hasContent() || voteContentLayout.getVisibility() == View.VISIBLE) {
                communityViewModel.askSaveDraft();
                return;
            }
            finish();
        });

        sendButton.setOnClickListener(this::onSendClick);
        // The character counter appears only past 5000 characters and shows the remaining count as
        // a negative number; 5012 characters shows "-12". At 5000 or fewer it is INVISIBLE, which
        // keeps its space.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 5000) {
                    numView.setVisibility(View.VISIBLE);
                    numView.setText("" + (5000 - charSequence.length()));
                } else {
                    numView.setVisibility(View.INVISIBLE);
                }
                // Each edit re-evaluates the send button, so clearing the text disables it unless
                // media is attached.
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The observer is registered only if an adapter is already set here. Every kind of data
        // change, with or without a payload, re-runs updateImageListVisibility.
        if (rvImageList.getAdapter() != null) {
            rvImageList.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    updateImageListVisibility();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    updateImageListVisibility();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    updateImageListVisibility();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    updateImageListVisibility();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    updateImageListVisibility();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount,
                                               @Nullable Object payload) {
                    updateImageListVisibility();
                }
            });
        }

        voteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog and its listener are built once. Confirm dismisses the dialog and
                // passes the vote to setVote; cancel only dismisses it and keeps the current vote.
                if (voteEditDialog == null) {
                    voteEditDialog = new VoteEditDialog(MessageConversationEditActivity.this);
                    voteEditDialog.setListener(new DialogListener<Vote>() {
                        @Override
                        public void confirm(Vote response) {
                            if (voteEditDialog != null) {
                                voteEditDialog.dismiss();
                            }
                            setVote(response);
                        }

                        @Override
                        public void cancel() {
                            if (voteEditDialog != null) {
                                voteEditDialog.dismiss();
                            }
                        }
                    });
                }

                // An open dialog is dismissed before showVote() is called again with the current vote.
                if (voteEditDialog.isShowing()) {
                    voteEditDialog.dismiss();
                }

                if (mVote != null) {
                    try {
                        // The Gson round trip gives the dialog a separate copy, so edits in the
                        // dialog do not touch mVote until confirm replaces it. If serialization
                        // fails, the dialog opens empty.
                        Gson gson = new Gson();
                        String voteJson = gson.toJson(mVote);
                        Vote vote = gson.fromJson(voteJson, Vote.class);
                        voteEditDialog.showVote(vote);
                    } catch (Exception exc) {
                        exc.printStackTrace();
                        voteEditDialog.showVote(null);
                    }
                } else {
                    voteEditDialog.showVote(null);
                }
            }
        });


        // Tapping the vote card opens the same editor as the vote button, prefilled with the
        // current vote.
        voteEnterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                voteButton.performClick();
            }
        });

        // Closing the card hides it and sets mVote to null through setVoteVisible(false).
        closeVoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVoteVisible(false);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tb;
    }

    @Override
    protected void initData() {
        // circleId defaults to -1 when the extra is missing, which shows the selector; any other
        // id shows a fixed tag.
        Intent intent = getIntent();
        if (intent != null) {
            circleId = intent.getLongExtra("circleId", -1);
            String circleName = intent.getStringExtra("circleName");
            String circleLogo = intent.getStringExtra("circleLogo");
            setCircleInfo(false, circleId != -1, circleName, circleLogo);
        }
        // resetMedia runs before any draft media is restored, on every open of the screen.
        communityViewModel.resetMedia();
        // The draft is restored only when the draftBoxHasData flag is set, even if the other keys
        // hold values.
        boolean hasDraft = SpUtil.getBoolean("draftBoxHasData", false);
        if (hasDraft) {
            String draftText = SpUtil.getString("communityInputTextContent", "");
            if (!TextUtils.isEmpty(draftText)) {
                etContent.setText(draftText);
                // Puts the cursor after the restored text.
                etContent.setSelection(draftText.length());
            }

            // The draft media is a JSON list of path strings, and isVideo tells restoreMedia which
            // kind they are. An empty string, a null list or an empty list restores no media.
            boolean isVideo = SpUtil.getBoolean("isVideo", false);
            String draftPath = SpUtil.getString("communityImageVideoItemsJson", "");
            if (!TextUtils.isEmpty(draftPath)) {
                Gson gson = new Gson();
                List<String> list = gson.fromJson(draftPath, new TypeToken<List<String>>() {
                }.getType());
                if (list != null && !list.isEmpty()) {
                    communityViewModel.restoreMedia(list, isVideo);
                }
            }
        }
        // Created here and attached to the observer in onResume.
        keyboardListener = new MessageConversationEditActivity.KeyboardOnGlobalChangeListener();
        // Sets the initial send state after any draft text and media have been restored.
        updateSendButton();
        // The checkVoteAllowed result decides whether voting is offered. A saved vote JSON is restored, and a
        // parse failure leaves null, which hides the vote.
        communityViewModel.checkVoteAllowed(new LiveDataResult<Boolean>() {
            @Override
            public void onResult(Boolean response) {
                super.onResult(response);
                if (response) {
                    // When allowed, the vote button is shown and any saved vote is restored
                    // through setVote.
                    voteButton.setVisibility(View.VISIBLE);
                    String voteContent = SpUtil.getString("communityVoteJson", "");
                    Vote voteData = null;
                    if (!TextUtils.isEmpty(voteContent)) {
                        try {
                            Gson gson = new Gson();
                            voteData = gson.fromJson(voteContent, Vote.class);
                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }
                    }
                    setVote(voteData);
                } else {
                    // When voting is not allowed, the button stays hidden, and the vote card stays
                    // in the hidden state set in initView.
                    voteButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        // Transparent status bar with dark status icons; the navigation bar color comes from
        // getNavigationBarColor.
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initVM() {
        super.initVM();
        // bind(this) gives the view model this activity, which it is passed again in send.
        communityViewModel = getViewModel(CommunityNewVM.class);
        communityViewModel.bind(this);
    }

    @Override
    protected void initView() {
        IntentFilter intentFilter = new IntentFilter("event_start_capture_video");
        // The broadcast comes from this app only, so other apps can't send it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(startCaptureVideoReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(startCaptureVideoReceiver, intentFilter);
        }

        // Sizes the spacer view to the status bar height, so content starts below the transparent
        // status bar.
        StatusBarHeightUtil.setHeight(findView(R.id.ys), getStatusHeight());

        mInputBar = findViewById(R.id.okr);
        mInputImageLayout = findViewById(R.id.oll);

        toolbar = findViewById(R.id.yw);
        numView = findViewById(R.id.ok8);
        etContent = findViewById(R.id.ok4);
        // The delayed runnable reads emojiLayout and btnFace. Both are assigned later in this
        // method, before the posted runnable runs on the main thread.
        showKeyboard(etContent);
        rvImageList = findViewById(R.id.olh);
        // A three-column grid with 6 spacing and no outer edge spacing.
        rvImageList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvImageList.addItemDecoration(new GridSpacingItemDecoration(3, 6, false));
        // The adapter belongs to the view model, so media it adds or removes shows here directly.
        imageAdapter = communityViewModel.getAdapter();
        rvImageList.setAdapter(imageAdapter);
        rootContainer = getWindow().getDecorView().findViewById(android.R.id.content);
        btnFace = findViewById(R.id.cr);
        btnImage = findViewById(R.id.ol1);
        btnVideo = findViewById(R.id.oln);

        circleSelectLayout = findViewById(R.id.e1b);
        circleTagLayout = findViewById(R.id.e16);
        circleTagView = findViewById(R.id.m1);
        circleTagCloseView = findViewById(R.id.e1p);
        closeVoteButton = findViewById(R.id.e1s);

        voteContentLayout = findViewById(R.id.ml);
        voteButton = findViewById(R.id.e1w);
        // Hidden until checkVoteAllowed reports that voting is allowed.
        voteButton.setVisibility(View.GONE);
        voteTitleTextView = findViewById(R.id.gd);
        voteItemNumTextView = findViewById(R.id.e1z);
        voteEnterLayout = findViewById(R.id.e1u);
        // The vote card starts hidden with mVote null; a saved vote is shown only after
        // checkVoteAllowed returns true.
        setVoteVisible(false);
        // This activity is the click listener; processClick below branches on these view ids.
        btnFace.setOnClickListener(this);
        btnImage.setOnClickListener(this);
        btnVideo.setOnClickListener(this);
        circleSelectLayout.setOnClickListener(this);
        circleTagCloseView.setOnClickListener(this);
        circleTagView.setOnClickListener(this);

        emojiLayout = findViewById(R.id.ol9);
        // The panel starts GONE, taking no space until the face button or a layout pass sizes it.
        emojiLayout.setVisibility(View.GONE);
        emojiPanelHeight = getContext().getResources().getDimensionPixelSize(com.obveto.android.baselib.R.dimen.dp_246);
        TextView title = findViewById(R.id.oss);
        title.setText("发帖");
        sendButton = findViewById(R.id.osw);
        SoftInputUtils.hideOnTouch(btnFace, circleSelectLayout, circleTagLayout);
        // Emoji picked in the panel are inserted into etContent.
        emojiLayout.setEditText(etContent);
    }

    /**
     * The type of the first item decides. A video first disables both buttons. An image first
     * disables video and keeps images enabled below 9 items. At exactly 9 items images stay
     * enabled only if the last is the ADD tile: 8 images plus ADD stays enabled, while 9 images
     * disables it. Above 9 items images are disabled, and an empty list or a null or ADD first
     * item enables both buttons.
     */
    public void updateImageButtons() {
        // item 的 类型 1001 图片;1002 视频;1003 增加按钮
        try {
            if (imageAdapter.getData() != null && !imageAdapter.getData().isEmpty()) {
                CommunityImageVideoItem item = imageAdapter.getItem(0);
                if (item != null) {
                    if (item.getItemType() == CommunityImageVideoItem.VIDEO) {
                        btnVideo.setEnabled(false);
                        btnImage.setEnabled(false);
                    } else if (item.getItemType() == CommunityImageVideoItem.IMAGE) {
                        btnVideo.setEnabled(false);
                        if (imageAdapter.getData().size() < 9) {
                            btnImage.setEnabled(true);
                        } else {
                            if (imageAdapter.getData().size() == 9) {
                                // 最后一项不是增加按钮时，禁止继续选择
                                CommunityImageVideoItem lastItem = imageAdapter.getItem(imageAdapter.getData().size() - 1);
                                if (lastItem.getItemType() == CommunityImageVideoItem.ADD) {
                                    btnImage.setEnabled(true);
                                } else {
                                    btnImage.setEnabled(false);
                                }
                            } else {
                                btnImage.setEnabled(false);
                            }
                        }
                    } else {
                        btnVideo.setEnabled(true);
                        btnImage.setEnabled(true);
                    }
                } else {
                    btnVideo.setEnabled(true);
                    btnImage.setEnabled(true);
                }
            } else {
                btnVideo.setEnabled(true);
                btnImage.setEnabled(true);
            }
            setImageButtonAlpha(btnVideo);
            setImageButtonAlpha(btnImage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * showKeyboard runs for every result, including a cancelled one. Requests: 18 returns a photo
     * Uri turned into a path, 4660 a Matisse selection, 291 a recorded video kept by the view
     * model, and 8465 a circle from the picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showKeyboard(etContent);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 18:
                    if (data != null) {
                        Uri uri = data.getData();
                        String takePhotoPicturePath = UriUtils.getPath(mContext, uri);
                        communityViewModel.addPhoto(takePhotoPicturePath);
                    }
                    break;
                case 4660:
                    if (data != null) {
                        List<Item> videoItems = Matisse.obtainItemResult(data);
                        List<String> selectedPaths = Matisse.obtainPathResult(data);
                        boolean isVideo = false;
                        // The selection counts as video if any picked item is a video.
                        for (Item item : videoItems) {
                            if (item.isVideo()) {
                                isVideo = true;
                                break;
                            }
                        }
                        boolean hasDraft = (selectedPaths.size() > 0 || getContentText().length() > 0);
                        sendButton.setEnabled(hasDraft);
                        communityViewModel.addPicked(videoItems, selectedPaths, isVideo);
                    }
                    break;
                case 291:
                    // Request 291 reads the file from the view model and does not look at data.
                    File videoFile = communityViewModel.getVideoFile();
                    communityViewModel.setVideo(videoFile.getAbsolutePath());
                    break;
                case 8465:
                    if (data != null) {
                        circleId = data.getLongExtra("circleId", -1);
                        String circleName = data.getStringExtra("circleName");
                        String circleLogo = data.getStringExtra("circleLogo");
                        // A circle chosen in the picker gets a close button; a returned id of -1
                        // shows the selector again.
                        setCircleInfo(true, circleId != -1, circleName, circleLogo);
                    }
                    break;
            }
        }
        // Recomputed after every result, whether or not it succeeded, so the button reflects any
        // media now attached.
        updateSendButton();
    }

    @Override
    public void onBackPressed() {
        hideEmojiPanel();
        // The emoji panel is hidden first. With hasContent() true or a vote shown, askSaveDraft() takes over and the
        // activity is not finished here.
        if (communityViewModel.hasContent() || voteContentLayout.getVisibility() == View.VISIBLE) {
            communityViewModel.askSaveDraft();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // hideKeyboard removes the layout listener and closes the keyboard. The receiver
        // registered in initView is unregistered, and an open vote dialog is dismissed with the
        // activity.
        super.onDestroy();
        hideKeyboard();
        unregisterReceiver(startCaptureVideoReceiver);
        if (voteEditDialog != null) {
            voteEditDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the listener here and adding it again in onResume keeps one registration per
        // resume, so no duplicate listeners pile up.
        hideKeyboard();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasPermissionDismiss = false;
        // An empty grantResults array neither starts a pick nor shows the toast.
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                // One denial blocks the action and shows the toast.
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                    break;// 只要有一个权限禁止
                }
            }
            // 8738 and 4369 are the codes passed to requestMediaPermissions() for the image and video buttons.
            if (requestCode == 8738) {
                if (!hasPermissionDismiss) {
                    communityViewModel.pickImages();
                }
            } else if (requestCode == 4369) {
                if (!hasPermissionDismiss) {
                    communityViewModel.pickVideo();
                }
            }
        }
        if (hasPermissionDismiss) {
            showToastMsgShort(getString(R.string.u7));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added on each resume; hideKeyboard removes it on pause, so it is not added twice.
        ViewTreeObserver observer = rootContainer.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * 255 is fully opaque; 76 is about 30% of 255 and marks a disabled button.
     */
    private void setImageButtonAlpha(ImageView button) {
        if (button.isEnabled()) {
            button.setImageAlpha(255);
        } else {
            button.setImageAlpha(76);
        }
    }

    /**
     * The grid is hidden when there is no adapter, no data, or only the ADD tile. One picked image
     * plus ADD makes two items, so the grid is shown.
     */
    private void updateImageListVisibility() {
        try {
            if (imageAdapter != null) {
                List<CommunityImageVideoItem> data = imageAdapter.getData();
                if (data != null && !data.isEmpty()) {
                    boolean visible = true;
                    if (data.size() == 1) {
                        CommunityImageVideoItem item = data.get(0);
                        if (item != null && item.getItemType() == CommunityImageVideoItem.ADD) {
                            visible = false;
                        }
                    }
                    rvImageList.setVisibility(visible ? View.VISIBLE : View.GONE);
                } else {
                    rvImageList.setVisibility(View.GONE);
                }
            } else {
                rvImageList.setVisibility(View.GONE);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * The listener is removed before the keyboard is hidden, so the resulting layout change is not
     * processed. The keyboard is hidden only when the listener last saw it shown.
     */
    private void hideKeyboard() {
        if (keyboardListener != null) {
            rootContainer.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        // 软键盘显示，隐藏软键盘
        if (keyboardShown) {
            // 关闭软键盘
            ((InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow
                            (etContent.getWindowToken(), 0);
        }
    }

    public String getContentText() {
        // Returns the raw, untrimmed text, unlike the trimmed check in updateSendButton.
        return etContent.getText().toString();
    }

    @Override
    protected boolean isTouchHideSoftInput() {
        return false;
    }

    private void onSendClick(View view) {
        // The click is dropped when ClickQuitUtil.isFastClick() returns true.
        if (ClickQuitUtil.isFastClick()) {
            return;
        }
        // The same 5000-character limit as the counter in the text watcher; longer text is refused
        // with a toast.
        if (etContent.getText().length() > 5000) {
            showToastMsgShort(getString(R.string.uo));
            return;
        }
        // A shown vote must end in the future. Its end date is parsed by StringParser.parseLong and
        // compared with the current time in milliseconds.
        if (mVote != null && voteContentLayout.getVisibility() == View.VISIBLE) {
            long endDate = StringParser.parseLong(mVote.getEndDate());
            if (endDate <= System.currentTimeMillis()) {
                showToastMsgShort(getString(R.string.ux));
                return;
            }
        }

        // circleId is passed as it stands, with -1 when no circle is chosen; the editor and the
        // activity are passed along with the text.
        communityViewModel.send(circleId, anonymous, getContentText(), etContent, this);
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.cr) {
            // Panel to keyboard: SoftInputUtils.showSoftInput runs first, then after 200 ms showKeyboard adds
            // its own 500 ms delay.
            if (emojiShown) {
                SoftInputUtils.showSoftInput(etContent);
                btnFace.postDelayed(this::showKeyboardDelayed, 200L);
            } else {
                SoftInputUtils.hideSoftInput(getContext());
                // Keyboard to panel: SoftInputUtils.hideSoftInput runs, then the panel is shown at the default
                // height while focus stays in the editor.
                emojiLayout.setVisibility(View.VISIBLE);
                etContent.setFocusable(true);
                etContent.requestFocus();
                emojiShown = true;
                btnFace.setSelected(true);
                setEmojiLayoutHeight(emojiPanelHeight);
            }
        } else if (v.getId() == R.id.ol1) {
            // The request codes come back in onRequestPermissionsResult, which starts the image or
            // video pick once everything is granted.
            communityViewModel.requestMediaPermissions(8738);
        } else if (v.getId() == R.id.oln) {
            communityViewModel.requestMediaPermissions(4369);
        } else if (v.getId() == R.id.e1b) {
            // The selected circle returns in onActivityResult under request 8465.
            RecommendPlayerActivity.startForResult(this, 8465);
        } else if (v.getId() == R.id.e1p) {
            // 关闭圈子
            circleId = -1;
            // The tag is hidden and the selector shown again; isSelected false ignores the empty
            // name and logo.
            setCircleInfo(true, false, "", "");
        } else if (v.getId() == R.id.m1) {
            // 选择圈子
            RecommendPlayerActivity.startForResult(this, 8465);
        }

    }

    /**
     * Method reference target for the 200 ms post in processClick; showKeyboard then adds its own
     * delay.
     */
    private void showKeyboardDelayed() {
        showKeyboard(etContent);
    }

    /**
     * The vote currently attached to the post, or null when none is set or it was closed.
     */
    public Vote getVote() {
        return this.mVote;
    }

    /**
     * INVISIBLE keeps the panel's height reserved; emojiShown and the face button are left as they
     * are.
     */
    public void hideEmojiPanel() {
        emojiLayout.setVisibility(View.INVISIBLE);
    }
}
