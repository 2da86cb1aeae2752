/*
 * Welcome screen at the start of onboarding. Both of its buttons open UserBasicInfoFormActivity,
 * and the back key does nothing here.
 */
package org.quatevo.com.lifeplannerpro.views.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import org.quatevo.com.lifeplannerpro.R;

public class WelcomeActivity extends AppCompatActivity {
    ImageView cancelActionImageButton;
    Button continueActionButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_screen_layout);

        cancelActionImageButton = findViewById(R.id.cancel_action_button);
        continueActionButton = findViewById(R.id.continue_action_button);

        // Opens the name form but leaves this screen on the back stack, unlike the continue
        // button.
        cancelActionImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WelcomeActivity.this, UserBasicInfoFormActivity.class);
                startActivity(intent);
            }
        });

        continueActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              Intent intent = new Intent(WelcomeActivity.this, UserBasicInfoFormActivity.class);
              startActivity(intent);
              // finish removes the welcome screen, so it is not left underneath the name form.
              finish();
            }
        });
        // Requests dark status bar icons, to suit a light status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    }

    /**
     * Empty override without super, so back presses are ignored on this screen.
     */
    @Override
    public void onBackPressed() {
        //Disable back navigation
    }
}
