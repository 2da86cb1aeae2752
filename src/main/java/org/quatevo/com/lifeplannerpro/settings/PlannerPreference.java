package org.quatevo.com.lifeplannerpro.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import static android.content.Context.MODE_PRIVATE;

/**
 * Every value lives in one private SharedPreferences file, DEFAULT_PREFS_FILE_NAME. The key
 * strings are the stored names, so renaming one leaves the value already saved under the old name
 * unread.
 */
public class PlannerPreference {

    /**
     * This flags whether contacts have been retrieved
     */
    private static final String CONTACTS_RETRIEVE_PREF = "contact_retrieve_pref";

    /**
     * This holds the monthly reward video points
     */
    private static final String MONTHLY_REWARD_VIDEO_POINTS = "reminder_reward_video_pref";

    /**
     * This is the preference file for the planner
     */
    private static final String DEFAULT_PREFS_FILE_NAME = "org.aplus.planner.prefs";

    /**
     * This is the flag indicating that the user has completed onboarding
     */
    private static final String USER_ONBOARDING_COMPLETE = "user_on_boarding_complete";

    /**
     * This is the flag that checks if user is onboarded on how swipe works
     */
    private static final String USER_SWIPE_CARD_ONBOARDING_COMPLETE = "user_swipe_onboarding_complete";

    /**
     * This preference keeps monthly subscription activation
     */
    private static final String MONTHLY_SUBSCRIPTION_ACTIVATED = "monthly_subscription_activated";

    /**
     * This is the user picture uri path
     */
    private static final String USER_PROFILE_URI = "usere_profile_uri_prefs";

    /**
     * This shows whether the default checklists have been created
     */
    private static final String CREATED_DEFAULT_CHECKLISTS = "default_checklists_created_pref";

    /**
     * This is the preference user wake up time
     */
    private static final String USER_WAKE_UP_TIME = "user_wake_up_time";

    /**
     * This is the time to review user day
     */
    private static final String USER_DAY_REVIEW_TIME = "user_day_review_time";

    /**
     * This is the preference that represents the registered user UUID
     */
    private static final String REGISTERED_USER_UUID = "REGISTERED_USER_UUID";

    //This is the preference for whether the daily schedule notification has been registered
    private static final String DAILY_SCHEDULE_NOTIFICATION_SCHEDULED = "daily_notification_scheduled_pref";

    /**
     * This holds the last active fragment in the dashboard
     */
    private static final String DASHBOARD_LAST_ACTIVE_FRAGMENT = "dashboard_last_fragment_pref";

    /**
     * This method allows to store the last active fragment in the dashboard
     */
    public static void setDashboardLastActiveFragmentPref(Context context, int fragmentPosition) {
        setIntPrefs(context, DASHBOARD_LAST_ACTIVE_FRAGMENT, fragmentPosition);
    }

    /**
     * This method returns the last active fragment in the dashboard
     */
    public static int getDashboardLastActivieFragmentPref(Context context) {
        // Returns 0 when no position has been saved yet.
        return getIntPref(context, DASHBOARD_LAST_ACTIVE_FRAGMENT, 0);
    }

    /**
     * This method sets user profile uri
     */
    public static void setUserProfileUriPref(Context context, String uri) {
        Log.e(PlannerPreference.class.getSimpleName(), "setUserProfileUriPref: " + uri);
        setStringPref(context, USER_PROFILE_URI, uri);
    }

    /**
     * This method returns user profile uri from preferences
     */
    public static String getUserProfileUriPref(Context context) {
        // Null when no uri has been saved.
        return getStringPrefs(context, USER_PROFILE_URI, null);
    }

    /**
     * This method allows to set that user card onBoarding complete
     */
    public static void setUserCardOnboardingComplete(Context context, boolean isUserDashboardOnBoardingComplete) {
        setBooleanPrefs(context, USER_SWIPE_CARD_ONBOARDING_COMPLETE, isUserDashboardOnBoardingComplete);
    }

