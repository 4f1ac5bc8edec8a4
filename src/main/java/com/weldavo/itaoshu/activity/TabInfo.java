/*
 * Per-tab record for FragmentTabManager: the tag, plus the class and arguments used to build its
 * fragment. It also holds the fragment once found or created.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo
{
	// 标签 tag
    final String tag;
    // 类
    final Class<?> fragmentClass;
    final Bundle args;
    Fragment fragment;
    
    TabInfo(String tag, Class<?> fragmentClass, Bundle args)
    {
        this.tag = tag;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }
}
