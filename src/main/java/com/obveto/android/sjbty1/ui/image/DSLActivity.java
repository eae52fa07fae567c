/*
 * Shows a list of image URLs in a ViewPager, one ImageView per page, with a label giving the
 * current page's position. getIntentData reads the list and the start index, and initView then
 * builds the pager from them. A page listener keeps the label current, and tapping any image
 * finishes the activity.
 */
package com.obveto.android.sjbty1.ui.image;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obveto.android.common.base.BaseActivity;
import com.obveto.android.common.utils.ImgLoadUtil;
import com.obveto.android.sjbty1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The image viewer ("/INFORMATION/DSLActivity"): the images of IMG_ARRAY, one a page, starting at
 * IMG_INDEX, with the page number; a tap closes it.
 */
public class DSLActivity extends BaseActivity {
    /**
     * Starts empty, so the pager simply has no pages when IMG_ARRAY is missing.
     */
    private List<String> images = new ArrayList<>();
    private int index;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_viewer;
    }

    @Override
    protected void getIntentData() {
        ArrayList<String> extra = getIntent().getStringArrayListExtra("IMG_ARRAY");
        if (extra != null) {
            images = extra;
        }
        // Defaults to 0, the first image.
        index = getIntent().getIntExtra("IMG_INDEX", 0);
    }

    @Override
    protected void initView() {
        ViewPager pager = findView(R.id.image_pager);
        TextView number = findView(R.id.image_number);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is the
                // test.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setOnClickListener(v -> finish());
                ImgLoadUtil.loadImage(container.getContext(), images.get(position), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The key object is the view itself, so it can be removed directly.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, so position 2 of 5 images reads 3/5.
                number.setText((position + 1) + "/" + images.size());
            }
        });
        pager.setCurrentItem(index);
        // Set here as well because onPageSelected doesn't fire when setCurrentItem leaves the
        // pager on its current page, which is the case for index 0.
        number.setText((index + 1) + "/" + images.size());
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
    }
}
