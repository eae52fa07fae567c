/*
 * Stand-in for the skeleton library's Skeleton (not served), under the short names the app calls:
 * a(View) bind, and the builder's j load (the skeleton layout), i duration, k shimmer, h colour,
 * g angle and l show. Showing puts the skeleton layout, on the colour, in the view's place.
 */
package com.ethanhua.skeleton;

import android.view.View;

public final class Skeleton {
    private Skeleton() {
    }

    public static ViewSkeletonScreen.Builder a(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
