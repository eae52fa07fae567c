/*
 * Scales each gallery item by the fraction the layout manager passes for it.
 */
package com.obveto.android.user.ui.member.weight.gally;

import android.view.View;

/**
 * Shows the centred item at full size and shrinks the others up to a fifth.
 */
public class ScaleTransformer implements GalleryLayoutManager.ItemTransformer {

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        // Fraction 0 gives 1.0, ±0.5 gives 0.9 and ±1 gives 0.8, the same on both axes.
        float scale = 1 - 0.2f * Math.abs(fraction);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
