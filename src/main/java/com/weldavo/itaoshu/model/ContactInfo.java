package com.weldavo.itaoshu.model;

import java.io.Serializable;

/**
 * ContactInfo is Serializable without a serialVersionUID, so reshaping the class breaks reading
 * earlier serialized contacts.
 */
public final class ContactInfo implements Serializable {
    private String name;
    /**
     * The age is an int with no range check. 0 is both the default and a storable value, so unset
     * and zero look the same.
     */
    private int age;
    private String phone;
    private String address;
    private String email;
    private String company;

    /**
     * Getter: name
     */
    public final String getName() {
        return this.name;
    }

    /**
     * Setter: age
     * @param value
     */
    public final void setAge(int value) {
        this.age = value;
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
     * Getter: email
     */
    public final String getEmail() {
        return this.email;
    }

    /**
     * Setter: email
     * @param value
     */
    public final void setEmail(String value) {
        this.email = value;
    }

    /**
     * Getter: company
     */
    public final String getCompany() {
        return this.company;
    }

    /**
     * Setter: company
     * @param value
     */
    public final void setCompany(String value) {
        this.company = value;
    }

    /**
     * Getter: age
     */
    public final int getAge() {
        return this.age;
    }

    /**
     * Setter: phone
     * @param value
     */
    public final void setPhone(String value) {
        this.phone = value;
    }

    /**
     * Getter: phone
     */
    public final String getPhone() {
        return this.phone;
    }

}
