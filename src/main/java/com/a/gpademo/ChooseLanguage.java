/*
 * Lets the user pick English, Hindi or Punjabi and stores the two-letter code under user_lang in
 * the lang preferences. It then starts SplashScreen with the code passed as an extra. The radio
 * group listener keeps the language field in step with the checked button, so the value saved is
 * whichever button was last checked.
 */
package com.a.gpademo;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ChooseLanguage extends AppCompatActivity {
    RadioGroup rblanguage;
    RadioButton rbeng,rbhindi,rbpunjabi;
    SharedPreferences sharedPreferences;
    String language;
    String lanuagesession;
    Button btnlanguage;
    ActionBar actionBar;
    NetworkChangeListener networkChangeListener=new NetworkChangeListener();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language);
        Toolbar mToolbar = findViewById(R.id.tool_lang);
        setSupportActionBar(mToolbar);
        actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);


        getSupportActionBar().setTitle(R.string.choselang);
        rblanguage=findViewById(R.id.rb_group);
        rbeng=findViewById(R.id.rb_eng);
        rbhindi=findViewById(R.id.rb_hindi);
        rbpunjabi=findViewById(R.id.rb_punjabi);
        btnlanguage=findViewById(R.id.button_language);
        sharedPreferences=getSharedPreferences("lang",Context.MODE_PRIVATE);
        // Maps each button id to its language code. Ids not listed leave language unchanged.
        rblanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId)
                {
                    case R.id.rb_eng:
                        language="en";
                        break;
                    case R.id.rb_hindi:
                        language="hi";
                        break;
                    case R.id.rb_punjabi:
                        language="pa";
                        break;

                }
            }
        });
        // Checks English as the default after the listener is attached, so the listener can set
        // language to en.
        rbeng.setChecked(true);
        btnlanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor=sharedPreferences.edit();
                editor.putString("user_lang",language);
                // apply writes in the background. The code is also passed directly as the userlang
                // extra.
                editor.apply();

                Intent myIntent=new Intent(getApplicationContext(),SplashScreen.class);
                myIntent.putExtra("userlang",language);
                ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fadein, R.anim.fadeout);
                // Started for a result with request code 0 and a fade animation. This screen is
                // not finished.
                startActivityForResult(myIntent,0,options.toBundle());

            }
        });

        // Restores the saved choice. The default "0" matches no code, so English stays checked.
        // Each setChecked fires the listener, so language follows the restored button.
        lanuagesession=sharedPreferences.getString("user_lang","0");
        if (lanuagesession.toString().equals("en"))
            rbeng.setChecked(true);
        if (lanuagesession.toString().equals("hi"))
            rbhindi.setChecked(true);
        if (lanuagesession.toString().equals("pa"))
            rbpunjabi.setChecked(true);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, opens DrawerItemData.
        Intent intent = new Intent(getApplicationContext(), DrawerItemData.class);
        startActivity(intent);
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The connectivity receiver is active while the screen is visible and removed in onStop.
        IntentFilter filter=new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkChangeListener, filter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(networkChangeListener);
        super.onStop();
    }
}
