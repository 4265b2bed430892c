/*
 * Builds a string of the requested number of random decimal digits drawn from SecureRandom.
 */
package app.common.widget;

import java.security.SecureRandom;
import java.util.Random;

public class RandomUtil {

    /**
     * 随机数字
     */
    public static String randomDigits(int lenght) {
        // A length of zero or less yields an empty string.
        String rst = "";
        Random rand = new SecureRandom();
        for (int i = 0; i < lenght; i++) {
            rst += rand.nextInt(10);
        }
        return rst;
    }
}
