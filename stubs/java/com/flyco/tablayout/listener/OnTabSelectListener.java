// Stand-in for the tab layout library (com.flyco.tablayout): own code, only what this app calls.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
