package com.weldavo.itaoshu.model;

/**
 * This is a mutable pair. Both fields start null, and any string, including null, may be stored.
 */
public final class NameValue {
    private String name;
    private String value;

    /**
     * Getter: name
     */
    public final String getName() {
        return this.name;
    }

    /**
     * Setter: name
     * @param value
     */
    public final void setName(String value) {
        this.name = value;
    }

    /**
     * Getter: value
     */
    public final String getValue() {
        return this.value;
    }

    /**
     * Setter: value
     * @param value
     */
    public final void setValue(String value) {
        this.value = value;
    }

}
