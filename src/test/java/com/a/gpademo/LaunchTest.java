/*
 * Checks the launch path: the launcher intent opens SplashScreen, and following the screen it
 * starts arrives at LoginActivity, whose custom_button shows that the login form was inflated.
 */
package com.a.gpademo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.a.gpademo.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends BackendTest {
    @Test
    public void launcherOpensTheLoginScreen() {
        Activity splash = Host.launch(Host.launcherIntent());
        assertEquals(SplashScreen.class, splash.getClass());
        Activity login = Host.follow(splash);
        assertEquals(LoginActivity.class, login.getClass());
        assertNotNull(login.findViewById(R.id.custom_button));
    }
}
