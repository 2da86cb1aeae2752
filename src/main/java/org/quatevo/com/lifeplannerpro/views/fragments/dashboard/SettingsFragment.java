/*
 * Shows the registered user's name and email, embeds the settings screen, and lets the user
 * replace the profile picture with a camera shot. Tapping either picture view checks the camera
 * permission, then launches the camera to write into a file exposed through FileProvider.
 * onActivityResult loads that file into the round image and stores the File in preferences,
 * serialized as a JSON string. setUserProperties reads that preference back each time the view is
 * created, so the picture persists across launches. EventBus registration lasts from onStart to
 * onStop.
 */
package org.quatevo.com.lifeplannerpro.views.fragments.dashboard;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import de.greenrobot.event.Subscribe;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.UserDaoImpl;
import org.quatevo.com.lifeplannerpro.eventsbus.SettingsEvent;
import org.quatevo.com.lifeplannerpro.model.User;
import org.quatevo.com.lifeplannerpro.settings.PlannerPreference;
import org.quatevo.com.lifeplannerpro.settings.SettingsFragmentContainer;
import org.quatevo.com.lifeplannerpro.utils.FileUtils;

public class SettingsFragment extends Fragment{

    private static final String TAG = "SettingsActivity";
    SettingsFragmentContainer settingsFragmentContainer;
    FragmentManager fragmentManager;
    TextView usernameTextView;
    TextView emailTextView;
    ImageView profileHolderImageView;
    CircleImageView profileCircleImageView;

    /**
     * Set by openCameraImageCapture before the camera starts and read in onActivityResult: the
     * File is what gets saved, the Uri is what Picasso loads.
     */
    File imageFile;
    Uri photoUri;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // A new container is made for each view and placed in settings_container through the
        // activity's fragment manager, replacing whatever that container held.
        settingsFragmentContainer = new SettingsFragmentContainer();
        fragmentManager = getActivity().getSupportFragmentManager();
        commitSettingsFragment();

        usernameTextView = view.findViewById(R.id.setting_user_name_text_view);
        emailTextView = view.findViewById(R.id.setting_email_text_view);
        profileHolderImageView = view.findViewById(R.id.settings_add_photo_image_view);
        profileCircleImageView = view.findViewById(R.id.settings_profile_circle_imageview);

        //Set user properties
        setUserProperties();

        // The placeholder and the round image both start the same capture, so a picture can be
        // retaken after one is shown.
        profileHolderImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               captureProfilePicture();
            }
        });

        profileCircleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captureProfilePicture();
            }
        });

        return view;
    }

    private void commitSettingsFragment() {
        fragmentManager.beginTransaction().replace(R.id.settings_container, settingsFragmentContainer).commit();
    }

    private void captureProfilePicture() {
        // Without the permission, only the request is made, with code 2121 through the activity.
        // Its result goes to the activity, and the camera does not open in this call.
        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA}, 2121);
        }else {
            //Open the camera intent to take pictures
            openCameraImageCapture();
        }
    }

    private void openCameraImageCapture() {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageFile = FileUtils.createImageFile(getActivity(), "planner_profile", ".png");
        // EXTRA_OUTPUT makes the camera app write the full picture into imageFile through this
        // content Uri. The authority string has to match the FileProvider the app declares.
        photoUri = FileProvider.getUriForFile(getActivity(),
                "org.quatevo.com.planner.fileProvider", imageFile);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(imageCaptureIntent, 2120);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: " + requestCode + " " + resultCode);
        Log.e(TAG, "onActivityResult: photoUri " + photoUri);
        Log.e(TAG, "onActivityResult: imageFile " + imageFile);
        // photoUri is set only after the camera was launched from this fragment; before that there
        // is nothing to load. Backing out of the camera leaves the placeholder and the stored picture.
        if (photoUri == null || resultCode != Activity.RESULT_OK) return;
        profileHolderImageView.setVisibility(View.GONE);
        profileCircleImageView.setVisibility(View.VISIBLE);

        //Load the captured picture
        Picasso.get().load(photoUri).into(profileCircleImageView);

        //Cache the file path to the shared preferences
        String serializedUri = serializeToString();
        // A null string means serialization failed and was logged; the picture stays on screen but
        // is not stored for the next launch.
        if (serializedUri == null) return;
        PlannerPreference.setUserProfileUriPref(getActivity(), serializedUri);


    }

    /**
     * Jackson writes the File as a JSON string holding its path, which setUserProperties turns
     * back into a File with readValue. Returns null on failure instead of throwing.
     */
    private String serializeToString(){
        ObjectMapper mapper = new ObjectMapper();
        try{
            return mapper.writeValueAsString(imageFile);
        }catch (JsonProcessingException e){
            Log.e(TAG, "serializeToString: "+ e);
            return null;
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // This runs on every start; onStop unregisters. A failed registration throws, so the
        // error is logged and the fragment goes on.
        try{
            EventBus.getDefault().register(SettingsFragment.this);
        }catch (EventBusException e){
            Log.e(TAG, "onStart: " + e );
        }
    }

    @Override
    public void onStop() {
        // Unregistering before super pairs each onStart registration with one removal.
        EventBus.getDefault().unregister(SettingsFragment.this);
        super.onStop();
    }

    /**
     * Fills the text views from the stored user, then restores the picture. A missing preference
     * keeps the placeholder, and a string that fails to parse is logged and also keeps it.
     */
    private void setUserProperties() {
        UserDaoImpl userDao = new UserDaoImpl(getActivity());
        User savedUser = userDao.getRegisteredUser();
        String username = savedUser.getUsername();
        String email = savedUser.getEmail();
        usernameTextView.setText(username);
        emailTextView.setText(email);

        //Set user profile picture
        String serializedUri = PlannerPreference.getUserProfileUriPref(getActivity());
        Log.e(TAG, "setUserProperties: serializedUri " + serializedUri);
        ObjectMapper mapper = new ObjectMapper();
        if (serializedUri == null) return;
        try{
            File imageFile = mapper.readValue(serializedUri, File.class);
            if (imageFile != null){
                Picasso.get().load(imageFile).into(profileCircleImageView);
            }
            profileHolderImageView.setVisibility(View.GONE);
            profileCircleImageView.setVisibility(View.VISIBLE);

        }catch (IOException e){
            Log.e(TAG, "setUserProperties Error: " + e);
            return;
        }



    }

    /**
     * Receiving a SettingsEvent runs no code. The method still gives the class a subscriber
     * method, which EventBus needs before it lets onStart register the fragment.
     */
    @Subscribe
    public void onProfilePictureUpdated(SettingsEvent settingsEvent){}

}
