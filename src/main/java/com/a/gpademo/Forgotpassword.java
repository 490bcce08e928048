/*
 * Takes a mobile number, checks it, and posts it to auth/forgot-password through the inherited
 * SendDatatoServer. Only when the answer's result is "success" is the number stored under
 * user_mobile and the OTP screen opened. The server's msg is shown in the toast in every answered
 * case.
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
 * Asks auth/forgot-password to send an OTP to the typed mobile. On success the mobile is saved and
 * the OTP screen opens; Setpassword then sets the new password.
 */
public class Forgotpassword extends ServerScreenActivity {
    EditText mobile;
    TextInputLayout input_layout_mobile;
    Button forgotButton;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout, toolbar, toast and request queue; these must exist before the views are
        // looked up and before any request.
        setUpScreen(R.layout.activity_forgotpassword, R.string.forgot_password);

        sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        mobile = findViewById(R.id.input_forgot_mobile);
        input_layout_mobile = findViewById(R.id.input_layout_forgot_mobile);
        forgotButton = findViewById(R.id.forgot_button);

        forgotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry or anything but exactly ten digits, such as "98765", shows the
                // error and sends nothing.
                if (!validateMobile(mobile, input_layout_mobile)) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile.getText().toString());
                // Posts to the v1 base URL; the runnable runs only on "success", before the msg
                // toast.
                SendDatatoServer("auth/forgot-password", params, new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Stored under the key that the profile menu's logout later removes.
                        editor.putString("user_mobile", mobile.getText().toString());
                        editor.apply();
                        Intent intent = new Intent(Forgotpassword.this, Verificationotp.class);
                        // The OTP screen fades in over this one, which stays on the back stack.
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(Forgotpassword.this, R.anim.fadein, R.anim.fadeout);
                        startActivity(intent, options.toBundle());
                    }
                });
            }
        });
    }
}
