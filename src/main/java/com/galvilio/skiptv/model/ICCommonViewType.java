/*
 * Integer view-type codes 1 to 3 for list, title and image-card items.
 */
package com.galvilio.skiptv.model;

public class ICCommonViewType {
    public final static int List = 1;
    public final static int Title = 2;
    public final static int ImageCard= 3;
}
