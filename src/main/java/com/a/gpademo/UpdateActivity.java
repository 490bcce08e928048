package com.a.gpademo;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the home, login, sign-up and set-password screens. An in-app update check belongs to
 * the app store, which is not part of this app, so it adds nothing to AppCompatActivity.
 */
public class UpdateActivity extends AppCompatActivity {
}
