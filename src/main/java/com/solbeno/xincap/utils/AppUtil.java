/*
 * Opens the system share chooser with plain text. The title becomes both the subject and the
 * chooser title, and the text is sent followed by a space and the url.
 */
package com.solbeno.xincap.utils;

import android.content.Context;
import android.content.Intent;

public class AppUtil {
    public static void showShare(boolean silent, String platform, boolean captureView, Context context,
                                 String title, String url, String imageUrl, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
