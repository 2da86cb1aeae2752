/*
 * Checks that ContactsLoaderUtil, started from an activity, reads the phone numbers from the
 * contacts provider and saves one Person per row. It must also turn the contacts-retrieve
 * preference off and start the events form. PhoneContacts answers queries under the contacts
 * authority with three rows, two of which share a name. A second start after the activity is
 * recreated must do nothing more.
 */
package org.quatevo.com.lifeplannerpro.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.PeopleDaoImpl;
import org.quatevo.com.lifeplannerpro.model.Person;
import org.quatevo.com.lifeplannerpro.settings.PlannerPreference;
import org.quatevo.com.lifeplannerpro.views.EventsFormActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 28: a caller's contacts loader stores one person per phone number and opens the event form. */
@RunWith(RobolectricTestRunner.class)
public class ContactsLoaderUtilTest {

    /** The phone's contacts: one row per number, as the contacts provider gives them. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns come in the order the caller asked for. Adding by column name puts each
            // value in its place and ignores any column that was not asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Two numbers for one name check that each number becomes its own person.
            String[][] rows = {{"Ann Lee", "0711 111"}, {"Ann Lee", "0722 222"}, {"Bo Kim", "0733 333"}};
            for (String[] row : rows) {
                cursor.newRow().add(Phone.NUMBER, row[1]).add(ContactsContract.Data.DISPLAY_NAME, row[0]);
            }
            // Only the phone URI gets rows; any other query gets null.
            return uri.equals(Phone.CONTENT_URI) ? cursor : null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactsBecomePersonsAndOpenTheEventForm() throws Exception {
        // Registered under the contacts authority, so queries on Phone.CONTENT_URI reach
        // PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        ActivityController<EventsFormActivity> controller = Robolectric.buildActivity(EventsFormActivity.class).setup();
        EventsFormActivity host = controller.get();
        // Set on here, and expected to be off once the contacts are saved.
        PlannerPreference.setContactsRetrievePref(host, true);

        new ContactsLoaderUtil(host).initContactLoader();
        Intent next = null;
        // The loader delivers its cursor from a background query. So this polls every 10 ms, up to
        // 200 times or about two seconds, idling the main looper until an activity start shows up.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(host).getNextStartedActivity();
        }

        // The started activity is the one in the events package, not the host's class of the same
        // simple name.
        assertEquals(org.quatevo.com.lifeplannerpro.views.events.EventsFormActivity.class.getName(),
                next.getComponent().getClassName());
        List<String> stored = new ArrayList<>();
        for (Person person : new PeopleDaoImpl(host).getAllPersons()) {
            stored.add(person.getNames() + " " + person.getPhone());
        }
        // Stored in the provider's row order, one entry per number.
        assertEquals(List.of("Ann Lee 0711 111", "Ann Lee 0722 222", "Bo Kim 0733 333"), stored);
        assertFalse(PlannerPreference.getContactsRetrivePref(host));

        // After a configuration change the new screen's loader hands back the cursor already read:
        // nothing more is saved, shown or opened.
        host = controller.recreate().get();
        new ContactsLoaderUtil(host).initContactLoader();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(host).getNextStartedActivity());
        // One toast over the whole test: the first load showed it, and the second showed none.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
