/*
 * Holds one promo entry's three strings in public fields, which the tests read directly; the
 * getters return the same values.
 */
package com.ac.remote.control.universal.forallac.acremote.model;

/**
 * One promoted app of the database's "data_mbcp" node: its name, icon address and store link.
 */
public class AdsModel {
    public String name;
    public String imgurl;
    public String playurl;

    public String getName() {
        return name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getPlayurl() {
        return playurl;
    }
}
