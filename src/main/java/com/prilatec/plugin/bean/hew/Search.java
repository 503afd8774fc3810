/*
 * Gson model of a city search answer; the JSON basic array becomes a list, which is null when the
 * key is missing.
 */
package com.prilatec.plugin.bean.hew;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 城市搜索结果
 */
public class Search {
    @SerializedName("basic")
    private List<SearchBasic> basicList;

    public List<SearchBasic> getBasicList() {
        return basicList;
    }
}
