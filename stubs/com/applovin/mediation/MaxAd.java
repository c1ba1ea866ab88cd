// Stand-in for AppLovin MAX's loaded ad: a blank ad that remembers whether it was destroyed.
package com.applovin.mediation;

public class MaxAd {
    public final String adUnitId;
    public boolean destroyed;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
