package org.quatevo.com.lifeplannerpro.model;

/**
 * The place of a schedule, kept by name in the Schedule table's location column.
 */
public class ScheduleLocation
{
    private String locationName;

    public ScheduleLocation(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationName() {
        return locationName;
    }
}
