// Stand-in for Play services com.google.android.gms.common.api.Api, which no registry serves: the
// key of an API added to a GoogleApiClient.
package com.google.android.gms.common.api;

public final class Api<O> {
    public Api() {
    }
}
