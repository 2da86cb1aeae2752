/*
 * Checks DateTimeUtils' day boundaries against local midnight, and TaskComparator's ordering by
 * task date. startOfToday builds instants one millisecond either side of today's start and
 * tomorrow's start, so isToday must include midnight and exclude both the instant before it and
 * the next midnight.
 */
package org.quatevo.com.lifeplannerpro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.model.Task;
import org.quatevo.com.lifeplannerpro.model.sort.TaskComparator;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateTimeUtilsTest {

    /**
     * Moves to local midnight, then adds whole days and finally milliseconds; startOfToday(1, -1)
     * is the last millisecond of today. Calendar.add rolls over month and year ends.
     */
    private static Date startOfToday(int plusDays, long plusMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, plusDays);
        return new Date(calendar.getTimeInMillis() + plusMillis);
    }

    @Test
    public void todayRunsFromMidnightToMidnight() {
        assertTrue(DateTimeUtils.isToday(startOfToday(0, 0)));
        assertTrue(DateTimeUtils.isToday(startOfToday(1, -1)));
        // One millisecond before midnight belongs to yesterday, and the next midnight belongs to
        // tomorrow.
        assertFalse(DateTimeUtils.isToday(startOfToday(0, -1)));
        assertFalse(DateTimeUtils.isToday(startOfToday(1, 0)));
    }

    @Test
    public void overdueMeansBeforeTodaysStart() {
        // The instant just before midnight is overdue; midnight itself is not.
        assertTrue(DateTimeUtils.isBeforeToday(startOfToday(0, -1)));
        assertFalse(DateTimeUtils.isBeforeToday(startOfToday(0, 0)));
    }

    @Test
    public void tasksSortOldestFirst() {
        List<Task> tasks = new ArrayList<>();
        // Includes two tasks dated 1000 to cover ties; the expected order is 1000, 1000, 2000,
        // 3000.
        for (long date : new long[] {3000L, 1000L, 2000L, 1000L}) {
            Task task = new Task();
            task.setTaskDateLong(date);
            tasks.add(task);
        }
        Collections.sort(tasks, new TaskComparator());
        assertEquals(1000L, tasks.get(0).getTaskDateLong());
        assertEquals(1000L, tasks.get(1).getTaskDateLong());
        assertEquals(3000L, tasks.get(3).getTaskDateLong());
        // Equal dates compare as 0, and a later date compares as positive.
        assertEquals(0, tasks.get(0).compareTo(tasks.get(1)));
        assertTrue(tasks.get(3).compareTo(tasks.get(2)) > 0);
    }
}
