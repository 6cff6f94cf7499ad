// Stand-in for Google Mobile Ads SDK mediation AbstractAdViewAdapter (compile-only: only used as a parameter type).
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
