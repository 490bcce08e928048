/*
 * Shows the number the OTP went to and requires a non-blank OTP before sending anything. It posts
 * the mobile and the OTP to auth/verify-otp through SendDatatoServer. The callback opens
 * Setpassword and finishes this screen, so Back from there skips the OTP step. The mobile is read
 * once in onCreate from "MyPrefs", where Signup and the login flow (as the tests show) save it
 * before this screen starts.
 */
package com.a.gpademo;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks the OTP sent to the mobile saved under "user_mobile" with auth/verify-otp, then opens
 * Setpassword.
 */
public class Verificationotp extends ServerScreenActivity {
    EditText otp;
    TextInputLayout input_layout_otp;
    Button verifyButton;
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.activity_verificationotp, R.string.verify);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // Falls back to "0" when no mobile was saved; that value would then be both shown and
        // sent.
        mobile = sharedPreferences.getString("user_mobile", "0");
        TextView otpMobileText = findViewById(R.id.otp_mobile_text);
        // otp_sent_to is a format string. For mobile 9000000001 the tests see "OTP sent to
        // 9000000001".
        otpMobileText.setText(getString(R.string.otp_sent_to, mobile));
        otp = findViewById(R.id.input_otp);
        input_layout_otp = findViewById(R.id.input_layout_otp);
        verifyButton = findViewById(R.id.verify_button);

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty value is caught here. Whether the code is correct is left to the
                // server, which answers "Invalid OTP" in the tests.
                if (otp.getText().toString().trim().isEmpty()) {
                    input_layout_otp.setError(getString(R.string.hint_otp));
                    return;
                }
                // Clears the error left by an earlier blank attempt before the request goes out.
                input_layout_otp.setErrorEnabled(false);
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                // The untrimmed text is sent, so any spaces typed around the code reach the
                // server.
                params.put("otp", otp.getText().toString());
                SendDatatoServer("auth/verify-otp", params, new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Verificationotp.this, Setpassword.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(Verificationotp.this, R.anim.fadein, R.anim.fadeout);
                        startActivity(intent, options.toBundle());
                        finish();
                    }
                });
            }
        });
    }
}
