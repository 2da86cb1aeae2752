/*
 * Shows a full-screen banner ad and, after a ten-second countdown, gives a control for going on to
 * the main dashboard. onCreate binds the views, attaches an ad listener and starts the timer, and
 * onStart then requests the banner. When the timer finishes, the countdown view shrinks away and
 * the skip control is revealed with circular clip animations. The timer held in a field is shared
 * by onCreate and onDestroy, so it can be cancelled when the screen closes.
 */
package org.quatevo.com.lifeplannerpro.views.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;

public class LargestAdViewActivity extends AppCompatActivity {
    private static final String TAG = "LargestAdViewActivity";
    private AdView adView;
    /**
     * The countdown view is hidden and the skip view shown together, when the timer finishes.
     */
    private View skipTimerView;
    private View skipAdView;
    private TextView timerTextView;
    private ProgressBar progressBar;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.BlackAppTheme);
        setContentView(R.layout.activity_largest_ad_view);
        adView = findViewById(R.id.launch_banner_ad_view);
        skipAdView = findViewById(R.id.skip_ad_view);
        skipTimerView = findViewById(R.id.skip_timer_view);
        timerTextView = findViewById(R.id.timer_text_view);
        progressBar = findViewById(R.id.launcher_banner_progress_bar);
        // Load failures are only logged, so the progress bar stays on screen until some ad loads
        // or opens.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e(TAG, "onAdFailedToLoad: ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                progressBar.setVisibility(View.GONE);
                Log.e(TAG, "onAdLoaded: ");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                progressBar.setVisibility(View.GONE);
                Log.e(TAG, "onAdOpened: ");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the ad or leaving the app through it sends a new request, so the banner
                // is refilled when the user comes back.
                loadBanner();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                loadBanner();
            }
        });
        skipAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent skipIntent = new Intent(LargestAdViewActivity.this, MainDashboardActivity.class);
                startActivity(skipIntent);
                // finish() takes this screen off the back stack, so Back from the dashboard does
                // not return to the ad.
                finish();
            }
        });

        // Ten seconds in one-second ticks; the skip control stays hidden until onFinish, and
        // onDestroy cancels the timer so it never fires on a closed screen.
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so a tick with 2999 ms left shows 2.
                long sec = millisUntilFinished / 1000;
                // A zero is never written, so the text keeps its last non-zero value until
                // onFinish swaps the views.
                if (sec == 0) return;
                timerTextView.setText(String.format(Locale.getDefault(), "%d", sec));
            }

            @Override
            public void onFinish() {
                // Both animations start in the same callback, so the timer and the skip control
                // swap places at the same moment.
                animateHide(skipTimerView);
                animateReveal(skipAdView);
            }
        }.start();
    }

    public void animateReveal(View myView) {
        // get the center for the clipping circle
        int cx = (myView.getMeasuredWidth() / 2);
        int cy = (myView.getMeasuredHeight() / 2);

        // get the final radius for the clipping circle
        int finalRadius = Math.max(myView.getWidth(), myView.getHeight()) / 2;

        // create the animator for this view (the start radius is zero)
        Animator anim = null;
        // Below Lollipop no animator is made, so the view just appears when made visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, finalRadius);
        }

        // make the view visible and start the animation
        myView.setVisibility(View.VISIBLE);
        if (anim != null) {
            anim.start();
        }
    }

    public void animateHide(final View myView) {
        // get the center for the clipping circle
        int cx = (myView.getMeasuredWidth() / 2);
        int cy = (myView.getMeasuredHeight() / 2);

        // get the initial radius for the clipping circle
        int initialRadius = myView.getWidth() / 2;

        // create the animation (the final radius is zero)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator anim =
                    ViewAnimationUtils.createCircularReveal(myView, cx, cy, initialRadius, 0);

            // make the view invisible when the animation is done
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // GONE is set only when the animation ends, so the view stays drawn while the
                    // circle shrinks.
                    myView.setVisibility(View.GONE);
                }
            });

            // start the animation
            anim.start();
        } else {
            myView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks and onFinish from touching views of a destroyed screen.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so each return to the foreground sends a fresh ad request.
        loadBanner();
    }

    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
