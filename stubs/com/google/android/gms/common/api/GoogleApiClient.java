// Stand-in for Google Play services' GoogleApiClient: only the type; it connects to nothing.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
