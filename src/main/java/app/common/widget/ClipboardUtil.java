/*
 * Puts plain text on the system clipboard as an unlabeled clip and confirms with a short toast
 * whose text comes from a string resource.
 */
package app.common.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.brisario.smartapartment.R;

public class ClipboardUtil {

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);

        // 创建普通字符型ClipData
        ClipData clip = ClipData.newPlainText(null, text);
        // Replaces whatever clip was on the clipboard before.
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, context.getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
    }
}
