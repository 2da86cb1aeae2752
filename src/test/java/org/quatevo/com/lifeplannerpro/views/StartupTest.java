/*
 * Robolectric tests of the startup path. One resolves the launcher screen from the manifest and
 * runs each screen's next start through `start`. Another walks the onboarding forms in order,
 * first checking that each refuses to continue on a blank input and then filling it in. The last
 * runs the ad screen's countdown on the main looper's clock. Stored checklists, the registered
 * user and the preferences are read back through the application context, which every step shares
 * within a test.
 */
package org.quatevo.com.lifeplannerpro.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ChecklistDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.UserDaoImpl;
import org.quatevo.com.lifeplannerpro.model.User;
import org.quatevo.com.lifeplannerpro.notifications.NotificationUtils;
import org.quatevo.com.lifeplannerpro.settings.PlannerPreference;
import org.quatevo.com.lifeplannerpro.views.ads.LargestAdViewActivity;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;
import org.quatevo.com.lifeplannerpro.views.onboarding.UserBasicInfoFormActivity;
import org.quatevo.com.lifeplannerpro.views.onboarding.UserDailyReviewPreferenceForm;
import org.quatevo.com.lifeplannerpro.views.onboarding.UserDailyRoutineForm;
import org.quatevo.com.lifeplannerpro.views.onboarding.WelcomeActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 3: the launcher intent, onboarding and the ad screen, as a new user meets them. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Preferences and DAOs written or read through this context are the ones the started screens
     * use.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the screen the intent names, as Android would, and returns what it starts next. */
    private static Intent start(Intent intent) throws Exception {
        // Loads the class the intent names by reflection, takes it through setup to the resumed
        // state and idles the looper. It returns the first start the screen recorded, or null if
        // it started nothing.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent launcher() {
        // Filtered by package so only this app's launcher entry resolves.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        android.content.pm.ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo;
        // resolveActivity gives the manifest's launcher activity, and setting it as the component
        // lets `start` load that class.
        return intent.setClassName(info.packageName, info.name);
    }

    @Test
    public void launchSeedsListsOnceThenOnboardsOrShowsTheAd() throws Exception {
        // Launching twice must still leave three lists, so the starter lists are seeded only on
        // the first launch.
        assertEquals(WelcomeActivity.class.getName(), start(launcher()).getComponent().getClassName());
        assertEquals(WelcomeActivity.class.getName(), start(launcher()).getComponent().getClassName());
        assertEquals(3, new ChecklistDaoImpl(context).getAllEntries().size());
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The first launch also creates the default notification channel.
        assertNotNull(manager.getNotificationChannel(NotificationUtils.DEFAULT_CHANNEL_ID));

        // With onboarding marked complete, the launcher routes to the ad screen instead of the
        // welcome screen.
        PlannerPreference.setUserOnboardingComplete(context, true);
        assertEquals(LargestAdViewActivity.class.getName(), start(launcher()).getComponent().getClassName());
    }

    @Test
    public void onboardingRefusesBlanksAndStoresTheUser() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.continue_action_button).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();

        UserBasicInfoFormActivity info = Robolectric.buildActivity(UserBasicInfoFormActivity.class, next).setup().get();
        // A blank name shows a toast and starts nothing; the null check confirms that no start was
        // recorded.
        info.findViewById(R.id.user_form_continue_button).performClick();
        assertEquals("Please Enter Your Name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());
        ((EditText) info.findViewById(R.id.userform_username_edit_text)).setText("Ada");
        info.findViewById(R.id.user_form_continue_button).performClick();
        next = shadowOf(info).getNextStartedActivity();

        UserDailyRoutineForm routine = Robolectric.buildActivity(UserDailyRoutineForm.class, next).setup().get();
        routine.findViewById(R.id.wake_up_time_button).performClick();
        // Continuing before a wake-up time is chosen is refused in the same way.
        assertEquals("Kindly, Select The Time You Wake Up", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(routine).getNextStartedActivity());
        RecyclerView presets = routine.findViewById(R.id.wake_up_time_recycler_view);
        // The recycler creates row holders only after measure and layout. A 2000 x 200 box gives
        // room for position 1 to be bound.
        presets.measure(0, 0);
        presets.layout(0, 0, 2000, 200);
        // Choosing preset 1 sets the wake-up time, whose stored hour is expected to be 8.
        presets.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.time_entry_textview).performClick();
        routine.findViewById(R.id.wake_up_time_button).performClick();
        next = shadowOf(routine).getNextStartedActivity();

        UserDailyReviewPreferenceForm review = Robolectric.buildActivity(UserDailyReviewPreferenceForm.class, next)
                .setup().get();
        review.findViewById(R.id.review_time_button).performClick();
        // Continuing before any time has been added is refused in the same way.
        assertEquals("Kindly, Select Time ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(review).getNextStartedActivity());
        review.findViewById(R.id.add_new_time_entry_image_view).performClick();
        // The add icon opens a TimePickerDialog; 19:30 is set and then confirmed with the positive
        // button.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(19, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) review.findViewById(R.id.wake_up_form_email_edit_text)).setText("ada@example.org");
        // With a time and an email entered, continuing finishes onboarding and opens the
        // dashboard.
        review.findViewById(R.id.review_time_button).performClick();
        assertEquals(MainDashboardActivity.class.getName(),
                shadowOf(review).getNextStartedActivity().getComponent().getClassName());

        // The stored user, both times and the completion flag reflect the inputs given above.
        User user = new UserDaoImpl(context).getRegisteredUser();
        assertEquals("Ada", user.getUsername());
        assertEquals("ada@example.org", user.getEmail());
        Calendar wake = Calendar.getInstance();
        wake.setTimeInMillis(PlannerPreference.getUserWakeUpTime(context));
        assertEquals(8, wake.get(Calendar.HOUR_OF_DAY));
        Calendar reviewTime = Calendar.getInstance();
        reviewTime.setTimeInMillis(PlannerPreference.getUserDayReviewTime(context));
        assertEquals(19, reviewTime.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, reviewTime.get(Calendar.MINUTE));
        assertTrue(PlannerPreference.getUserOnBoardingComplete(context));
    }

    @Test
    public void adScreenCountsDownThenSkipsToTheDashboard() {
        LargestAdViewActivity ad = Robolectric.buildActivity(LargestAdViewActivity.class).setup().get();
        View skip = ad.findViewById(R.id.skip_ad_view);
        // A positive height shows that the banner view has been laid out.
        assertTrue(ad.findViewById(R.id.launch_banner_ad_view).getHeight() > 0);
        // After 5 s the skip control is still hidden and the timer reads "4".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, skip.getVisibility());
        assertEquals("4", ((TextView) ad.findViewById(R.id.timer_text_view)).getText().toString());
        // At 11 s in total the countdown has finished and skip is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertEquals(MainDashboardActivity.class.getName(),
                shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        // Skipping both starts the dashboard and finishes the ad screen.
        assertTrue(ad.isFinishing());

        // The second ad screen is left by back and destroyed before its countdown ends.
        ActivityController<LargestAdViewActivity> left = Robolectric.buildActivity(LargestAdViewActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // Running the full 11 s afterwards must not reveal skip on the destroyed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.GONE, left.get().findViewById(R.id.skip_ad_view).getVisibility());
    }
}
