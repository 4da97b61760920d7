/*
 * Formats epoch-millisecond times as display strings whose detail depends on how close they are to
 * now. It also computes a whole-year age from a birthday string, pads small numbers to two digits
 * and classifies a message's send state. Each method builds its own SimpleDateFormat inside the
 * call.
 */
package app.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.galbeto.message.bean.MessageBean;

public final class DateUtils {
    /**
     * These are pattern strings, not formatters. The methods wrap them with Locale.US, so month
     * names and digits don't follow the device locale.
     */
    public static final String dateFormat = "dd-MMM-yyyy";
    public static final String dateTimeShortFormat = "MM/dd HH:mm";
    public static final String fullDateTimeFormat = "yyyy/MM/dd HH:mm";
    public static final String shortDateFormat = "M/d";
    public static final String timeFormat = "HH:mm";

    static {
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        new SimpleDateFormat("HH:mm MMM.dd", Locale.US);
    }

    /**
     * Returns the completed years since a yyyy-MM-dd birthday as a string. It returns an empty
     * string when the text does not parse or the birthday lies after the current moment.
     */
    public static String getAgeInYears(String birthday) {
        try {
            Date birthDate = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
            Calendar calendar = Calendar.getInstance();
            if (calendar.getTime().before(birthDate)) {
                return "";
            }
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.setTime(birthDate);
            int birthYear = calendar.get(Calendar.YEAR);
            int birthMonth = calendar.get(Calendar.MONTH) + 1;
            int birthDay = calendar.get(Calendar.DAY_OF_MONTH);
            // The raw year difference counts a birthday not yet reached this year. For example,
            // birth month 5 day 20 against current month 5 day 19 meets the second test, so one
            // year is taken off.
            int age = currentYear - birthYear;
            if (currentMonth < birthMonth || (currentMonth == birthMonth && currentDay < birthDay)) {
                age--;
            }
            return "" + age;
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatChatTime(long timeMillis) {
        Date date = new Date();
        date.setTime(timeMillis);
        Date now = new Date();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
        String today = dayFormat.format(now);
        // Equal yyyyMMdd strings in the default time zone mean the same calendar day. Today shows
        // HH:mm, and any other day shows M/d, such as 3/7.
        if (dayFormat.format(date).equals(today)) {
            return new SimpleDateFormat(timeFormat, Locale.US).format(date);
        }
        return new SimpleDateFormat(shortDateFormat, Locale.US).format(date);
    }

    public static String formatSmartTime(long timeMillis) {
        Date date = new Date();
        date.setTime(timeMillis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Same day gives HH:mm, same year gives MM/dd HH:mm, and other years add a yyyy/ prefix.
        if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            Date now = new Date();
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
            String today = dayFormat.format(now);
            if (dayFormat.format(date).equals(today)) {
                return new SimpleDateFormat(timeFormat, Locale.US).format(date);
            }
            return new SimpleDateFormat(dateTimeShortFormat, Locale.US).format(date);
        }
        return new SimpleDateFormat(fullDateTimeFormat, Locale.US).format(date);
    }

    public static String formatDate(long timeMillis) {
        Date date = new Date();
        date.setTime(timeMillis);
        return new SimpleDateFormat(dateFormat, Locale.US).format(date);
    }

    /**
     * Only 0 to 9 gain a leading zero. For example, 7 gives "07", 12 stays "12", and -3 stays
     * "-3".
     */
    public static String padWithZero(long value) {
        if (value >= 0 && value < 10) {
            return "0" + value;
        }
        return "" + value;
    }

    /**
     * A sent message failed: send state -1, or an error code the server gave (1001 and up).
     */
    public static boolean isSendFailed(MessageBean messageBean) {
        return messageBean.getSendState() == MessageBean.SEND_FAILED || messageBean.getSendState() > MessageBean.SEND_SUCCESS;
    }
}
