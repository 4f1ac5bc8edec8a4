/*
 * Opens the recommend friends page by building an empty RecommendFriendsModel, setting its page
 * hash from its toString and routing it through the activity's "go_model_page" command.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.model.RecommendFriendsModel;

final class RecommendModelClickListener implements View.OnClickListener {
	
	final RecommendActivity activity;

	RecommendModelClickListener(RecommendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		RecommendFriendsModel friendsModel;
		friendsModel = new RecommendFriendsModel();
		friendsModel.setCurPageUrlHash((friendsModel.toString()).hashCode());
		activity.handleCommand("go_model_page", friendsModel, -1, null);
	}

}
