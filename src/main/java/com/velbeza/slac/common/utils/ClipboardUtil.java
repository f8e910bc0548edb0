/*
 * Wraps the system ClipboardManager to copy plain text, read it back, clear it and test for text,
 * fetching the service from the Context given to each call.
 */
package com.velbeza.slac.common.utils;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * <pre>
 *     desc  : 剪贴板相关操作工具类
 * </pre>
 */
public final class ClipboardUtil {

    /**
     * Static-only helper; the private constructor blocks instances.
     */
    private ClipboardUtil() {
    }

    
    /**
     * 复制
     *
     * @param text 文本
     * @param label 标签
     */
    public static void copyText(Context context, CharSequence text, CharSequence label) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The new clip replaces whatever the primary clip held before.
        ClipData clip = ClipData.newPlainText(label, text);
        cmb.setPrimaryClip(clip);
    }

    /**
     * 复制
     *
     * @param text 文本
     */
    public static void copyText(Context context, CharSequence text) {
        // Falls back to the fixed label "label" when the caller gives none.
        copyText(context, text, "label");
    }

    
    /**
     * 取值
     *
     * @return CharSequence
     */
    public static CharSequence getText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!clipboard.hasPrimaryClip()) {
            return null;
        }
        ClipData cdText = clipboard.getPrimaryClip();
        // Only the first item is read; a missing clip or item gives null, and getText is also null
        // for an item that carries only a URI or an intent.
        ClipData.Item item = cdText != null ? cdText.getItemAt(0) : null;
        return item != null ? item.getText() : null;
    }

    
    /**
     * 清空
     */
    public static void clear(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clearing writes an empty plain-text clip with no label, so afterwards hasText returns
        // true and getText returns an empty string.
        ClipData clip = ClipData.newPlainText(null, "");
        cmb.setPrimaryClip(clip);
    }

    
    /**
     * 是否有文本
     *
     * @return {@code true}: 有文本<br>{@code false}: 无文本
     */
    public static boolean hasText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!clipboard.hasPrimaryClip()) {
            return false;
        }
        ClipDescription description = clipboard.getPrimaryClipDescription();
        // Only the plain-text MIME type counts, so an HTML-only or URI-only clip reports no text.
        return description != null && description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);
    }
}