    /**
     * This method returns user card swipe onboard complete status
     */
    public static boolean getUserCardOnBoardingComplete(Context context) {
        // Like most flags here, this reads false until it is set.
        return getBooleanPrefs(context, USER_SWIPE_CARD_ONBOARDING_COMPLETE, false);
    }

    /**
     * This method sets whether the daily schedule notification has been scheduled
     */
    public static void setDailyScheduleNotificationScheduledPref(Context context, boolean isDailyScheduledNotificationSet) {
        setBooleanPrefs(context, DAILY_SCHEDULE_NOTIFICATION_SCHEDULED, isDailyScheduledNotificationSet);
    }

    /**
     * This gets the daily scheduled notification scheduled preference for the user
     */
    public static boolean getDailyScheduleNotificationScheduledPref(Context context) {
        return getBooleanPrefs(context, DAILY_SCHEDULE_NOTIFICATION_SCHEDULED, false);
    }

    /**
     * This method allows setting isMonthlySubscription activated
     */
    public static void setMonthlySubscriptionActivated(Context context, boolean isMonthlySubscriptionActivated) {
        setBooleanPrefs(context, MONTHLY_SUBSCRIPTION_ACTIVATED, isMonthlySubscriptionActivated);
    }

    /**
     * This gets is monthly subscription activated
     */
    public static boolean getIsMonthlySubscriptionActivated(Context context) {
        return getBooleanPrefs(context, MONTHLY_SUBSCRIPTION_ACTIVATED, false);
    }

    /**
     * This sets the registered user UUID
     */
    public static void setRegisteredUserUuid(Context context, String userUUID) {
        setStringPref(context, REGISTERED_USER_UUID, userUUID);
    }

    /**
     * This gets the uuid of the registered user
     */
    public static String getRegistredUserUuid(Context context) {
        // Null until a UUID has been stored.
        return getStringPrefs(context, REGISTERED_USER_UUID, null);
    }

    /**
     * This sets the user wake up time
     */
    public static void setUserWakeUpTime(Context context, long dailyWakeUpTime) {
        setLongPreference(context, USER_WAKE_UP_TIME, dailyWakeUpTime);
    }

    /**
     * This gets the user wake up time
     */
    public static Long getUserWakeUpTime(Context context) {
        // Returns 1 both when nothing is stored and when the stored value is not a long, so those
        // two cases look the same.
        return getLongPreference(context, USER_WAKE_UP_TIME, 1);
    }

    /**
     * This sets the user day review time
     */
    public static void setUserDayReviewTime(Context context, long userDayReviewTime) {
        setLongPreference(context, USER_DAY_REVIEW_TIME, userDayReviewTime);
    }

    /**
     * This gets the user day review time
     */
    public static Long getUserDayReviewTime(Context context) {
        // Same default of 1 as the wake up time, whether unset or stored as another type.
        return getLongPreference(context, USER_DAY_REVIEW_TIME, 1);
    }

    /**
     * This sets the user onboarding complete
     */
    public static void setUserOnboardingComplete(Context context, boolean isUserOnboaringComplete) {
        setBooleanPrefs(context, USER_ONBOARDING_COMPLETE, isUserOnboaringComplete);
    }

    /**
     * This method returns true if the user has completed the onboarding process
     */
    public static boolean getUserOnBoardingComplete(Context context) {
        return getBooleanPrefs(context, USER_ONBOARDING_COMPLETE, false);
    }

    /**
     * This method sets default checklists created
     */
    public static void setCreatedDefaultChecklists(Context context, boolean createdDefaultChecklists) {
        setBooleanPrefs(context, CREATED_DEFAULT_CHECKLISTS, createdDefaultChecklists);
    }

    /**
     * This method returns whether the default checklists have been created
     */
    public static boolean getCreatedDefaultChecklistsPref(Context context) {
        return getBooleanPrefs(context, CREATED_DEFAULT_CHECKLISTS, false);
    }

