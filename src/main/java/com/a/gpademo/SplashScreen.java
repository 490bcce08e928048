package com.a.gpademo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Launcher screen. It applies the chosen language (the "userlang" extra from ChooseLanguage, else
 * the one saved under "user_lang" in the "lang" preferences) as the app's locale, then opens
 * LoginActivity.
 */
public class SplashScreen extends AppCompatActivity {
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("lang", MODE_PRIVATE);
        String language = getIntent().getStringExtra("userlang");
        if (language == null) {
            language = sharedPreferences.getString("user_lang", "0");
        }
        // Only the three languages the app is translated into are applied.
        if (language.equals("en") || language.equals("hi") || language.equals("pa")) {
            setAppLocale(language);
        }
        setContentView(R.layout.activity_splash_screen);
        startActivity(new Intent(SplashScreen.this, LoginActivity.class));
        finish();
    }

    private void setAppLocale(String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
