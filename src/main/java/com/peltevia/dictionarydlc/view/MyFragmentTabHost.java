/*
 * Keeps a list of tab records in step with the TabHost's own tabs, matched by position, and swaps
 * fragments in one transaction whenever the current tab changes. setup must run before any addTab,
 * because it supplies the context, fragment manager and container that onTabChanged uses, and it
 * installs this class as the real listener. An outside listener is then only notified after the
 * swap has been committed.
 */
package com.peltevia.dictionarydlc.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * TabHost whose tabs are fragments in one container. Each fragment is added the first time its
 * tab is shown and is then only hidden and shown, so it keeps its state and gets onHiddenChanged.
 */
public class MyFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    /**
     * Indexed by getCurrentTab, so entries must sit in the same order as the tabs, which addTab
     * ensures.
     */
    private final List<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnTabChangeListener mOnTabChangeListener;
    /**
     * Tab whose fragment is on screen; null until the first tab change.
     */
    private TabInfo mLastTab;

    private static final class TabInfo {
        private final Class<?> clss;
        private final Bundle args;
        /**
         * Created on first show and then kept, so later visits only hide and show it.
         */
        private Fragment fragment;

        TabInfo(Class<?> clss, Bundle args) {
            this.clss = clss;
            this.args = args;
        }
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        // Calls super directly, because this class's override only stores outside listeners.
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        // Stored, not installed: onTabChanged forwards to it after its own fragment swap.
        mOnTabChangeListener = l;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // 标签内容由碎片显示，这里只给一个空视图
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(mContext);
            }
        });
        mTabs.add(new TabInfo(clss, args));
        // The entry goes into the list before the TabHost gets the tab, since adding the first tab
        // selects it and triggers onTabChanged, which looks the entry up by index.
        addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        // Reselecting the current tab leaves the fragments alone but still notifies the outside
        // listener.
        TabInfo newTab = mTabs.get(getCurrentTab());
        if (mLastTab != newTab) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            if (mLastTab != null && mLastTab.fragment != null) {
                ft.hide(mLastTab.fragment);
            }
            if (newTab.fragment == null) {
                newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
                // The tab id also serves as the fragment's tag.
                ft.add(mContainerId, newTab.fragment, tabId);
            } else {
                ft.show(newTab.fragment);
            }
            mLastTab = newTab;
            // commit runs later on the main looper, so the new fragment is not attached yet when
            // this method returns.
            ft.commit();
        }
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }
}
