/*
 * Adds a list of Chapter entries to VolumeBase's title, subtitle, rating and weight. chapters
 * stays null until setChapters is called.
 */
package com.weldavo.itaoshu.model;

import java.util.ArrayList;

public final class Volume extends VolumeBase {
    private ArrayList<Chapter> chapters;

    /**
     * Setter: chapters
     * @param value
     */
    public final void setChapters(ArrayList<Chapter> value) {
        this.chapters = value;
    }

    /**
     * Getter: chapters
     */
    public final ArrayList<Chapter> getChapters() {
        return this.chapters;
    }

}