    /**
     * This method adds the given points to the monthly reward video points
     */
    public static void setMonthlyRewardVideoPoints(Context context, int videosWatched) {
        // Adds to the stored total rather than replacing it: stored 3 and argument 2 saves 5. The
        // int sum wraps on overflow, and the read and the write are separate calls, not one
        // transaction.
        videosWatched += getMonthlyRewardVideoPoints(context);
        setIntPrefs(context, MONTHLY_REWARD_VIDEO_POINTS, videosWatched);
    }

    /**
     * This method returns the monthly reward video points
     */
    public static int getMonthlyRewardVideoPoints(Context context) {
        return getIntPref(context, MONTHLY_REWARD_VIDEO_POINTS, 0);
    }

    /**
     * This method allows setting is contact retrieved
     * @param isContactRetrieved is contact has been retrieved or not
     */
    public static void setContactsRetrievePref(Context context, boolean isContactRetrieved) {
        setBooleanPrefs(context, CONTACTS_RETRIEVE_PREF, isContactRetrieved);
    }

    /**
     * This method allows getting is contacts has been retrieved or not
     */
    public static boolean getContactsRetrivePref(Context context) {
        // Unlike the other flags here, this defaults to true when nothing has been stored.
        return getBooleanPrefs(context, CONTACTS_RETRIEVE_PREF, true);
    }

    //------------------------------------------------------------------------------------------------------
    //---------------------------------------SHARED PREFERENCE METHODS--------------------------------------

    /**
     * This method allows reading a boolean from shared preferences file
     */
    private static boolean getBooleanPrefs(Context context, String key, boolean defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(DEFAULT_PREFS_FILE_NAME, MODE_PRIVATE);
        // Throws ClassCastException if a non-boolean value is stored under this name. Only the
        // long reader catches that exception.
        return settings.getBoolean(key, defaultValue);
    }

    /**
     * This method stores a boolean in shared preferences
     */
    private static void setBooleanPrefs(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(DEFAULT_PREFS_FILE_NAME, MODE_PRIVATE);
        // apply() updates the in-memory values at once and writes to disk in the background
        // without reporting failure. The same holds for every setter below.
        settings.edit().putBoolean(key, value).apply();
    }

    /**
     * This method allows storing int in shared preferences
     */
    private static void setIntPrefs(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(DEFAULT_PREFS_FILE_NAME, MODE_PRIVATE);
        settings.edit().putInt(key, value).apply();
    }

    /**
     * This method allows reading an integer from preferences
     */
    private static int getIntPref(Context context, String key, int defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(DEFAULT_PREFS_FILE_NAME, MODE_PRIVATE);
        return settings.getInt(key, defaultValue);
    }

    /**
     * This method allows setting shared preference for string
     */
    private static void setStringPref(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(DEFAULT_PREFS_FILE_NAME, MODE_PRIVATE);
        // Storing null removes the key, so the getter then returns its default.
        settings.edit().putString(key, value).apply();
    }

    /**
     * This method gets a string from the shared preferences file
     */
    private static String getStringPrefs(Context context, String key, String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(DEFAULT_PREFS_FILE_NAME, MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }

    /**
     * This method sets the long preference in sharedPreferences
     */
    private static void setLongPreference(Context context, String key, long value) {
        SharedPreferences settings = context.getSharedPreferences(DEFAULT_PREFS_FILE_NAME, MODE_PRIVATE);
        settings.edit().putLong(key, value).apply();
    }

    /**
     * This method returns a long preference, or 1 if the stored value is not a long
     */
    private static Long getLongPreference(Context context, String key, long defaultValue) {
        try {
            SharedPreferences settings = context.getSharedPreferences(DEFAULT_PREFS_FILE_NAME, MODE_PRIVATE);
            // getLong throws ClassCastException when the key holds another type, for example a
            // value saved as an int.
            return  settings.getLong(key, defaultValue);
        } catch (ClassCastException classCastException) {
            // Returns 1L whatever defaultValue was passed. Both callers pass 1, so the result is
            // the same either way.
            return 1L;
        }
    }
}
