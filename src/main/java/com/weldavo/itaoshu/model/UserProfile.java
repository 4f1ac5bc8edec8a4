package com.weldavo.itaoshu.model;

import java.io.Serializable;

/**
 * UserProfile is Serializable with no serialVersionUID, so the default ID follows the class shape.
 * Adding, removing or retyping a field breaks reading instances serialized earlier. All fields are
 * strings stored without checks.
 */
public final class UserProfile implements Serializable {
    private String name;
    private String avatar;
    private String city;
    private String signature;
    private String email;
    private String phone;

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
     * Getter: avatar
     */
    public final String getAvatar() {
        return this.avatar;
    }

    /**
     * Setter: avatar
     * @param value
     */
    public final void setAvatar(String value) {
        this.avatar = value;
    }

    /**
     * Getter: city
     */
    public final String getCity() {
        return this.city;
    }

    /**
     * Setter: city
     * @param value
     */
    public final void setCity(String value) {
        this.city = value;
    }

    /**
     * Getter: signature
     */
    public final String getSignature() {
        return this.signature;
    }

    /**
     * Setter: signature
     * @param value
     */
    public final void setSignature(String value) {
        this.signature = value;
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

}
