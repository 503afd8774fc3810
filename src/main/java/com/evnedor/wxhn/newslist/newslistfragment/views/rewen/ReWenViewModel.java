/*
 * A news row that also carries the title of the group it is listed under.
 */
package com.evnedor.wxhn.newslist.newslistfragment.views.rewen;

import com.evnedor.wxhn.newslist.newslistfragment.views.news.NewsViewModel;

/**
 * 热闻列表的一条, 属于 groupTitle 分组.
 */
public class ReWenViewModel extends NewsViewModel {
    public String groupTitle;
}
