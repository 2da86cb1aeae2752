/*
 * Drives AddPersonActivity as it is opened from ActivityInvites' create button. A submit with no
 * name is refused and stores nothing; a filled form with a camera photo is saved through
 * PersonDaoImpl and then starts the event form. The camera step runs through Robolectric shadows:
 * the permission is granted, the capture intent is checked, and a RESULT_OK result is fed back to
 * the form. A second test saves a person without a photo and expects no image URI.
 */
package org.quatevo.com.lifeplannerpro.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.PersonDaoImpl;
import org.quatevo.com.lifeplannerpro.model.Person;
import org.quatevo.com.lifeplannerpro.views.events.ActivityInvites;
import org.quatevo.com.lifeplannerpro.views.events.EventsFormActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Adding a guest with a camera photo (job 17), from the invite screen. */
@RunWith(RobolectricTestRunner.class)
public class AddPersonActivityTest {

    @Test
    public void aPersonWithACameraPhotoIsSavedAndTheEventFormFollows() throws Exception {
        // Robolectric does not start manifest content providers on its own, so Picasso's provider
        // is registered by hand before the form is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // FileProvider keeps each authority's roots in a static cache; each test has its own files folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ActivityInvites invites = Robolectric.buildActivity(ActivityInvites.class).setup().get();
        invites.findViewById(R.id.add_people_create_button).performClick();
        // Reuses the exact intent the invite screen started, so the form opens with whatever
        // extras ActivityInvites put on it.
        Intent intent = shadowOf(invites).getNextStartedActivity();
        AddPersonActivity form = Robolectric.buildActivity(AddPersonActivity.class, intent).setup().get();

        // Submitting with no name must set an error on the name field and write no row.
        form.findViewById(R.id.person_names_submit_button).performClick();
        assertNotNull(((TextView) form.findViewById(R.id.person_names_edit_text)).getError());
        assertTrue(new PersonDaoImpl(form).getAllEntries().isEmpty());

        ((TextView) form.findViewById(R.id.person_names_edit_text)).setText("Ann Lee");
        ((TextView) form.findViewById(R.id.person_email_address_edit_text)).setText("ann@example.org");
        ((TextView) form.findViewById(R.id.person_phone_number_edit_text)).setText("0700 000 000");
        ((TextView) form.findViewById(R.id.person_relationship_autocomplete_text)).setText("Friend");
        // The permission is granted beforehand, so the profile click can start the capture intent
        // that the next lines read.
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        form.findViewById(R.id.events_person_registration_profile).performClick();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The form hands the camera a file URI in EXTRA_OUTPUT, and the photo is expected there
        // rather than in the result.
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The result data is null, as from a camera that wrote its picture to EXTRA_OUTPUT.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, form.findViewById(R.id.profile_circle_image_view).getVisibility());
        form.findViewById(R.id.person_names_submit_button).performClick();

        List<Person> persons = new PersonDaoImpl(form).getAllEntries();
        assertEquals("Ann Lee", persons.get(0).getNames());
        assertEquals("Friend", persons.get(0).getRelations());
        // The saved image path is named from the person's uuid, for example planner_<uuid>.png.
        assertTrue(persons.get(0).getImageUri().contains("planner_" + persons.get(0).getUuid() + ".png"));
        // After a successful save, the next activity started is the event form.
        assertEquals(EventsFormActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPersonWithoutAPhotoIsSavedWithNoImage() {
        AddPersonActivity form = Robolectric.buildActivity(AddPersonActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.person_names_edit_text)).setText("Ben Ode");
        ((TextView) form.findViewById(R.id.person_email_address_edit_text)).setText("ben@example.org");
        ((TextView) form.findViewById(R.id.person_phone_number_edit_text)).setText("0711 000 000");
        ((TextView) form.findViewById(R.id.person_relationship_autocomplete_text)).setText("Brother");
        form.findViewById(R.id.person_names_submit_button).performClick();

        Person person = new PersonDaoImpl(form).getAllEntries().get(0);
        assertEquals("Ben Ode", person.getNames());
        // When no photo was taken, the stored image URI stays null.
        assertNull(person.getImageUri());
    }
}
