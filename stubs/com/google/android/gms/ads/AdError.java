// Stand-in for Google Mobile Ads (not served): an ad error. The stand-in ads never fail.
package com.google.android.gms.ads;

public class AdError {
}
