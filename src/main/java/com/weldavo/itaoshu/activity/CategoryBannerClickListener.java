/*
 * Click handler for one category banner that turns the banner's fields into a navigation request
 * to the fragment's OnNavigateListener, with the fragment's category wrapped in a HomeData.
 */
package com.weldavo.itaoshu.activity;

import android.text.TextUtils;
import android.view.View;

import com.weldavo.itaoshu.model.HomeData;
import com.weldavo.itaoshu.model.ShortTextModel;
import com.weldavo.itaoshu.model.UserProfileModel;
import com.weldavo.itaoshu.util.EventTracker;

final class CategoryBannerClickListener implements android.view.View.OnClickListener {
	final CategoryFragment fragment;
    final UserProfileModel bannerModel;
    CategoryBannerClickListener(CategoryFragment categoryfragment, UserProfileModel userprofilemodel) {
        fragment = categoryfragment;
        bannerModel = userprofilemodel;
    }

    @Override
    public final void onClick(View view) {
        String location = bannerModel.getLocation();
        String signature = bannerModel.getSignature();
        // The signature is the payload of both navigation kinds below, so an empty one makes the
        // click do nothing.
        if (!TextUtils.isEmpty(signature)) {
            HomeData homedata = new HomeData();
            homedata.setSearchResult(fragment.category);
            // An empty location or the value newPage opens the signature as a newPage target with
            // mode 1 and records a home page click; magazine builds a ShortTextModel from nickname
            // and signature; any other location does nothing.
            if (!TextUtils.isEmpty(location) && !location.equals("newPage")) {
                if (location.equals("magazine")) {
                    ShortTextModel shorttextmodel = new ShortTextModel();
                    shorttextmodel.setTitle(bannerModel.getNickname());
                    shorttextmodel.setText(signature);
                    // The hash is set only after title and text, so it is taken from the filled
                    // model.
                    shorttextmodel.setCurPageUrlHash(shorttextmodel.hashCode());
                    if (fragment.navigationListener != null) {
                        fragment.navigationListener.onNavigate(homedata, "go_model_page", shorttextmodel, 1);
                        return;
                    }
                }
            } else if (fragment.navigationListener != null) {
                fragment.navigationListener.onNavigate(homedata, "newPage", signature, 1);
                EventTracker.trackEvent(fragment.context, EventTracker.homePageClick);
                return;
            }
        }
    }
}
