/*
 * Data for one news list row: its title, the id used for read reporting, and the router the row
 * opens.
 */
package com.evnedor.wxhn.newslist.newslistfragment.views.news;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.router.BaseRouter;

/**
 * 列表中的一条新闻.
 */
public class NewsViewModel extends BaseViewModel {
    public String title;
    /**
     * 已读上报用的标识
     */
    public String readDid;
    public BaseRouter router;
}
