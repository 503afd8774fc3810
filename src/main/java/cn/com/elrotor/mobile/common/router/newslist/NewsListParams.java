/*
 * Serializable carrier for one news list page's settings; defaults give page size 10, normal
 * refresh mode and empty strings.
 */
package cn.com.elrotor.mobile.common.router.newslist;

import java.io.Serializable;

/**
 * 一个新闻列表页面的参数.
 */
public class NewsListParams implements Serializable {
    public static final int REFRESH_MODE_NORMAL = 0;
    /**
     * 智能推荐刷新: 刷新得到的新内容放在列表前面
     */
    public static final int REFRESH_MODE_AI = 1;

    public String title;
    /**
     * 列表类型: 4 为分组的热闻列表, 2 收藏, 11 阅读历史, NewsListType.LocalPoi 本地商家
     */
    public int type;
    public String url;
    public String classId;
    public String subClassId = "";
    public String cacheKey = "";
    public int pageSize = 10;
    /**
     * REFRESH_MODE_AI changes only where refreshed items are placed; other values are not given a
     * meaning here.
     */
    public int refreshMode = REFRESH_MODE_NORMAL;
    public String extra = "";
    public int itemStyle;
    public int paddingBottom;
    public boolean isSecondChannel;
}
