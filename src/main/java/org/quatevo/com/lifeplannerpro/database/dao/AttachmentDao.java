/*
 * Attachment storage keyed by String, inheriting the generic operations; TABLE_NAME names the
 * table.
 */
package org.quatevo.com.lifeplannerpro.database.dao;

import org.quatevo.com.lifeplannerpro.model.events.Attachment;

public interface AttachmentDao extends CrudeTemplate<Attachment, String> {
    public static final String TABLE_NAME = "attachment";
}
