/*
 * Matches account text against two regular expressions; null or empty text fails both checks
 * before any matching.
 */
package app.common.widget;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of what the user types as an account: a mainland mobile number, or a mail address.
 */
public class ValidatorUtils {

    /**
     * Eleven digits, the first 1 and the second 3 to 9.
     */
    public static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    public static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isPhoneNumber(String text) {
        return !TextUtils.isEmpty(text) && PHONE.matcher(text).matches();
    }

    public static boolean isPhoneOrEmail(String text) {
        return isPhoneNumber(text) || (!TextUtils.isEmpty(text) && EMAIL.matcher(text).matches());
    }
}
