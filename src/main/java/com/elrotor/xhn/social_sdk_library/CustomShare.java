/*
 * Opens the system share chooser with a plain-text message. The message joins the non-empty parts
 * among description, URL and image URL, one per line. The title is used as the subject, the extra
 * title and the chooser title.
 */
package com.elrotor.xhn.social_sdk_library;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 分享: 系统分享面板, 文字为描述、链接和图片地址.
 */
public class CustomShare {
    private CustomShare() {
    }

    public static void showShare(Activity activity, String title, String description, String url, String imageUrl) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{description, url, imageUrl}) {
            if (!TextUtils.isEmpty(part)) {
                // A newline goes only between parts, never before the first. Example: an empty
                // description with url "u" and image "i" gives "u\ni".
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TITLE, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(send, title));
    }
}
