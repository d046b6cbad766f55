/*
 * Main screen with four tabs. The tab bar is built from three parallel arrays indexed the same
 * way, and each tab selection shows one page in a single container by hiding the others.
 * GoMainEvent on the default EventBus lets other screens switch tabs; the activity registers in
 * onCreate and unregisters in onDestroy. The "key" intent extra picks the first tab: 2 opens 设置,
 * and any other value, including a missing extra, opens 订单.
 */
package com.zalmetix.doctor.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.event.GoMainEvent;
import com.zalmetix.doctor.event.GoOrderEvent;
import com.zalmetix.doctor.mobel.TabEntity;
import com.zalmetix.doctor.ui.im.fragment.IMFragment;
import com.zalmetix.doctor.ui.mine.fragment.MineFragment;
import com.zalmetix.doctor.ui.order.fragment.OrderFragment;
import com.zalmetix.doctor.ui.setting.fragment.SettingFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页：订单、图文消息、设置、我的四个页签，在同一容器里显示/隐藏切换
 */
public class MainActivity extends XActivity {
    /**
     * Tab bar assigned by MainActivity_ViewBinding before initData uses it.
     */
    @BindView(R.id.main_tab)
    CommonTabLayout tab;
    /**
     * Titles serve as tab labels and as fragment tags in showFragment. Index i in all three
     * arrays, and in newFragment, describes the same tab, so their order and length must stay in
     * step.
     */
    private String[] mTitles = {"订单", "图文消息", "设置", "我的"};
    private int[] mIconSelectIds = {R.mipmap.main_tab_order_selected, R.mipmap.main_tab_im_selected,
            R.mipmap.main_tab_setting_selected, R.mipmap.main_tab_mine_selected};
    private int[] mIconUnselectIds = {R.mipmap.main_tab_order_normal, R.mipmap.main_tab_im_normal,
            R.mipmap.main_tab_setting_normal, R.mipmap.main_tab_mine_normal};
    /**
     * Filled once in initData, one TabEntity per title.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so onEvent stops receiving events once the
        // activity is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tab.setTabData(mTabEntities);
        // A tap on a new tab swaps pages; a tap on the current tab is ignored.
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showFragment(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // key 2 = 设置, as GoMainEvent
        selectTab(getIntent().getIntExtra("key", 0) == 2 ? 2 : 0);
    }

    @Subscribe
    public void onEvent(GoMainEvent event) {
        // Index 1 shows the order tab and then posts GoOrderEvent(2). Because selectTab commits
        // synchronously, the order page already exists and is visible when the event goes out.
        // Index 2 shows 设置, and any other index is ignored.
        if (event.getIndex() == 1) {
            selectTab(0);
            EventBus.getDefault().post(new GoOrderEvent(2));
        } else if (event.getIndex() == 2) {
            selectTab(2);
        }
    }

    /**
     * Moves the tab highlight and swaps the page together, for switches that do not come from a
     * tap.
     */
    private void selectTab(int position) {
        tab.setCurrentTab(position);
        showFragment(position);
    }

    /**
     * Adds all four pages on the first call, so each exists (and has made its first load) whatever
     * tab the screen opens on; shows the chosen one and hides the others (the shown page reloads
     * in onHiddenChanged). Pages are found by their title, so a restored activity reuses them.
     */
    private void showFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < mTitles.length; i++) {
            Fragment fragment = fm.findFragmentByTag(mTitles[i]);
            // The new fragment is assigned inside the add call, so the show or hide just below
            // acts on it.
            if (fragment == null) ft.add(R.id.fl_main, fragment = newFragment(i), mTitles[i]);
            if (i == position) ft.show(fragment);
            else ft.hide(fragment);
        }
        // commitNow applies the transaction at once, so the next findFragmentByTag sees the pages
        // added here. With a deferred commit, a quick second call would find nothing and add a
        // duplicate set.
        ft.commitNow();
    }

    /**
     * Position 0, and any value other than 1 to 3, gives the order page.
     */
    private Fragment newFragment(int position) {
        switch (position) {
            case 1:
                return new IMFragment();
            case 2:
                return new SettingFragment();
            case 3:
                return new MineFragment();
            default:
                return new OrderFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public Object newP() {
        // This screen has no presenter.
        return null;
    }
}
