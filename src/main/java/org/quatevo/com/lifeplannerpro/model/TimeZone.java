package org.quatevo.com.lifeplannerpro.model;

/**
 * A time zone offered on the event form, passed between screens as JSON.
 */
public class TimeZone
{
    private String uuid;
    private String title;
    private String country;

    public TimeZone() {
    }

    public TimeZone(String uuid, String title, String country) {
        this.uuid = uuid;
        this.title = title;
        this.country = country;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCountry() {
        return country;
    }
}
