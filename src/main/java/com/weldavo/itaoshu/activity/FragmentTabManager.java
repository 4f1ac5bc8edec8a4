/*
 * Keeps one fragment per TabHost tab and swaps them when the tab changes. addTab records a TabInfo
 * under the spec's tag. It also detaches any fragment the fragment manager already holds under
 * that tag, so a restored fragment starts hidden. onTabChanged detaches the showing tab's fragment
 * and attaches the chosen one, creating it and adding it to containerId on first selection.
 * currentTab is the only shared state and names the TabInfo now showing.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.TabHost;

import java.util.HashMap;

public final class FragmentTabManager implements TabHost.OnTabChangeListener {
	
	/**
	 * Keyed by tab tag; a second addTab with the same tag replaces the earlier entry.
	 */
	private final HashMap<String, TabInfo> tabInfos = new HashMap<String, TabInfo>();
	// 创建这个fragment的activty
	private final FragmentActivity activity;
	private final TabHost tabHost;
	private final int containerId;
	private TabInfo currentTab;
	
	public FragmentTabManager(FragmentActivity fragmentActivity, TabHost tabHost)
	{
		activity = fragmentActivity;
		this.tabHost = tabHost;
		// android.R.attr.theme = 0x01010000
        containerId = android.R.attr.theme;
        this.tabHost.setOnTabChangedListener(this);
	}
	
	public final void addTab(TabHost.TabSpec tabSpec, Class<?> fragmentClass, Bundle args)
    {
        tabSpec.setContent(new DummyTabFactory(activity));
        String tag = tabSpec.getTag();
        
        TabInfo info = new TabInfo(tag, fragmentClass, args);
        info.fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (info.fragment != null && !info.fragment.isDetached())
        {
	        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
	        ft.detach(info.fragment);
	        ft.commit();
        }
        
        tabInfos.put(tag, info);
        tabHost.addTab(tabSpec);
    }
	
	public final void onTabChanged(String tabId)
    {
        TabInfo newTab = tabInfos.get(tabId);
        // Reselecting the showing tab does nothing; an unknown tabId yields null, which detaches
        // the current fragment and shows none.
        if (currentTab != newTab)
        {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            
            if (currentTab != null && currentTab.fragment != null)
            {
                ft.detach(currentTab.fragment);
            }
            
            if (newTab != null)
            {
                if (newTab.fragment == null)
                {
                    newTab.fragment = Fragment.instantiate(activity, newTab.fragmentClass.getName(), newTab.args);
                    ft.add(containerId, newTab.fragment, newTab.tag);
                }
                else
                {
                    ft.attach(newTab.fragment);
                }
            }
            
            currentTab = newTab;
            ft.commit();
            // Runs the commit at once so the fragment is in place before this callback returns.
            activity.getSupportFragmentManager().executePendingTransactions();
        }
    }
}
