package org.quatevo.com.lifeplannerpro.model.events;

/**
 * A file attached to an event, stored in the attachment table (type in attachment_type).
 */
public class Attachment
{
    private String uuid;
    private String eventUuid;
    private String fileName;
    private String fileUri;
    private String type;

    public Attachment() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getEventUuid() {
        return eventUuid;
    }

    public void setEventUuid(String eventUuid) {
        this.eventUuid = eventUuid;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUri() {
        return fileUri;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
