package app.ui;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class StringUtils {
    public static final Pattern DIGITS_PATTERN = Pattern.compile("[0-9]+");

    public static String camelToSnake(String camelCaseInput) {
        // Splits before each capital except the first character: "userName" gives "user_name",
        // "URLPath" gives "u_r_l_path".
        String[] tokens = camelCaseInput.split("(?<!^)(?=[A-Z])");
        String result = "";
        for (int i = 0; i < tokens.length; i++) {
            result += tokens[i].toLowerCase() + "_";
        }
        return result.substring(0, result.length() - 1);
    }

    /**
     * Joins the parts in reverse order after removing &quot;: ("A", "B", "C") gives "C, B, A".
     */
    public static String joinAddress(String str, String str2, String str3) {
        String replaceAll = TextUtils.isEmpty(str) ? str : str.replaceAll("&quot;", "");
        String replaceAll2 = TextUtils.isEmpty(str2) ? str2 : str2.replaceAll("&quot;", "");
        String replaceAll3 = TextUtils.isEmpty(str3) ? str3 : str3.replaceAll("&quot;", "");
        if (TextUtils.isEmpty(replaceAll) && TextUtils.isEmpty(replaceAll2) && TextUtils.isEmpty(replaceAll3)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(replaceAll3)) {
            sb.append(replaceAll3).append(", ");
        }
        if (!TextUtils.isEmpty(replaceAll2)) {
            sb.append(replaceAll2).append(", ");
        }
        if (sb.length() == 0) {
            sb.append(replaceAll);
        } else if (!TextUtils.isEmpty(replaceAll)) {
            sb.append(replaceAll);
        }
        // Drops one leading comma carried in by the first part.
        if (sb.charAt(0) == ',') {
            sb.delete(0, 1);
        }
        // Removes the ", " left when the last argument is empty.
        if (sb.charAt(sb.length() - 1) == ' ') {
            sb.setLength(sb.length() - 2);
        }
        return sb.toString();
    }

    public static boolean isBlank(String value) {
        return TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim());
    }

    /**
     * ASCII digits only; signs, spaces and decimal points fail.
     */
    public static boolean isNumeric(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return DIGITS_PATTERN.matcher(value).matches();
    }
}
