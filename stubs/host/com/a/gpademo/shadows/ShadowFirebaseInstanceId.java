package com.a.gpademo.shadows;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Google's instance-id server (host side, Robolectric shadow): FirebaseInstanceId hands
 * a token made on the device at once, with no FirebaseApp, google-services config or network.
 */
@Implements(value = FirebaseInstanceId.class, isInAndroidSdk = false)
public class ShadowFirebaseInstanceId {
    public static String token = UUID.randomUUID().toString();
    private static FirebaseInstanceId instance;

    @Implementation
    protected static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = Shadow.newInstanceOf(FirebaseInstanceId.class);
        return instance;
    }

    /** With no token (the server out of reach) the task fails, as Google's does. */
    @Implementation
    protected Task<InstanceIdResult> getInstanceId() {
        if (token == null) return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        return Tasks.forResult(new InstanceIdResult() {
            @Override public String getId() { return token.substring(0, 8); }
            @Override public String getToken() { return token; }
        });
    }
}
