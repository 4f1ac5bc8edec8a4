/*
 * One entry in a SubActivityManager page stack: the page model and the spec whose activity shows
 * it. replaceTop and runToRoot swap in new records rather than editing existing ones.
 */
package com.weldavo.itaoshu.activity.subactivity;

import com.weldavo.itaoshu.model.BasePageModel;

final class PageRecord
{

    public PageRecord(SubActivityManager subactivitymanager, BasePageModel basepagemodel, SubActivitySpec subactivityspec)
    {
        manager = subactivitymanager;
        page = null;
        spec = null;
        page = basepagemodel;
        spec = subactivityspec;
    }
    BasePageModel page;
    SubActivitySpec spec;
    final SubActivityManager manager;
}
