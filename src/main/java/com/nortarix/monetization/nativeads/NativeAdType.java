/*
 * The two native ad formats: app install and content.
 */
package com.nortarix.monetization.nativeads;

public enum NativeAdType {
    APP_INSTALL,
    CONTENT_AD
}
