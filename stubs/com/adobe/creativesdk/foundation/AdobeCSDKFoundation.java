// Stand-in for the Adobe Creative SDK, which no registry serves: only the member that PhotoApp
// calls. It sets nothing up.
package com.adobe.creativesdk.foundation;

import android.content.Context;

public class AdobeCSDKFoundation {
    public static void initializeCSDKFoundation(Context context) {
    }
}
