/*
 * Collects a new contact's name, email, phone and relationship, plus an optional camera photo, and
 * saves them as a Person before moving on to the event form. Tapping the placeholder image opens
 * the camera once CAMERA permission is held. The capture is written to a file exposed through
 * FileProvider and, on a successful result, shown in the circular view with Picasso. The submit
 * button checks the fields, fills the Person created in onCreate, stores it through PersonDaoImpl,
 * shows a toast and closes the screen. imageFile and photoUri are shared between these steps: the
 * camera call sets them, and the result handler and submit read them.
 */
package org.quatevo.com.lifeplannerpro.views;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.PersonDaoImpl;
import org.quatevo.com.lifeplannerpro.model.Person;
import org.quatevo.com.lifeplannerpro.utils.FileUtils;
import org.quatevo.com.lifeplannerpro.views.events.ActivityInvites;
import org.quatevo.com.lifeplannerpro.views.events.EventsFormActivity;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;

public class AddPersonActivity extends AppCompatActivity {

    private static final String TAG = "AddPersonActivity";
    ImageView profileImageView;
    private static final int IMAGE_CAPTURE_REQUEST_CODE = 1100;
    /**
     * Starts as the app's files directory and becomes the capture file when the camera is opened.
     */
    File imageFile;
    /**
     * Stays null until the camera is launched, and submit uses that to decide whether an image is
     * stored.
     */
    Uri photoUri;
    ObjectMapper objectMapper;
    Person person;
    CircleImageView profileCircleImageView;
    EditText personNameEditText, phoneNumberEditText, emailAddressEditText;
    AutoCompleteTextView relationshipEditText;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 1200;
    View submitButton, previewButton;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_registration_form);
        // Init UI components
        toolbar = findViewById(R.id.activity_person_toolbar);
        profileImageView = findViewById(R.id.events_person_registration_profile);
        profileCircleImageView = findViewById(R.id.profile_circle_image_view);
        personNameEditText = findViewById(R.id.person_names_edit_text);
        phoneNumberEditText = findViewById(R.id.person_phone_number_edit_text);
        emailAddressEditText = findViewById(R.id.person_email_address_edit_text);
        relationshipEditText = findViewById(R.id.person_relationship_autocomplete_text);
        submitButton = findViewById(R.id.person_names_submit_button);
        previewButton = findViewById(R.id.person_preview_button);
        // Init classes
        imageFile = this.getFilesDir();
        person = new Person();
        objectMapper = new ObjectMapper();
        // Init generators
        person.setUuid(UUID.randomUUID().toString());
        // Handle toolbar on breadcrumb state
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle(getResources().getString(R.string.add_person_gen));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Init click listeners
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the permission, only a request is made and the camera does not open on
                // this tap.
                if (ActivityCompat.checkSelfPermission(AddPersonActivity.this,Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
                    openCameraImageCapture();
                }else{
                    ActivityCompat.requestPermissions(AddPersonActivity.this,new String[]{Manifest.permission.CAMERA},CAMERA_PERMISSION_REQUEST_CODE);
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (person == null)
                    return;

                // Empty fields stop the submit before anything is written, with the error shown on
                // the first empty field.
                if (!validateDataFields())
                    return;

                if (imageFile == null){
                    Log.e(TAG, "onClick: image File is null | "+imageFile );
                    return;
                }

                try {
                    person.setNames(personNameEditText.getText().toString());
                    person.setEmail(emailAddressEditText.getText().toString());
                    // The image is stored as Jackson's JSON serialization of the File, not as a
                    // raw path, so readers must decode it the same way; without a photo taken,
                    // none is stored. If serialization fails, nothing is saved and the form stays
                    // open.
                    person.setImageUri(photoUri == null ? null : objectMapper.writeValueAsString(imageFile));
                    person.setPhone(phoneNumberEditText.getText().toString());
                    person.setRelations(relationshipEditText.getText().toString());

                    // A new DAO is built from this activity on each submit.
                    PersonDaoImpl personDao = new PersonDaoImpl(AddPersonActivity.this);
                    personDao.create(person);

                    // The toast reads the names back from the Person, so it shows exactly what was
                    // set on it.
                    Toast.makeText(
                            AddPersonActivity.this,
                            String.format(
                                    Locale.getDefault(),
                                    "%s has been added",
                                    person.getNames()
                            ),
                            Toast.LENGTH_LONG
                    ).show();

                    // After saving, the form is replaced by the event form and finished, so Back
                    // does not return to the filled-in fields.
                    Intent intent = new Intent(AddPersonActivity.this,EventsFormActivity.class);
                    startActivity(intent);
                    finish();

                } catch (JsonProcessingException e) {
                    Log.e(TAG, "onClick: "+e);
                }
            }
        });
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    /**
     * Checks name, email, phone and relationship in that order and stops at the first empty one,
     * setting its error and focus there. For example, a name of "Ann" with an empty email flags
     * the email, and phone is never checked. Only empty text fails, so input made only of spaces
     * passes.
     */
    private boolean validateDataFields() {
        if (personNameEditText.getText().toString().isEmpty()){
            personNameEditText.setError(getResources().getString(R.string.general_required));
            personNameEditText.requestFocus();
            return false;
        }

        if (emailAddressEditText.getText().toString().isEmpty()){
            emailAddressEditText.setError(getResources().getString(R.string.general_required));
            emailAddressEditText.requestFocus();
            return false;
        }

        if (phoneNumberEditText.getText().toString().isEmpty()){
            phoneNumberEditText.setError(getResources().getString(R.string.general_required));
            phoneNumberEditText.requestFocus();
            return false;
        }

        if (relationshipEditText.getText().toString().isEmpty()){
            relationshipEditText.setError(getResources().getString(R.string.general_required));
            relationshipEditText.requestFocus();
            return false;
        }

        return true;
    }

    private void openCameraImageCapture() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A new capture file is made on each tap and replaces imageFile, so the last photo taken
        // is the one loaded and saved.
        imageFile = FileUtils.createImageFile(this,"planner_"+person.getUuid(),".png");
        // The camera app gets a content URI rather than the file path because it cannot write into
        // this app's private files directly. getUriForFile throws unless the authority and path
        // match a configured FileProvider.
        photoUri = FileProvider.getUriForFile(this,"org.quatevo.com.planner.fileProvider",imageFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
        startActivityForResult(cameraIntent,2120);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Logs the current imageFile at error level on every start; until a photo is taken, this
        // is the files directory.
        Log.e(TAG, "onStart: "+imageFile );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(IMAGE_CAPTURE_REQUEST_CODE, resultCode, data);
        // On a successful capture, the placeholder is hidden and the photo written to imageFile is
        // loaded into the circular view. A cancelled capture leaves the placeholder as it was.
        if (resultCode == RESULT_OK){
            profileImageView.setVisibility(View.GONE);
            profileCircleImageView.setVisibility(View.VISIBLE);
            Picasso.get().load(imageFile).into(profileCircleImageView);
        }
    }

    // Handle toolbar back up and menu icons
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Up and exit both go to ActivityInvites and the home item goes to the dashboard, and each
        // closes this form without saving. Every item, known or not, is reported as handled by
        // returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(new Intent(this,ActivityInvites.class));
                finish();
                break;
            case R.id.home_menu:
                startActivity(new Intent(this, MainDashboardActivity.class));
                finish();
                break;
            case R.id.exit_menu:
                startActivity(new Intent(this,ActivityInvites.class));
                finish();
                break;
            default:
                // In case we forget to handle unknown menu item
        }
        return true;
    }
}
