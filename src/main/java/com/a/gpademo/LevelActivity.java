/*
 * Fetches the session user's tier from the v2 get-tier-system-notification endpoint and fills the
 * icon, level and message views. Nothing is filled unless result is "success". Errors and missing
 * keys end in the inherited toast.
 */
package com.a.gpademo;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.gpademo.config.AppConfig;
import com.squareup.picasso.Picasso;

/**
 * The user's tier: its icon, level and message, as the home screen's tier card shows them.
 */
public class LevelActivity extends ServerScreenActivity {
    ImageView levelIcon;
    TextView levelText, levelMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.activity_level, R.string.tier_level);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        levelIcon = findViewById(R.id.level_icon);
        levelText = findViewById(R.id.level_text);
        levelMessage = findViewById(R.id.level_message);

        // Falls back to "0" when no session is stored.
        String user_session_id = getSharedPreferences("MyPrefs", MODE_PRIVATE).getString("user_session_id", "0");
        // Null params make this a GET, with the loader shown until the answer.
        request(AppConfig.BASE_URL_V2 + "get-tier-system-notification/" + user_session_id, null, jsonObject -> {
            if (jsonObject.getString("result").equals("success")) {
                // Level and message may carry HTML, as on the home screen.
                levelText.setText(Html.fromHtml(jsonObject.getString("current_level")));
                levelMessage.setText(Html.fromHtml(jsonObject.getString("level_msg")));
                // Picasso fetches the icon URL in the background and sets it when loaded.
                Picasso.get().load(jsonObject.getString("current_level_icon")).into(levelIcon);
            }
        });
    }
}
