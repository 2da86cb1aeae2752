/*
 * Collects the user's name, creates a User with a fresh random UUID through UserDao, stores that
 * UUID with PlannerPreference and then opens UserDailyRoutineForm. UserDailyReviewPreferenceForm
 * later reads the same UUID back to find this record and add the email, so the record and the
 * stored UUID must both be in place before the flow moves on.
 */
package org.quatevo.com.lifeplannerpro.views.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.UUID;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.database.dao.UserDao;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.UserDaoImpl;
import org.quatevo.com.lifeplannerpro.model.User;
import org.quatevo.com.lifeplannerpro.settings.PlannerPreference;

public class UserBasicInfoFormActivity extends AppCompatActivity {
    EditText userNameEditText;
    Button continueButton;
    User user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_basic_info_form);

        userNameEditText = findViewById(R.id.userform_username_edit_text);
        continueButton = findViewById(R.id.user_form_continue_button);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty field is rejected; a name made only of spaces passes and
                // is saved as typed.
                if (!userNameEditText.getText().toString().isEmpty()) {
                    user = new User();
                    UserDao userDao = new UserDaoImpl(UserBasicInfoFormActivity.this);
                    user.setUuid(UUID.randomUUID().toString());
                    user.setUsername(userNameEditText.getText().toString());
                    userDao.create(user);
                    // Written right after the insert, so the later review step can look the user
                    // up by this UUID.
                    PlannerPreference.setRegisteredUserUuid(UserBasicInfoFormActivity.this, user.getUuid());
                    Intent intent = new Intent(UserBasicInfoFormActivity.this, UserDailyRoutineForm.class);
                    startActivity(intent);
                    // finish takes the form off the back stack, so Back from the next screen does
                    // not return here.
                    finish();
                }else {
                    Toast.makeText(UserBasicInfoFormActivity.this, "Please Enter Your Name", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Requests dark status bar icons, to suit a light status bar background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    }
}
