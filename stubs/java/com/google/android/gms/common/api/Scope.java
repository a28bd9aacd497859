/* Stand-in for Google Play services' Scope: names an access scope a GoogleApiClient asks for. */
package com.google.android.gms.common.api;

public class Scope {
    private final String name;

    public Scope(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
