package com.weldavo.itaoshu.activity.subactivity;

/**
 * Maps a page type to an activity class and the name it runs under.
 */
public final class SubActivitySpec
{

    public SubActivitySpec(String s, Class<?> class1, int i)
    {
        name = s;
        activityClass = class1;
        type = i;
    }

    String name;
    Class<?> activityClass;
    int type;
}
