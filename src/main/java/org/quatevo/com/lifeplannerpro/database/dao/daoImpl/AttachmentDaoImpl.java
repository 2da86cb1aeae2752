/*
 * Maps Attachment objects to rows of the attachment table in the planner SQLite database and back.
 * The constructor opens a writable and a readable handle from a PlannerDatabaseHelper, every
 * method reuses them, and closeConnection shuts them, so it belongs after the last call. Rows are
 * found by their uuid column through a bound parameter, and create, update and both reads handle
 * the same five columns, so a column added to one must be added to all.
 */
package org.quatevo.com.lifeplannerpro.database.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.quatevo.com.lifeplannerpro.database.dao.AttachmentDao;
import org.quatevo.com.lifeplannerpro.database.helpers.PlannerDatabaseHelper;
import org.quatevo.com.lifeplannerpro.model.events.Attachment;

public class AttachmentDaoImpl implements AttachmentDao {
    private Context context;
    private SQLiteOpenHelper dbOpenHelper;
    private SQLiteDatabase writableDatabase;
    private SQLiteDatabase readableDatabase;

    /**
     * Fetching the writable handle first lets the helper create or upgrade the schema on
     * construction, so building this object touches the database file before any method runs.
     */
    public AttachmentDaoImpl(Context context) {

        this.context = context;
        this.dbOpenHelper = new PlannerDatabaseHelper(context);
        this.writableDatabase = dbOpenHelper.getWritableDatabase();
        readableDatabase = dbOpenHelper.getReadableDatabase();
    }

    @Override
    public void create(Attachment attachment) {
        // Column names here must match the attachment table's schema and the names the reads below
        // look up.
        ContentValues contentValues = new ContentValues();

        contentValues.put("uuid", attachment.getUuid());
        contentValues.put("file_name", attachment.getFileName());
        contentValues.put("file_uri", attachment.getFileUri());
        contentValues.put("event_uuid", attachment.getEventUuid());
        contentValues.put("attachment_type", attachment.getType());

        // The row id returned by insert is not used, so the caller gets no result back from this
        // method.
        writableDatabase.insert(TABLE_NAME, null, contentValues);
    }

    @Override
    public Attachment getEntry(String uuid) {
        // Starts from an empty Attachment, which is what the caller gets back when no row has this
        // uuid.
        Attachment attachment = new Attachment();

        String whereClause = "uuid = ?";
        String[] whereClauseArgs = new String[]{ uuid };

        // A null column list selects every column, and the uuid is bound as a parameter instead of
        // being spliced into the SQL text.
        Cursor cursor = readableDatabase.query(TABLE_NAME,
                null,
                whereClause,
                whereClauseArgs,
                null,
                null,
                null);

        // Each matching row overwrites the same object, so with duplicate uuids the last row read
        // decides the fields returned.
        while (cursor.moveToNext()) {
            attachment.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
            attachment.setEventUuid(cursor.getString(cursor.getColumnIndex("event_uuid")));
            attachment.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
            attachment.setFileUri(cursor.getString(cursor.getColumnIndex("file_uri")));
            attachment.setType(cursor.getString(cursor.getColumnIndex("attachment_type")));

        }

        cursor.close();

        return attachment;
    }

    @Override
    public List<Attachment> getAllEntries() {
        // The list starts empty, so an empty table yields an empty list rather than null.
        List<Attachment> attachments = new ArrayList<Attachment>();

        // No selection, grouping or ordering is passed, so every row comes back in whatever order
        // SQLite yields.
        Cursor cursor = readableDatabase.query(TABLE_NAME,
                null,
                null,
                null,
                null,
                null,
                null);

        while (cursor.moveToNext()) {
            // A fresh object per row keeps the list entries from sharing fields.
            Attachment attachment = new Attachment();

            attachment.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
            attachment.setEventUuid(cursor.getString(cursor.getColumnIndex("event_uuid")));
            attachment.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
            attachment.setFileUri(cursor.getString(cursor.getColumnIndex("file_uri")));
            attachment.setType(cursor.getString(cursor.getColumnIndex("attachment_type")));

            attachments.add(attachment);
        }

        cursor.close();

        return attachments;
    }

    @Override
    public void updateEntry(Attachment attachment) {
        // The row is matched on the uuid carried by the attachment itself, so an attachment whose
        // uuid has no row updates nothing.
        String whereClause = "uuid = ?";
        String[] whereClauseArgs = new String[]{ attachment.getUuid() };
        ContentValues contentValues = new ContentValues();

        // uuid is written back with the same value it was matched on, so the key stays unchanged.
        contentValues.put("uuid", attachment.getUuid());
        contentValues.put("file_name", attachment.getFileName());
        contentValues.put("file_uri", attachment.getFileUri());
        contentValues.put("event_uuid", attachment.getEventUuid());
        contentValues.put("attachment_type", attachment.getType());

        writableDatabase.update(TABLE_NAME, contentValues, whereClause, whereClauseArgs);
    }

    @Override
    public void deleteEntry(String uuid) {
        String whereClause = "uuid = ?";
        String[] whereClauseArgs = new String[]{ uuid};

        // Removes every row with this uuid; when none matches, nothing happens.
        writableDatabase.delete(TABLE_NAME, whereClause, whereClauseArgs);
    }

    @Override
    public void closeConnection() {
        // Shuts the helper and then each handle; any method called afterwards works on closed
        // handles.
        dbOpenHelper.close();
        writableDatabase.close();
        readableDatabase.close();
    }
}
