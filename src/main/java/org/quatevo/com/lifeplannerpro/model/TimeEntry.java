package org.quatevo.com.lifeplannerpro.model;

/**
 * A time of day offered on the onboarding time strips, with its label.
 */
public class TimeEntry
{
    private String displayValue;
    private int hour;
    private int minute;
    private boolean selected;

    public TimeEntry() {
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
