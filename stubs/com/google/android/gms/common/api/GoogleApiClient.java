/* Stand-in for Google Play services (not served here): the signed-in client that GameHelper hands on. */
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
