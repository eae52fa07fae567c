/*
 * convert binds each row by its item type and casts the item to the bean that type carries, so a
 * row's bean must match the type it reports. Comment rows register their avatar, like, reply and
 * block children for clicks, and the page maps a clicked child through getClickType. After a
 * request the page patches rows through updateReplyCount and updateLikeStatus, which take data
 * positions. It toggles the comments header's spinner through showSortLoading and hideSortLoading.
 */
package com.obveto.android.sjbty1.ui.detail;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obveto.android.common.utils.CommondUtil;
import com.obveto.android.common.utils.ImgLoadUtil;
import com.obveto.android.common.webview.OnElementClickListener;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.data.ArticleBean;
import com.obveto.android.sjbty1.data.CommentRootBean;
import com.obveto.android.sjbty1.data.CommitBean;
import com.obveto.android.sjbty1.data.RootBean;

import java.util.List;

/**
 * The rows under an article: related articles (type 0) under their header (3), the comments'
 * header (6), the comments (1) and the footer (5). getClickType tells what a tapped child does: 3
 * like a comment, 5 reload the comments, 6 the commenter's page, 7 the comment's page, 8 block.
 */
public class NewsTextDetailQuickAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private final Activity activity;
    /**
     * Drawn as the spinner in the comments header and changed only through setSortLoading.
     */
    private boolean sortLoading;
    private boolean alternateSort;
    private boolean loadResult;
    private int relatedNewsCount;
    /**
     * Compared by identity in convert, so only that very object is drawn selected.
     */
    private CommitBean highlighted;
    private OnElementClickListener elementClickListener;

    /**
     * Each type number maps to its own row layout; the numbers must agree with what the beans
     * report from getItemType.
     */
    public NewsTextDetailQuickAdapter(List<MultiItemEntity> data, Activity activity) {
        super(data);
        this.activity = activity;
        addItemType(0, R.layout.detail_row_related);
        addItemType(1, R.layout.detail_row_comment);
        addItemType(3, R.layout.detail_row_related_header);
        addItemType(5, R.layout.detail_row_footer);
        addItemType(6, R.layout.detail_row_comment_header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                helper.setText(R.id.eu1, ((ArticleBean) item).getTitle());
                break;
            case 1:
                CommitBean comment = (CommitBean) item;
                ImgLoadUtil.loadImage(activity, comment.getHeadImgUrl(), helper.getView(R.id.detail_comment_avatar));
                helper.setText(R.id.detail_comment_name, comment.getNickName());
                helper.setText(R.id.detail_comment_content, comment.getContent());
                // Shows the formatted reply count when there are replies, otherwise the gb string.
                helper.setText(R.id.detail_comment_reply, comment.getSonNum() > 0
                        ? activity.getString(R.string.detail_replies, CommondUtil.formatCommentCount(comment.getSonNum(), activity))
                        : activity.getString(R.string.gb));
                helper.itemView.setSelected(comment == highlighted);
                bindLike(comment, helper);
                // Taps on these children reach the adapter's child-click listener, where
                // getClickType tells them apart.
                helper.addOnClickListener(R.id.detail_comment_avatar, R.id.detail_comment_like, R.id.detail_comment_reply, R.id.euv);
                break;
            case 5:
                // Flag 0 means the article has no comments; any other flag means all of them are
                // shown.
                helper.setText(R.id.detail_footer, activity.getString(((RootBean) item).getFlag() == 0
                        ? R.string.detail_no_comment : R.string.detail_comments_end));
                break;
            case 6:
                // A header item that is not a CommentRootBean shows a count of 0.
                int count = item instanceof CommentRootBean ? ((CommentRootBean) item).getCount() : 0;
                helper.setText(R.id.eu6, activity.getString(R.string.detail_comments, count));
                helper.getView(R.id.detail_sort_loading).setVisibility(sortLoading ? View.VISIBLE : View.GONE);
                helper.addOnClickListener(R.id.detail_comment_refresh);
                break;
            default:
                break;
        }
    }

    public void bindLike(CommitBean comment, BaseViewHolder helper) {
        TextView like = helper.getView(R.id.detail_comment_like);
        like.setSelected(comment.isLike());
        // At zero likes there is no count text; the selected state alone marks the user's own
        // like.
        like.setText(comment.getLikeCount() > 0 ? CommondUtil.formatCount(comment.getLikeCount(), activity) : "");
    }

    /**
     * Any view not listed here gives 0.
     */
    public int getClickType(View view) {
        int id = view.getId();
        if (id == R.id.detail_comment_like) {
            return 3;
        } else if (id == R.id.detail_comment_refresh) {
            return 5;
        } else if (id == R.id.detail_comment_avatar) {
            return 6;
        } else if (id == R.id.detail_comment_reply) {
            return 7;
        } else if (id == R.id.euv) {
            return 8;
        }
        return 0;
    }

    /**
     * position is an index into the data, and the header count is added because notifyItemChanged
     * needs the adapter position; rows that are not comments are left alone.
     */
    public void updateReplyCount(int position, int count) {
        if (getItem(position) instanceof CommitBean) {
            ((CommitBean) getItem(position)).setSonNum(count);
            notifyItemChanged(position + getHeaderLayoutCount());
        }
    }

    /**
     * like is unboxed, so it must not be null. The count grows only when a comment goes from not
     * liked to liked: at 4 likes, liking gives 5, and unliking then leaves 5 while clearing the
     * selected state.
     */
    public void updateLikeStatus(int position, Boolean like) {
        if (getItem(position) instanceof CommitBean) {
            CommitBean comment = (CommitBean) getItem(position);
            if (!comment.isLike() && like) {
                comment.setLikeCount(comment.getLikeCount() + 1);
            }
            comment.setLike(like);
            notifyItemChanged(position + getHeaderLayoutCount());
        }
    }

    public void showSortLoading() {
        setSortLoading(true);
    }

    public void hideSortLoading() {
        setSortLoading(false);
    }

    /**
     * The spinner sits in the header row, so the whole list is redrawn, but only when the state
     * changes; repeated calls with the same value cost nothing.
     */
    private void setSortLoading(boolean loading) {
        if (sortLoading != loading) {
            sortLoading = loading;
            notifyDataSetChanged();
        }
    }

    public boolean isSortLoading() {
        return sortLoading;
    }

    /** Whether the last load of comments brought some. */
    public void setLoadResult(boolean loadResult) {
        this.loadResult = loadResult;
    }

    public void setAlternateSort(boolean alternateSort) {
        this.alternateSort = alternateSort;
    }

    public boolean isAlternateSort() {
        return alternateSort;
    }

    public void setOnElementClickListener(OnElementClickListener listener) {
        elementClickListener = listener;
    }

    /** Marks the comment whose menu is open. */
    public void highlightComment(CommitBean comment) {
        // Passing null clears the mark; the full redraw updates both the old row and the new one.
        highlighted = comment;
        notifyDataSetChanged();
    }

    public void setRelatedNewsCount(int count) {
        relatedNewsCount = count;
    }
}
