/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.utility;

import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmailAddress(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    /** True only for http and https links. */
    public static boolean isUrl(String text) {
        return text != null && (text.toLowerCase().startsWith("http://") || text.toLowerCase().startsWith("https://"));
    }

    /** Turns CR LF, lone CR and escaped "\\n" into plain line breaks. */
    public static String repairBreakLine(String text) {
        return text.replace("\\r\\n", "\n").replace("\\n", "\n").replace("\r\n", "\n").replace('\r', '\n');
    }
}
