/*
 * Maps a page type to an activity class and to the id under which SubActivityManager starts that
 * activity.
 */
package com.weldavo.itaoshu.activity.subactivity;

public final class SubActivitySpec
{

    public SubActivitySpec(String name, Class<?> activityClass, int type)
    {
        this.name = name;
        this.activityClass = activityClass;
        this.type = type;
    }

    String name;
    Class<?> activityClass;
    int type;
}
