// Stand-in for the Google Mobile Ads SDK: a banner view that shows a plain placeholder box. With no
// ads service here, loadAd answers as an ad server with nothing to serve does: onAdFailedToLoad
// with the no-fill code, on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private static final String TAG = "AdView";
    private static final int ERROR_CODE_NO_FILL = 3;

    private AdListener adListener;
    private String adUnitId;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        // A layout names the size as the SDK's XML does, by an AdSize constant: ads:adSize="BANNER".
        int adSizeAttr = getResources().getIdentifier("adSize", "attr", context.getPackageName());
        TypedArray styled = context.obtainStyledAttributes(attrs, new int[] {adSizeAttr});
        String adSize = styled.getString(0);
        styled.recycle();
        if (adSize != null) {
            try {
                setAdSize((AdSize) AdSize.class.getField(adSize).get(null));
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "unknown ad size " + adSize);
            }
        }
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(adSize.width * density));
        setMinimumHeight(Math.round(adSize.getHeight() * density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        Log.i(TAG, "loadAd: no ad to serve for unit " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
