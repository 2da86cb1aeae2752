/*
 * Checkbox strikethrough helpers, and a formatter that turns a 24-hour hour and minute into
 * 12-hour text with an AM or PM suffix.
 */
package org.quatevo.com.lifeplannerpro.utils;

import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/*
    Simple class to define text utils
 */
public class TextUtils {

    public static void multiLineCheckboxStrikeThrough(CheckBox plannerCheckBox, String checkBoxMessage){
        // Setting the text as SPANNABLE makes getText return a Spannable that can be cast and
        // styled in place.
        plannerCheckBox.setText(checkBoxMessage, TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) plannerCheckBox.getText();
        spannable.setSpan(new StrikethroughSpan(), 0, checkBoxMessage.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public static void undoMultiLineCheckboxStrikeThrough(CheckBox plannerCheckBox, String checkBoxMessage){
        // Resetting the label from the plain String drops any span the old text carried.
        plannerCheckBox.setText(checkBoxMessage,TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) plannerCheckBox.getText();
        spannable.removeSpan(new StrikethroughSpan());
    }

    public static String formart_AM_PM_Time(int hour, int mins){
        // hh is the 12-hour field, so hour 14 and mins 5 give "02:05 PM", and hour 0 gives "12:00
        // AM".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,hour);
        calendar.set(Calendar.MINUTE,mins);
        return simpleDateFormat.format(calendar.getTime()) + " " + getAm_Pm(calendar);
    }

    public static String getAm_Pm(Calendar calendar){
        return (calendar.get(Calendar.AM_PM) == Calendar.AM) ? "AM" : "PM";
    }
}
