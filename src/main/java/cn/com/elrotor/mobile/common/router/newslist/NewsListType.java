/*
 * List types with a fixed int code, compared with NewsListParams.type.
 */
package cn.com.elrotor.mobile.common.router.newslist;

/**
 * 有专门处理的列表类型.
 */
public enum NewsListType {
    /**
     * 本地生活服务 (商家) 列表
     */
    LocalPoi(7);

    private final int value;

    NewsListType(int value) {
        this.value = value;
    }

    public int getValue() {
        // For LocalPoi this is 7.
        return value;
    }
}
