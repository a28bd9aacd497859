/* Stand-in for the IronSource SDK (com.ironsource.mediationsdk): banner sizes. */
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);
    // Fits the screen: 320x50, or 728x90 on screens taller than 720dp.
    public static final ISBannerSize SMART = new ISBannerSize(0, 0);

    final int widthDp;
    final int heightDp;

    private ISBannerSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
