// Stand-in for the Google Mobile Ads SDK: the status handed to OnInitializationCompleteListener;
// the stand-in has no ad networks to report on.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
