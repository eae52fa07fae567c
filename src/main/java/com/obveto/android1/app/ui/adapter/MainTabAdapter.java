/*
 * Builds bottom tab cells from MainTab items, choosing the cell layout by whether a custom skin is
 * active. Under a custom skin, the tab named 直播 gets a larger icon. Selecting a cell plays a scale
 * animation and swaps in the selected image. From the second selection onward, the selected image
 * is then replaced by a one-shot GIF when the tab has one. Decoded GIFs are cached by resource id
 * in a static map of weak references shared by all instances.
 */
package com.obveto.android1.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.common.widget.TabAdapter;
import com.obveto.android.manager.EcupSkinManager;
import com.obveto.android.utils.DpUtil;
import com.obveto.android1.R;
import com.obveto.android1.app.entity.MainTab;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MainTabAdapter extends TabAdapter<MainTab> {
    /**
     * Weak references let the garbage collector reclaim an unused GIF. getDrawable then decodes it
     * again.
     */
    private static Map<Integer, WeakReference<GifDrawable>> gifCache = new HashMap<>();
    /**
     * Stays false until the first selected call. So the first selection, for example the initial
     * tab, shows only the static image, and every later selection can play the GIF.
     */
    private boolean showAnim = false;

    /**
     * Returns the cached drawable if its referent is still alive. Otherwise it decodes the
     * resource and caches it. It returns null if decoding throws, which the caller checks for.
     */
    private GifDrawable getDrawable(Context context,int rId){
        WeakReference<GifDrawable> drawable =  gifCache.get(rId);
        GifDrawable gifDrawable = null;
        if(null == drawable || null == drawable.get()){
            try {
                gifDrawable = new GifDrawable(context.getResources(), rId);
                gifCache.put(rId,new WeakReference<>(gifDrawable));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            gifDrawable = drawable.get();
        }
        return gifDrawable;
    }

    @Override
    public View getView(int position, View reusableView, ViewGroup parent) {
        // reusableView is ignored, so every call inflates a new cell.
        LayoutInflater inflater = LayoutInflater.from(AppUtils.getContext());
        int rid = R.layout.v;
        if (EcupSkinManager.getInstance().isCustomSkin()) {
            rid = R.layout.g;
        }
        View itemView = inflater.inflate(rid, parent, false);
        if (null != itemView) {
            ImageView imageView = itemView.findViewById(R.id.oa);
            TextView textView = itemView.findViewById(R.id.oy);
            MainTab item = getItem(position);
            if (item != null) {
                try {
                    imageView.setBackgroundResource(item.getNormalImageRes());
                    textView.setText(item.getName());
                    if (EcupSkinManager.getInstance().isCustomSkin()) {
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        // Icon sizes are changed only under the custom skin: 60dp for this tab and
                        // 30dp for every other.
                        if ("直播".equals(item.getName())) {
                            params.height = DpUtil.dpToPx(60);
                            params.width = DpUtil.dpToPx(60);
                        } else {
                            params.height = DpUtil.dpToPx(30);
                            params.width = DpUtil.dpToPx(30);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return itemView;
    }

    private void showAnimationImageView(GifImageView imageView) {
        Animation anim = AnimationUtils.loadAnimation(AppUtils.getContext(), R.anim.anim_tab_scale);
        imageView.startAnimation(anim);
    }

    @Override
    public void setReselected(View cell, boolean selected, int position) {
        // Reselecting runs the full selection path again, so the animation and GIF replay.
        setSelected(cell, selected, position);
    }

    @Override
    public void setSelected(View cell, boolean selected, int position) {
        if (cell != null) {
            GifImageView imageView = cell.findViewById(R.id.oa);
            TextView textView = cell.findViewById(R.id.oy);
            textView.setSelected(selected);
            MainTab item = getItem(position);
            if (item != null) {
                if (selected) {
                    // The static selected image is set first, and a loaded GIF then replaces it as
                    // the background.
                    showAnimationImageView(imageView);
                    imageView.setBackgroundResource(item.getSelectImageRes());
                    // -1 marks a tab with no selected GIF.
                    if (showAnim && (-1 != item.getSelectGifRes())) {
                        GifDrawable gifDrawable =  getDrawable(cell.getContext(),item.getSelectGifRes());
                        if(null != gifDrawable){
                            gifDrawable.start();
                            // A loop count of 1 plays the GIF once and then stops.
                            gifDrawable.setLoopCount(1);
                            imageView.setBackground(gifDrawable);
                        }
                    }
                    showAnim = true;
                } else {
                    // Restores the normal image, which also removes any GIF background.
                    imageView.setBackgroundResource(item.getNormalImageRes());
                }
            }
        }
    }
}
