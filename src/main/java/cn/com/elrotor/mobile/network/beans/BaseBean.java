/*
 * Common part of every news-backend reply: a status code and a message.
 */
package cn.com.elrotor.mobile.network.beans;

/**
 * 新闻后台应答的公共部分.
 */
public class BaseBean {
    public int code;
    public String message;
}
