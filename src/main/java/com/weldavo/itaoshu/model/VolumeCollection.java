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
     * The constructor is protected in a final class, so only code in this package can construct
     * it. It passes 0 to BasePageModel.
     */
    protected VolumeCollection() {
        super(0);
    }
}
