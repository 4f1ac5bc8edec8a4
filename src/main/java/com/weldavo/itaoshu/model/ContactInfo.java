package com.weldavo.itaoshu.model;

import java.io.Serializable;

/**
 * ContactInfo is Serializable without a serialVersionUID, so reshaping the class breaks reading
 * earlier serialized contacts.
 */
public final class ContactInfo implements Serializable {
    private String name;
    /**
     * selected is an int with no range check. 0 is both the default and a storable value, so unset
     * and zero look the same.
     */
    private int selected;
    private String region;
    private String address;
    private String zipCode;
    private String phone;

    /**
     * Getter: name
     */
    public final String getName() {
        return this.name;
    }

    /**
     * Setter: selected
     * @param value
     */
    public final void setSelected(int value) {
        this.selected = value;
    }

    /**
     * Setter: name
     * @param value
     */
    public final void setName(String value) {
        this.name = value;
    }

    /**
     * Getter: address
     */
    public final String getAddress() {
        return this.address;
    }

    /**
     * Setter: address
     * @param value
     */
    public final void setAddress(String value) {
        this.address = value;
    }

    /**
     * Getter: zipCode
     */
    public final String getZipCode() {
        return this.zipCode;
    }

    /**
     * Setter: zipCode
     * @param value
     */
    public final void setZipCode(String value) {
        this.zipCode = value;
    }

    /**
     * Getter: phone
     */
    public final String getPhone() {
        return this.phone;
    }

    /**
     * Setter: phone
     * @param value
     */
    public final void setPhone(String value) {
        this.phone = value;
    }

    /**
     * Getter: selected
     */
    public final int getSelected() {
        return this.selected;
    }

    /**
     * Setter: region
     * @param value
     */
    public final void setRegion(String value) {
        this.region = value;
    }

    /**
     * Getter: region
     */
    public final String getRegion() {
        return this.region;
    }

}
