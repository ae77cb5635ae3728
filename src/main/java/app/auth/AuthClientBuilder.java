/*
 * Builds the credentials API client: buildClient casts the generic options to
 * CredentialsApiOptions and passes them to a new y_2 unchanged, along with the context, looper,
 * client settings and both connection callbacks.
 */
package app.auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import nc.y_2;

public final class AuthClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Options of any other type throw ClassCastException here; Auth pairs this builder only
        // with the Api typed on CredentialsApiOptions.
        CredentialsApiOptions credentialsOptions = (CredentialsApiOptions) options;
        return new y_2(context, looper, clientSettings, credentialsOptions, connectionCallbacks, connectionFailedListener);
    }
}
