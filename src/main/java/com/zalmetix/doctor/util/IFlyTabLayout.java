/*
 * Implements the tab selection listener with empty callbacks, so selecting or reselecting a tab
 * does nothing.
 */
package com.zalmetix.doctor.util;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class IFlyTabLayout implements OnTabSelectListener {
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

}
