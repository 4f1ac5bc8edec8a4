package com.weldavo.itaoshu.model;

import java.io.Serializable;

/**
 * VolumeBase is Serializable and not final, so Volume inherits its fields. No serialVersionUID is
 * declared, so the default one follows the class shape. Adding or removing a field stops older
 * serialized data from reading.
 */
public class VolumeBase implements Serializable {
    private String title;
    private String subtitle;
    private double rating;
    private double weight;

    /**
     * Getter: title
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * Setter: rating
     * @param value
     */
    public final void setRating(double value) {
        this.rating = value;
    }

    /**
     * Setter: title
     * @param value
     */
    public final void setTitle(String value) {
        this.title = value;
    }

    /**
     * Getter: subtitle
     */
    public final String getSubtitle() {
        return this.subtitle;
    }

    /**
     * Setter: weight
     * @param value
     */
    public final void setWeight(double value) {
        this.weight = value;
    }

    /**
     * Setter: subtitle
     * @param value
     */
    public final void setSubtitle(String value) {
        this.subtitle = value;
    }

}
