/*
 * Pairs two strings fixed at construction. There are no setters, so key and value, which may be
 * null, never change afterwards.
 */
package com.weldavo.itaoshu.model;

public final class KeyValue {
    private String key;
    private String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Getter: value
     */
    public final String getValue() {
        return this.value;
    }

    /**
     * Getter: key
     */
    public final String getKey() {
        return this.key;
    }

}
