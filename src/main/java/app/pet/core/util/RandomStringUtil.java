/*
 * Builds a string of the requested length, each character picked uniformly from 62 letters and
 * digits by one shared SecureRandom. Length 0 gives an empty string, and a negative length throws
 * from the StringBuilder constructor.
 */
package app.pet.core.util;

import java.security.SecureRandom;

/**
 * Random ASCII strings (letters and digits), e.g. AES keys and IVs.
 */
public class RandomStringUtil {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generate(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
