/*
 * Serializable bag of public fields: an id, two spacing flags, and background and button resources
 * in enabled and disabled variants.
 */
package com.galvilio.skiptv.model;

import java.io.Serializable;

public class ICCommonRvInfo implements Serializable {
    public int id;
    public boolean spaceLeftShow;
    public boolean spaceRightShow;
    public int bgResource;
    public int bgResourceUnable;
    public int btnResource;
    public int btnResourceUnable;
}
