// Stand-in for Google Mobile Ads (not served): a load error. The stand-in loads never fail.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
