package org.quatevo.com.lifeplannerpro.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Calendar;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.utils.TextUtils;

/**
 * The settings shown below the profile: the daily routine chosen in onboarding, the wake up time
 * and the time to review the day.
 */
public class SettingsFragmentContainer extends Fragment {

    TextView wakeUpTimeTextView;
    TextView dayReviewTimeTextView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_container, container, false);
        wakeUpTimeTextView = view.findViewById(R.id.settings_wake_up_time_text_view);
        dayReviewTimeTextView = view.findViewById(R.id.settings_day_review_time_text_view);

        wakeUpTimeTextView.setText(formatTimeOfDay(PlannerPreference.getUserWakeUpTime(getActivity())));
        dayReviewTimeTextView.setText(formatTimeOfDay(PlannerPreference.getUserDayReviewTime(getActivity())));
        return view;
    }

    /**
     * Onboarding stores each time as the millis of the day it was picked; only its hour and minute
     * matter.
     */
    private String formatTimeOfDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return TextUtils.formart_AM_PM_Time(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }
}
