/*
 * Builds the news home tab cells. Icons are fetched through SkinCompatResources with the context
 * given at construction, so they follow the active skin. Each icon is sized by position: 44dp with
 * no margin at index 2, and 30dp with a 16dp top margin elsewhere. Selection only swaps the icon
 * between the selected and normal drawables and sets the text's selected state, with no animation.
 */
package com.obveto.android1.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.common.widget.TabAdapter;
import com.obveto.android1.R;
import com.obveto.android1.app.entity.MainTab;

/**
 * 新闻 首页tab选项栏适配器
 *
 */
public class MainTabAdapterNews extends TabAdapter<MainTab> {
    /**
     * Used only for skin drawable lookups. Inflation uses AppUtils.getContext() instead.
     */
    private Context mContext;

    public MainTabAdapterNews(Context context){
        mContext = context;
    }

    /**
     * Pixel sizes are read once per adapter instance, and the int cast drops any fraction.
     */
    private final int dp30 = ((int) AppUtils.getDimension(R.dimen.dp_30));
    private final int dp44 = ((int) AppUtils.getDimension(R.dimen.dp_44));
    private final int dp16 = ((int) AppUtils.getDimension(R.dimen.dp_16));

    @Override
    public View getView(int position, View reusableView, ViewGroup parent) {
        // reusableView is ignored, so every call inflates a new cell.
        LayoutInflater inflater = LayoutInflater.from(AppUtils.getContext());
        View itemView = inflater.inflate(R.layout.u, parent, false);
        if (null != itemView) {
            ImageView imageView = itemView.findViewById(R.id.oa);
            TextView textView = itemView.findViewById(R.id.oy);
            MainTab item = getItem(position);
            if (item != null) {
                try {
                    // The cast requires the icon's parent in layout u to be a FrameLayout.
                    // Otherwise the exception is caught below and the cell is left without icon or
                    // text.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    // the middle tab gets a larger icon without top margin
                    if (position == 2) {
                        layoutParams.width = layoutParams.height = dp44;
                        layoutParams.setMargins(0,0,0, 0);
                    }else {
                        layoutParams.width = layoutParams.height = dp30;
                        layoutParams.setMargins(0,dp16,0, 0);
                    }
                    imageView.setLayoutParams(layoutParams);

                    // The image is set as the ImageView's source, not its background, unlike in
                    // MainTabAdapter.
                    imageView.setImageDrawable(SkinCompatResources.getDrawable(mContext, item.getNormalImageRes()));
                    textView.setText(item.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return itemView;
    }

    @Override
    public void setReselected(View cell, boolean selected, int position) {
        // Reselecting simply sets the selected image again.
        setSelected(cell, selected, position);
    }

    @Override
    public void setSelected(View cell, boolean selected, int position) {
        if (cell != null) {
            ImageView imageView = cell.findViewById(R.id.oa);
            TextView textView = cell.findViewById(R.id.oy);
            textView.setSelected(selected);
            MainTab item = getItem(position);
            if (item != null) {
                if (selected) {
                    // Both branches resolve the drawable through the skin, so a skin change is
                    // picked up on the next selection change.
                    imageView.setImageDrawable(SkinCompatResources.getDrawable(mContext, item.getSelectImageRes()));
                } else {
                    imageView.setImageDrawable(SkinCompatResources.getDrawable(mContext, item.getNormalImageRes()));
                }
            }
        }
    }
}
