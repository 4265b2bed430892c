/*
 * A Robolectric shadow of Toast whose makeText accepts null text by handing ShadowToast an empty
 * string instead.
 */
package testsupport;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's Toast.makeText fails on null text, which Android takes (ToastUtil makes its toasts
 * with null text, then sets it): this host shadow takes it as Android does. Named in
 * robolectric.properties.
 */
@Implements(Toast.class)
public class ShadowToastNullText extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // Non-null text passes through unchanged. Null becomes the empty string, which the
        // caller's later setText replaces.
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
