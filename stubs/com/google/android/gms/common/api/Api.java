// Stand-in for Play services' API key type (com.google.android.gms.common.api.Api): names an API
// that a GoogleApiClient is built for. The stand-ins hand every API on to the framework, so it
// carries nothing.
package com.google.android.gms.common.api;

public final class Api {
    public Api() {
    }
}
