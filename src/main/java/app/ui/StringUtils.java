/*
 * String helpers: camel case to snake case, joining address parts, and blank and digit-only tests.
 */
package app.ui;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class StringUtils {
    public static final Pattern DIGITS_PATTERN = Pattern.compile("[0-9]+");

    public static String camelToSnake(String camelCaseInput) {
        // Splits before every uppercase letter except the first character. For example, "userName"
        // gives user_name and "URLId" gives u_r_l_id. The trailing underscore is cut, and empty
        // input gives an empty result.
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
    public static String joinAddress(String country, String state, String city) {
        String cleanCountry = TextUtils.isEmpty(country) ? country : country.replaceAll("&quot;", "");
        String cleanState = TextUtils.isEmpty(state) ? state : state.replaceAll("&quot;", "");
        String cleanCity = TextUtils.isEmpty(city) ? city : city.replaceAll("&quot;", "");
        // A part that was only &quot; is empty after cleaning and counts as missing. Past this
        // check, at least one part remains, so the builder is not empty.
        if (TextUtils.isEmpty(cleanCountry) && TextUtils.isEmpty(cleanState) && TextUtils.isEmpty(cleanCity)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(cleanCity)) {
            sb.append(cleanCity).append(", ");
        }
        if (!TextUtils.isEmpty(cleanState)) {
            sb.append(cleanState).append(", ");
        }
        if (sb.length() == 0) {
            sb.append(cleanCountry);
        } else if (!TextUtils.isEmpty(cleanCountry)) {
            sb.append(cleanCountry);
        }
        if (sb.charAt(0) == ',') {
            sb.delete(0, 1);
        }
        // Removes the ", " left after the last part when no country follows, so "X, " becomes "X".
        if (sb.charAt(sb.length() - 1) == ' ') {
            sb.setLength(sb.length() - 2);
        }
        return sb.toString();
    }

    public static boolean isBlank(String value) {
        return TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim());
    }

    /**
     * Digits only: "007" is true, while "-1", "1.5", empty and null are false.
     */
    public static boolean isNumeric(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return DIGITS_PATTERN.matcher(value).matches();
    }
}
