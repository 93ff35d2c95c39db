/*
 * Mutable value object for one card: an id, two spacing flags, int resource references for its
 * large background, its blurred background, its card background and its button in enabled and
 * disabled variants, a title resource, a skip mode, a setting and a view type. State is exposed
 * both as public fields and through getters and setters, and the class is Serializable so a whole
 * card can be passed along. Equality and hashing cover every field except bigBgBlurResource.
 */
package com.galvilio.skiptv.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * Because equals and hashCode read mutable fields, changing a Card while it sits in a HashSet or
 * serves as a HashMap key makes it unfindable there.
 */
public class Card implements Serializable {
    public int id;
    public boolean spaceLeftShow;
    public boolean spaceRightShow;
    public int bigBgResource;
    /**
     * Enabled and disabled variants are stored side by side; nothing in this class chooses between
     * them.
     */
    public int bgCardResource;
    public int bgCardResourceUnable;
    public int btnResource;
    public int btnResourceUnable;
    /**
     * The only private field; it is reached through getmTitleResource and setmTitleResource, whose
     * names keep the m prefix.
     */
    private int mTitleResource;
    public int skipMode;
    public int viewType;
    /**
     * Left out of equals and hashCode, so two cards that differ only here compare equal and hash
     * alike.
     */
    public int bigBgBlurResource;
    public int setting;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBigBgResource() {
        return bigBgResource;
    }

    public void setBigBgResource(int bigBgResource) {
        this.bigBgResource = bigBgResource;
    }

    public int getBgCardResource() {
        return bgCardResource;
    }

    public void setBgCardResource(int bgCardResource) {
        this.bgCardResource = bgCardResource;
    }

    public int getBgCardResourceUnable() {
        return bgCardResourceUnable;
    }

    public void setBgCardResourceUnable(int bgCardResourceUnable) {
        this.bgCardResourceUnable = bgCardResourceUnable;
    }

    public int getBtnResource() {
        return btnResource;
    }

    public void setBtnResource(int btnResource) {
        this.btnResource = btnResource;
    }

    public int getBtnResourceUnable() {
        return btnResourceUnable;
    }

    public void setBtnResourceUnable(int btnResourceUnable) {
        this.btnResourceUnable = btnResourceUnable;
    }



    public int getBigBgBlurResource() {
        return bigBgBlurResource;
    }

    public void setBigBgBlurResource(int bigBgBlurResource) {
        this.bigBgBlurResource = bigBgBlurResource;
    }

    public int getmTitleResource() {
        return mTitleResource;
    }

    public void setmTitleResource(int mTitleResource) {
        this.mTitleResource = mTitleResource;
    }

    public int getSkipMode() {
        return skipMode;
    }

    public void setSkipMode(int skipMode) {
        this.skipMode = skipMode;
    }

    public int getSetting() {
        return setting;
    }

    public void setSetting(int setting) {
        this.setting = setting;
    }


    public boolean isSpaceLeftShow() {
        return spaceLeftShow;
    }

    public void setSpaceLeftShow(boolean spaceLeftShow) {
        this.spaceLeftShow = spaceLeftShow;
    }

    public boolean isSpaceRightShow() {
        return spaceRightShow;
    }

    public void setSpaceRightShow(boolean spaceRightShow) {
        this.spaceRightShow = spaceRightShow;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so a subclass instance never equals a plain Card, even
        // when every field matches.
        if (o == null || getClass() != o.getClass()) return false;
        Card card = (Card) o;
        return id == card.id &&
                spaceLeftShow == card.spaceLeftShow &&
                spaceRightShow == card.spaceRightShow &&
                bigBgResource == card.bigBgResource &&
                bgCardResource == card.bgCardResource &&
                bgCardResourceUnable == card.bgCardResourceUnable &&
                btnResource == card.btnResource &&
                btnResourceUnable == card.btnResourceUnable &&
                mTitleResource == card.mTitleResource &&
                viewType == card.viewType &&
                skipMode == card.skipMode &&
                setting == card.setting;
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve fields that equals compares, so equal cards always produce equal
        // hash codes; Objects.hash boxes them into a new array on each call.
        return Objects.hash(id,
                spaceLeftShow,
                spaceRightShow,
                bigBgResource,
                bgCardResource,
                bgCardResourceUnable,
                btnResource,
                btnResourceUnable,
                mTitleResource,
                viewType,
                skipMode,
                setting);
    }
}
