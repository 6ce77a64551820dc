/*
 * An Application subclass that starts the CreativeSDK foundation once per process in onCreate.
 * Through IAviaryClientCredentials, it also supplies the editor SDK with the client id, secret and
 * billing key from its getters.
 */
package bramevia.photography.the_best_photo_editor;

import android.app.Application;

import com.adobe.creativesdk.foundation.AdobeCSDKFoundation;
import com.aviary.android.feather.sdk.IAviaryClientCredentials;

public class PhotoApp extends Application implements IAviaryClientCredentials {
    /**
     * getClientID and getClientSecret return these constants unchanged.
     */
    private static final String CREATIVE_SDK_CLIENT_ID     = "YOUR_CREATIVE_SDK_CLIENT_ID";

    private static final String CREATIVE_SDK_CLIENT_SECRET = "YOUR_CREATIVE_SDK_CLIENT_SECRET";

    @Override
    public void onCreate() {
        // The superclass call runs first, and SDK initialisation follows before any activity
        // starts.
        super.onCreate();

        // Initialize the CreativeSDK with the application context
        AdobeCSDKFoundation.initializeCSDKFoundation(getApplicationContext());
    }

    // Provide the CreativeSDK client_id
    @Override
    public String getClientID() {
        return CREATIVE_SDK_CLIENT_ID;
    }

    // Provide the CreativeSDK client_secret
    @Override
    public String getClientSecret() {
        return CREATIVE_SDK_CLIENT_SECRET;
    }

    @Override
    public String getBillingKey() {
        return "";
    }
}
