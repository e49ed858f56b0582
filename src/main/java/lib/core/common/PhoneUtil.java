package lib.core.common;

import java.util.regex.Pattern;

/**
 * Mainland mobile numbers: 11 digits, the first a 1 and the second 3 to 9.
 */
public final class PhoneUtil {

    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    private PhoneUtil() {
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
