/*
 * Page data holding one region Node under TYPE_REGION_NAME_PAGE.
 */
package com.weldavo.itaoshu.model;

import com.weldavo.itaoshu.util.Node;

public final class RegionNamePageModel extends BasePageModel {
	private Node region;

	public RegionNamePageModel() {
		super(BasePageModel.TYPE_REGION_NAME_PAGE);
	}

	public final Node getRegion() {
		return region;
	}

	public final void setRegion(Node region) {
		this.region = region;
		// Tags the page with the region's hash, so each new region also updates getCurPageUrlHash.
		this.setCurPageUrlHash(region.hashCode());
	}

}
