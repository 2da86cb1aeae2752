package org.quatevo.com.lifeplannerpro.views;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ChecklistDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.EventDaoImpl;
import org.quatevo.com.lifeplannerpro.model.Checklist;
import org.quatevo.com.lifeplannerpro.model.events.Event;
import org.quatevo.com.lifeplannerpro.views.events.ActivityInvites;
import org.quatevo.com.lifeplannerpro.views.events.EventDetailedActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each activity of the manifest is resolved and opens, with the extras its callers give it. */
@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest {

    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        new ChecklistDaoImpl(context).create(new Checklist("c1", "Home", "chores", null, 0, 0, "l1"));
        Event event = new Event();
        event.setUuid("e1");
        event.setTitle("Party");
        event.setConferenceChannel("Hangouts"); // the event form always saves its conferencing title
        new EventDaoImpl(context).create(event);
        String eventJson = new ObjectMapper().writeValueAsString(new EventDaoImpl(context).getEntry("e1"));

        PackageManager packageManager = context.getPackageManager();
        for (ActivityInfo info : packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (!info.name.startsWith(context.getPackageName()))
                continue; // the places stand-in's search screen
            Intent intent = new Intent().setClassName(context, info.name);
            assertNotNull(info.name, packageManager.resolveActivity(intent, 0));
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            // The extras each screen reads, as its callers give them (list screens, month pages, event details, invites).
            if (type == TasksListActivity.class)
                intent.putExtra("checklist_uuid", "c1").putExtra("checklist_title_key", "Home");
            else if (type == EventDetailedActivity.class)
                intent.putExtra(EventDetailedActivity.SERIALIZED_EVENT_DATA, eventJson);
            else if (type == org.quatevo.com.lifeplannerpro.views.events.EventsFormActivity.class)
                intent.putExtra("inter_process_event_data", eventJson).putExtra("event_uuid_key", "e1");
            else if (type == ActivityInvites.class)
                intent.putExtra("inter_process_event_data", eventJson).putExtra("title_store_key", "Party");
            else if (type == AddPersonActivity.class)
                intent.putExtra("title_store_key", "Party");
            try {
                Robolectric.buildActivity(type, intent).setup();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable e) {
                throw new AssertionError(info.name, e);
            }
        }
    }
}
