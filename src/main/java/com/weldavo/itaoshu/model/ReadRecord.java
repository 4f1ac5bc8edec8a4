package com.weldavo.itaoshu.model;

import java.io.Serializable;

/**
 * ReadRecord is Serializable without a serialVersionUID. Changing its fields changes the default
 * ID and breaks reading older serialized records.
 */
public final class ReadRecord implements Serializable {
    private String requestCode;
    /**
     * iconId and categoryId are plain ints with no range check. Both default to 0, and enabled
     * defaults to false.
     */
    private int iconId;
    private String name;
    private int categoryId;
    private boolean enabled;

    /**
     * Getter: categoryId
     */
    public final int getCategoryId() {
        return this.categoryId;
    }

    /**
     * Setter: categoryId
     * @param value
     */
    public final void setCategoryId(int value) {
        this.categoryId = value;
    }

    /**
     * Setter: name
     * @param value
     */
    public final void setName(String value) {
        this.name = value;
    }

    /**
     * Setter: enabled
     * @param value
     */
    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Getter: iconId
     */
    public final int getIconId() {
        return this.iconId;
    }

    /**
     * Setter: iconId
     * @param value
     */
    public final void setIconId(int value) {
        this.iconId = value;
    }

    /**
     * Setter: requestCode
     * @param value
     */
    public final void setRequestCode(String value) {
        this.requestCode = value;
    }

    /**
     * Getter: name
     */
    public final String getName() {
        return this.name;
    }

    /**
     * Getter: enabled
     */
    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Getter: requestCode
     */
    public final String getRequestCode() {
        return this.requestCode;
    }

}
