package com.a.gpademo;

import android.content.Context;

import com.a.gpademo.host.Host;
import com.a.gpademo.server.BackendServer;
import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** A test with the backend stand-in running in-process and the phone pointed at it. */
public abstract class BackendTest {
    BackendServer server;

    @Before
    public void startBackend() {
        server = Host.startBackend();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** The server's user with that id, or null. */
    JSONObject user(String id) throws JSONException {
        JSONArray users = server.data().getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("id").equals(id)) return users.getJSONObject(i);
        }
        return null;
    }

    /** Signs the user in on this phone (their device id is this phone's, their session stored) and returns them. */
    JSONObject signIn(String userId) throws JSONException {
        JSONObject user = user(userId);
        user.put("device_id", Host.DEVICE_ID);
        session(userId);
        return user;
    }

    /** The running Volley dispatcher threads; a screen that stops its request queue ends its own. */
    static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher).count();
    }

    /** Stores the user's session as the app does after a login. */
    static void session(String id) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("user_session_id", id).commit();
    }
}
