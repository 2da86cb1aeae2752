/*
 * Imports every phone-number row of the device contacts into the planner's own person store. The
 * activity given to the constructor supplies the LoaderManager and the context for the query, the
 * DAO and the preference, and it shows the toast and starts the next screen. After
 * initContactLoader, the framework calls onCreateLoader to build the query, then onLoadFinished
 * with the cursor. Each row becomes a Person with a new random UUID, and the list goes to
 * savePersonObjectsForSpinner, which saves it, clears the contacts-retrieve preference, shows a
 * toast and opens EventsFormActivity.
 */
package org.quatevo.com.lifeplannerpro.contacts;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.PeopleDaoImpl;
import org.quatevo.com.lifeplannerpro.model.Person;
import org.quatevo.com.lifeplannerpro.settings.PlannerPreference;
import org.quatevo.com.lifeplannerpro.views.events.EventsFormActivity;

public class ContactsLoaderUtil implements LoaderManager.LoaderCallbacks<Cursor> {
    private AppCompatActivity context;
    private String searchString;

    private static final String TAG = ContactsLoaderUtil.class.getSimpleName();

    private static final String SELECTION;
    private String[] selectionArgs = { searchString };
    private static final String[] PROJECTION;

    static {
        // Projection contains the columns we want.
        PROJECTION = new String[] {
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.Data.DISPLAY_NAME
        };

        // Defines the text expression
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            SELECTION =
                    ContactsContract.Data.DISPLAY_NAME + " LIKE ?";
        } else {
            SELECTION =
                    ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?";
        }
    }

    public ContactsLoaderUtil(AppCompatActivity context) {
        this.context = context;
    }

    public void initContactLoader() {
        // Loader id 123 with no arguments; if this LoaderManager already holds a loader with that
        // id, it is reused and its last result is delivered again instead of onCreateLoader being
        // called.
        context.getLoaderManager().initLoader(123, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        selectionArgs[0] = "%"+searchString+"%";
        // Queries the Phone table, so a contact with two numbers gives two rows and later two
        // Person objects; the null selection and sort order return every phone row in the
        // provider's default order.
        return new CursorLoader(context,
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            PROJECTION,
            null,
            null,
            null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            // After a configuration change the loader hands back the cursor read and saved before.
            if (cursor.getPosition() != -1) return;
            List<Person> peopleList = new ArrayList<>();
            // Starting from position -1, moveToNext visits every row and leaves the cursor past
            // the end, which is what makes the position check above skip a cursor delivered a
            // second time.
            while (cursor.moveToNext()) {
                Person person = new Person();
                Log.e(TAG, "onLoadFinished: "+cursor);
                person.setPhone(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                person.setNames(cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)));
                // Each row gets a fresh random UUID, so importing the same contacts again yields
                // new identifiers rather than matching earlier ones.
                person.setUuid(UUID.randomUUID().toString());

                peopleList.add(person);
            }

            savePersonObjectsForSpinner(peopleList);

    }

    private void savePersonObjectsForSpinner(List<Person> people) {
        PeopleDaoImpl peopleDao = new PeopleDaoImpl(context);
        peopleDao.savePeople(people);

        // Change contacts preference to show that contacts has been retrieved from contacts database
        PlannerPreference.setContactsRetrievePref(context, false);

        // Show success message
        Toast.makeText(context, "New Contacts Loaded", Toast.LENGTH_LONG).show();

        // go to the event form activity
        Intent intentContacts= new Intent(context, EventsFormActivity.class);
        intentContacts.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentContacts);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Log.e(TAG, "onLoaderReset:"+loader );
    }
}
