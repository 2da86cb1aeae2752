package org.quatevo.com.lifeplannerpro.model.sort;

import java.util.Comparator;
import java.util.Date;

import org.quatevo.com.lifeplannerpro.model.Task;
import org.quatevo.com.lifeplannerpro.utils.DateTimeUtils;

public class TaskComparator implements Comparator<Task> {

    /**
     * This sorts task based on taskDateLong
     */
    @Override
    public int compare(Task task1, Task task2) {
        Date date1 = new Date();
        date1.setTime(task1.getTaskDateLong());

        Date date2 = new Date();
        date2.setTime(task2.getTaskDateLong());

        // Tasks are ordered only by getTaskDateLong, and the result of DateTimeUtils.compareDates is
        // returned directly as the ordering.
        return DateTimeUtils.compareDates(date1,date2);
    }
}
