/* Stand-in for FlycoTabLayout's OnTabSelectListener, under the short names the app implements. */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** onTabReselect */
    void a(int position);

    /** onTabSelect */
    void b(int position);
}
