/* Stand-in for the Unity Ads SDK (com.unity3d.ads): only its version is asked for. */
package com.unity3d.ads;

public class UnityAds {
    private UnityAds() {
    }

    /**
     * Fixed here; Unity Ads returns its installed SDK version.
     */
    public static String getVersion() {
        return "3.4.2";
    }
}
