/*
 * Gson model of one city found by a search. The getters are named differently from the JSON-mapped
 * fields, so getLocationId returns cid and getAreaName returns admin_area.
 */
package com.prilatec.plugin.bean.hew;

import com.google.gson.annotations.SerializedName;

/**
 * 搜索到的一个城市
 */
public class SearchBasic {
    private String cid;
    private String location;
    @SerializedName("parent_city")
    private String parentCity;
    @SerializedName("admin_area")
    private String adminArea;

    public String getLocationId() {
        return cid;
    }

    public String getLocationName() {
        return location;
    }

    public String getParentCityName() {
        return parentCity;
    }

    public String getAreaName() {
        return adminArea;
    }
}
