/*
 * Keeps one process-wide list of Activities in the order they were pushed. The instance is created
 * lazily by getInstance. peek returns the most recently pushed activity still present, or null
 * when the list is empty. remove drops an activity from any position.
 */
package com.weldavo.itaoshu.util;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The stack to record Activities visited by user
 */

public final class ActivityStack {
    private static ActivityStack instance = null;
    private ArrayList<Activity> activities;
    
    private ActivityStack() {
        activities = new ArrayList<Activity>();
    }
    
    public static ActivityStack getInstance() {
        if( instance == null ) {
            instance = new ActivityStack();
        }
        
        return instance;
    }
    
    public final void push(Activity activity) {
        activities.add(activity);
    }
    
    public final Activity peek() {
        return activities.size() == 0 ? null : activities.get(activities.size() - 1);
    }
    
    public final void remove(Activity activity) {
        // If the same activity was pushed twice, only its first occurrence is removed.
        activities.remove(activity);
    }
    
    public final int size() {
        return activities.size();
    }  

}
