// Stand-in for the Adobe Creative SDK, which no registry serves: the credentials interface that
// PhotoApp implements.
package com.aviary.android.feather.sdk;

public interface IAviaryClientCredentials {
    String getClientID();

    String getClientSecret();

    String getBillingKey();
}
