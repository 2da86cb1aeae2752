package org.quatevo.com.lifeplannerpro.model;

/**
 * A "when" choice of the new task dialog: a name, an icon and whether it is picked.
 */
public class TaskSchedule
{
    private String uuid;
    private String name;
    private int image_resource_id;
    private boolean selected;

    public TaskSchedule(String uuid, String name, int image_resource_id, boolean selected) {
        this.uuid = uuid;
        this.name = name;
        this.image_resource_id = image_resource_id;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public int getImage_resource_id() {
        return image_resource_id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
