/* Stand-in for the Crashlytics kit of Fabric. */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
