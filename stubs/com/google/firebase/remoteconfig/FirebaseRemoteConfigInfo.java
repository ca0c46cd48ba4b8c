// Stand-in for Firebase Remote Config (not served here): what getInfo() tells.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {

    FirebaseRemoteConfigSettings getConfigSettings();
}
