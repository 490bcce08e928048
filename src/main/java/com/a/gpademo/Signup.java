/*
 * Collects a name and a mobile number and checks both on tap. It then posts them to auth/signup
 * through the inherited SendDatatoServer, together with the user type from the "MyPrefs"
 * preferences and the distributor code from the launching intent. The callback given to
 * SendDatatoServer stores the typed mobile and opens Verificationotp with a fade animation. This
 * form stays on the back stack, so Back from the OTP screen returns to it.
 */
package com.a.gpademo;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-up form: name and mobile are posted to auth/signup with the user type and distributor code
 * chosen before. On success the mobile is saved and the OTP screen opens.
 */
public class Signup extends ServerScreenActivity {
    EditText name, mobile;
    TextInputLayout input_layout_name, input_layout_mobile;
    Button signupButton;
    SharedPreferences sharedPreferences;
    String distributor_code, user_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Given the layout whose views are looked up below, so it has to run before those
        // findViewById calls.
        setUpScreen(R.layout.activity_signup, R.string.sign_up);

        // This is the same "MyPrefs" store that Verificationotp reads "user_mobile" from.
        sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // Falls back to "0" when no user type has been saved, and that value is sent to the server
        // as it is.
        user_type = sharedPreferences.getString("user_type", "0");
        // This is null when the intent carries no such extra. A HashMap accepts a null value, so
        // the key is still put into params below.
        distributor_code = getIntent().getStringExtra("distributor_code");
        name = findViewById(R.id.input_signup_name);
        mobile = findViewById(R.id.input_signup_mobile);
        input_layout_name = findViewById(R.id.input_layout_signup_name);
        input_layout_mobile = findViewById(R.id.input_layout_signup_mobile);
        signupButton = findViewById(R.id.signup_button);

        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The && short-circuits, so the mobile check runs only after the name passes. A
                // blank name therefore leaves the mobile field's error state as it was.
                if (validateName() && validateMobile(mobile, input_layout_mobile)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("name", name.getText().toString());
                    params.put("mobile", mobile.getText().toString());
                    params.put("user_type", user_type);
                    params.put("distributor_code", distributor_code);
                    SendDatatoServer("auth/signup", params, new Runnable() {
                        @Override
                        public void run() {
                            // Verificationotp and Setpassword read the number from "user_mobile".
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("user_mobile", mobile.getText().toString());
                            editor.apply();
                            // There is no finish() here, so pressing Back on the OTP screen brings
                            // the user back to this form.
                            Intent intent = new Intent(Signup.this, Verificationotp.class);
                            ActivityOptions options = ActivityOptions.makeCustomAnimation(Signup.this, R.anim.fadein, R.anim.fadeout);
                            startActivity(intent, options.toBundle());
                        }
                    });
                }
            }
        });
    }

    /**
     * Empty names and names made only of whitespace get an error on the layout. A valid name calls
     * setErrorEnabled(false), which hides the error and the space it took.
     */
    private boolean validateName() {
        if (name.getText().toString().trim().isEmpty()) {
            input_layout_name.setError(getString(R.string.invalid_name));
            return false;
        }
        input_layout_name.setErrorEnabled(false);
        return true;
    }
}
