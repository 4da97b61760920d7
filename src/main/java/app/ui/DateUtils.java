package app.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.galbeto.message.bean.MessageBean;

public final class DateUtils {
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
     * Returns "" for an unparsable or future date; the pattern uses the default locale.
     */
    public static String getAgeInYears(String str) {
        try {
            Date parse = new SimpleDateFormat("yyyy-MM-dd").parse(str);
            Calendar instance = Calendar.getInstance();
            if (instance.getTime().before(parse)) {
                return "";
            }
            int i = instance.get(1);
            // Calendar months are zero-based, hence the +1.
            int i2 = instance.get(2) + 1;
            int i3 = instance.get(5);
            instance.setTime(parse);
            int i4 = instance.get(1);
            int i5 = instance.get(2) + 1;
            int i6 = instance.get(5);
            int i7 = i - i4;
            // One year less when this year's birthday is still ahead: born month 6 day 15, today
            // month 6 day 14.
            if (i2 < i5 || (i2 == i5 && i3 < i6)) {
                i7--;
            }
            return "" + i7;
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatChatTime(long j) {
        Date date = new Date();
        date.setTime(j);
        Date date2 = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String format = simpleDateFormat.format(date2);
        // Same local calendar day shows only the time; any other day shows month and day without a
        // year.
        if (simpleDateFormat.format(date).equals(format)) {
            return new SimpleDateFormat("HH:mm", Locale.US).format(date);
        }
        return new SimpleDateFormat(shortDateFormat, Locale.US).format(date);
    }

    public static String formatSmartTime(long j) {
        Date date = new Date();
        date.setTime(j);
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // A different year shows the full date; within the year, today shows the time and other
        // days month, day and time.
        if ((instance.get(1) == Calendar.getInstance().get(1)) == true) {
            Date date2 = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            String format = simpleDateFormat.format(date2);
            if (simpleDateFormat.format(date).equals(format)) {
                return new SimpleDateFormat("HH:mm", Locale.US).format(date);
            }
            return new SimpleDateFormat(dateTimeShortFormat, Locale.US).format(date);
        }
        return new SimpleDateFormat(fullDateTimeFormat, Locale.US).format(date);
    }

    public static String formatDate(long j) {
        Date date = new Date();
        date.setTime(j);
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(date);
    }

    public static String padWithZero(long j) {
        // Only 0 to 9 are padded: 7 gives "07", -3 stays "-3".
        if (j >= 0 && j < 10) {
            return "0" + j;
        }
        return "" + j;
    }

    /**
     * A sent message failed: send state -1, or an error code the server gave (1001 and up).
     */
    public static boolean isSendFailed(MessageBean messageBean) {
        return messageBean.getSendState() == MessageBean.SEND_FAILED || messageBean.getSendState() > MessageBean.SEND_SUCCESS;
    }
}
