package com.weldavo.itaoshu.model;

import java.util.ArrayList;

public final class VolumeCollection extends BasePageModel {
    private ArrayList<Volume> volumes;

    /**
     * Getter: volumes
     */
    public final ArrayList<Volume> getVolumes() {
        return this.volumes;
    }

    /**
     * Setter: volumes
     * @param value
     */
    public final void setVolumes(ArrayList<Volume> value) {
        this.volumes = value;
    }

    /**
     * The cart page (TYPE_SHOPPINGCART_ORDER); null volumes mean the saved cart is shown.
     */
    public VolumeCollection() {
        super(TYPE_SHOPPINGCART_ORDER);
    }
}
