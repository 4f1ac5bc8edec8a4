/*
 * Handles MainActivity's four footer buttons. Home reopens tabUrls[0] through openUrl. The other
 * three each build a page model stamped with the hashCode of their tab URL and pass it to
 * activityStack.runToRoot. Each branch then calls updateFootTab with the same index, 0 to 3, that
 * it used in tabUrls.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.model.FavoriteGroups;
import com.weldavo.itaoshu.model.PlaceholderModel;
import com.weldavo.itaoshu.model.SearchPageModel;

final class MainClickListener implements android.view.View.OnClickListener
{
	final MainActivity activity;
	
	MainClickListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View view)
	{
		switch (view.getId())
		{
			default:
				break;
			
			case R.id.btn_home:
				activity.openUrl(activity.tabUrls[0], true);
				activity.updateFootTab(0);
				break;
				
			case R.id.btn_category:
				SearchPageModel searchpagemodel = new SearchPageModel();
				// The model carries only the URL hash, so tabUrls needs at least four entries for
				// these branches.
				searchpagemodel.setCurPageUrlHash(activity.tabUrls[1].hashCode());
				activity.activityStack.runToRoot(searchpagemodel);
				activity.updateFootTab(1);
				break;
				
			case R.id.btn_fav:
				FavoriteGroups favoritegroups = new FavoriteGroups();
				favoritegroups.setCurPageUrlHash(activity.tabUrls[2].hashCode());
				activity.activityStack.runToRoot(favoritegroups);
				activity.updateFootTab(2);
				break;
				
			case R.id.btn_user:
				PlaceholderModel placeholdermodel = new PlaceholderModel();
				placeholdermodel.setCurPageUrlHash(activity.tabUrls[3].hashCode());
				activity.activityStack.runToRoot(placeholdermodel);
				activity.updateFootTab(3);
				break;
		}
	}
}
