/*
 * Callback that the carousel activity implements; the adapter calls it with the tapped ad's link.
 */
package com.nortarix.crosspromotion.carousel;

public interface CpAdClickListener {

    void onCpAdClicked(String link);
}
