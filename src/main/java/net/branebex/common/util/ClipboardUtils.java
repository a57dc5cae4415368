/*
 * Puts plain text on the system clipboard through ClipboardManager; copy is an alias.
 */
package net.branebex.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import net.branebex.common.base.app.BaseApp;

/**
 * 剪贴板
 */
public class ClipboardUtils {

    public static void copyText(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) BaseApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // "text" is only the clip's label; when there is no clipboard service, nothing is
            // copied.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void copy(CharSequence text) {
        copyText(text);
    }
}
