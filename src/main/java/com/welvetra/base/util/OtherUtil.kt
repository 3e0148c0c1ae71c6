/*
 * Copies text to and reads it from the system clipboard, getting the clipboard service each time
 * from SDActivityManager.instance.lastActivity.
 */
package com.welvetra.base.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.welvetra.base.manager.SDActivityManager

class OtherUtil {
    /**
     * 复制
     */
    fun copyText(content: CharSequence?) {
        // The clip gets a null label; when the manager is null, nothing is copied, but the toast
        // below still shows.
        newClipboardManager?.setPrimaryClip(ClipData.newPlainText(null, content))
        Toast.makeText(SDActivityManager.instance.lastActivity, "复制成功", Toast.LENGTH_SHORT).show()
    }

    /**
     * 粘贴
     */
    fun pasteText(): CharSequence? {
        val clipboardManager = newClipboardManager!!
        return if (clipboardManager.hasPrimaryClip()) {
            // Only the first item's text is returned, and it is null when that item holds no text.
            clipboardManager.primaryClip?.getItemAt(0)?.text
        } else null
    }

    /**
     * 得到剪贴板管理器
     */
    val newClipboardManager: ClipboardManager?
        get() = SDActivityManager.instance.lastActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

}
