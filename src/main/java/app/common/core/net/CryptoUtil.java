/*
 * Two helpers the request code combines: a hex MD5 digest for secrets, and a Date header with its
 * HMAC-SHA1 signature. Call getDate once and use that same string both for sign and as the Date
 * header, since a second call may fall in a later second.
 */
package app.common.core.net;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Passwords and ids go to the server as the hex MD5 of their text; each request is signed with
 * the HMAC-SHA1 of its Date header under the tenant key.
 */
public final class CryptoUtil {

    public static final String TENANT_ID = "YOUR_TENANT_ID";
    public static final String TENANT_KEY = "YOUR_TENANT_KEY";

    private CryptoUtil() {
    }

    public static String encrypt(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            StringBuilder hex = new StringBuilder();
            // One-way, so the text can't be recovered from the result; the output is always 32
            // lowercase hex characters.
            for (byte b : md5.digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Masking to 0..255 gives exactly two digits per byte, for example -1 as ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Date header: now, in the HTTP date format. */
    public static String getDate() {
        // Locale.US keeps English day and month names whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    /** The Authorization header for a Date header. */
    public static String sign(String date) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(TENANT_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] signature = mac.doFinal(date.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the header on one line; the 20-byte SHA-1 MAC becomes 28 Base64
            // characters after the id and a colon.
            return TENANT_ID + ":" + Base64.encodeToString(signature, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
