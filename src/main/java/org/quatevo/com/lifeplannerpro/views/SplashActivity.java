/*
 * Starts the app. onCreate sets up crash reporting and the default notification channel, and each
 * onResume makes sure the three default checklists exist before routing the user. Users who have
 * not finished onboarding go to WelcomeActivity and this activity finishes. The rest wait for the
 * mobile ads SDK to initialize and then go to LargestAdViewActivity. Both decisions read
 * PlannerPreference flags, so they are checked again on every resume until the activity finishes.
 */
package org.quatevo.com.lifeplannerpro.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import io.fabric.sdk.android.Fabric;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.database.dao.ChecklistDao;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ChecklistDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.UserDaoImpl;
import org.quatevo.com.lifeplannerpro.model.Checklist;
import org.quatevo.com.lifeplannerpro.notifications.NotificationUtils;
import org.quatevo.com.lifeplannerpro.settings.PlannerPreference;
import org.quatevo.com.lifeplannerpro.views.ads.LargestAdViewActivity;
import org.quatevo.com.lifeplannerpro.views.onboarding.WelcomeActivity;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //init crashlytics
        Fabric.with(this, new Crashlytics());

        //init notification utils default channel
        NotificationUtils.createDefaultNotificationChannel(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        UserDaoImpl userDao = new UserDaoImpl(this);
        userDao.getRegisteredUser();


        //create default checklists if they have not been created yet
        if(!PlannerPreference.getCreatedDefaultChecklistsPref(this)){
            createDefaultChecklists();
        }

        if(!PlannerPreference.getUserOnBoardingComplete(this)){
            Intent welcomeIntent = new Intent(SplashActivity.this, WelcomeActivity.class);
            startActivity(welcomeIntent);
            finish();
        }else{
            //initialize the ads sdk
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    // A second resume before completion adds a second listener; only the first opens
                    // the ad screen.
                    if (isFinishing()) return;
                    //start largest ad view activity
                    Intent largestAdIntent = new Intent(SplashActivity.this, LargestAdViewActivity.class);
                    finish();
                    startActivity(largestAdIntent);
                }
            });
        }

        //dark status bar icons
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    }

    /**
     * Builds three checklists from string resources, each with its own random uuid and task-list
     * uuid and an empty deadline. It stores them through ChecklistDaoImpl and only then sets the
     * preference flag that stops onResume from calling this again.
     */
    private void createDefaultChecklists() {

        //Bucketlist card
        Checklist bucketList = new Checklist();
        bucketList.setUuid(UUID.randomUUID().toString());
        bucketList.setDeadline_date("");
        bucketList.setTitle(getResources().getString(R.string.general_my_bucketlist_card_title));
        bucketList.setDescription(getResources().getString(R.string.general_bucket_list_card_description));
        bucketList.setTaskListUuid(UUID.randomUUID().toString());

        //New years resolution card
        Checklist newYearsChecklist = new Checklist();
        newYearsChecklist.setUuid(UUID.randomUUID().toString());
        newYearsChecklist.setDeadline_date("");
        newYearsChecklist.setTitle(getResources().getString(R.string.general_new_years_resolution_text));
        newYearsChecklist.setDescription(getResources().getString(R.string.general_new_years_list_description));
        newYearsChecklist.setTaskListUuid(UUID.randomUUID().toString());


        //Daily Routing card
        Checklist dailyRoutingChecklist = new Checklist();
        dailyRoutingChecklist.setUuid(UUID.randomUUID().toString());
        dailyRoutingChecklist.setDeadline_date("");
        dailyRoutingChecklist.setTitle(getResources().getString(R.string.general_daily_routing_card_title));
        dailyRoutingChecklist.setDescription(getResources().getString(R.string.daily_routing_card_description_text));
        dailyRoutingChecklist.setTaskListUuid(UUID.randomUUID().toString());

        //insert the checklists into the database
        ChecklistDao checklistDao = new ChecklistDaoImpl(this);
        checklistDao.create(bucketList);
        checklistDao.create(newYearsChecklist);
        checklistDao.create(dailyRoutingChecklist);

        //flag default checklists as having been created already
        PlannerPreference.setCreatedDefaultChecklists(this, true);

    }

    /**
     * Returns true from noon on. Only HOUR_OF_DAY is set, so minutes and seconds keep their
     * current values. At 15:20 the comparison is against 12:20 today and gives true; at 09:05 it
     * is against 12:05 and gives false.
     */
    private boolean shouldShowAdsDialog() {
        Date currentDate = new Date();
        Calendar todayNoon = Calendar.getInstance();
        todayNoon.set(Calendar.HOUR_OF_DAY, 12);
        Date dateNoon = todayNoon.getTime();
        return !currentDate.before(dateNoon);
    }
}
