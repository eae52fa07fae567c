/* Stand-in for the skeleton library's ViewSkeletonScreen: swaps a view for its skeleton layout and back. */
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewSkeletonScreen implements SkeletonScreen {
    private final View view;
    private final View skeleton;

    ViewSkeletonScreen(Builder builder) {
        view = builder.view;
        skeleton = LayoutInflater.from(view.getContext()).inflate(builder.layout, null);
        // The colour becomes the skeleton's background here; in the skeleton library it is the
        // shimmer's colour, drawn over the layout.
        skeleton.setBackgroundColor(view.getContext().getColor(builder.color));
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null && skeleton.getParent() == null) {
            int index = parent.indexOfChild(view);
            parent.removeView(view);
            parent.addView(skeleton, index, view.getLayoutParams());
        }
    }

    @Override
    public void hide() {
        ViewGroup parent = (ViewGroup) skeleton.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(skeleton);
            parent.removeView(skeleton);
            parent.addView(view, index, skeleton.getLayoutParams());
        }
    }

    public static class Builder {
        private final View view;
        private int layout;
        private int color;

        Builder(View view) {
            this.view = view;
        }

        /** The skeleton layout. */
        public Builder load(int layout) {
            this.layout = layout;
            return this;
        }

        /** Of the shimmer, which this stand-in does not animate. */
        public Builder duration(int duration) {
            return this;
        }

        /** Shimmer on or off. */
        public Builder shimmer(boolean shimmer) {
            return this;
        }

        /** A colour resource. */
        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /** Of the shimmer. */
        public Builder angle(int angle) {
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
