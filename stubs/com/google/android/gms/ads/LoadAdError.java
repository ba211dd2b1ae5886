/* Stand-in for Google Mobile Ads' LoadAdError; the stand-in never fails a load. */
package com.google.android.gms.ads;

public class LoadAdError {
}
