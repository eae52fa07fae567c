/* Stand-in for the skeleton library's SkeletonScreen: a shown skeleton that hide() takes away. */
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
