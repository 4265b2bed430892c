/*
 * Converts dp to pixels as dp times density plus 0.5, truncated, so 10 dp at density 2.75 gives
 * 28.
 */
package app.common.core.util;

import android.content.Context;

/**
 * Screen size helpers.
 */
public class PrivateBindPage {

    /** dp to pixels at the screen's density, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
