/*
 * Stand-in for the skeleton library's Skeleton (not served): bind(View) gives the builder of a view's
 * skeleton. Showing puts the skeleton layout, on the colour, in the view's place.
 */
package com.ethanhua.skeleton;

import android.view.View;

public final class Skeleton {
    private Skeleton() {
    }

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
