/*
 * Serializable, so one can be put into an Intent or Bundle extra.
 */
package cn.com.elrotor.mobile.base.router;

import java.io.Serializable;

/**
 * 打开一条新闻所需的信息.
 */
public class BaseRouter implements Serializable {
    public String newsId;
    public String title;
    public String classId;
}
