/*
 * Lets the user choose a password and sends it to the server to complete the account. A button tap
 * runs submitForm, which enters a chain: validatePassword checks the first field and calls
 * validateConfirmPassword, which calls SendDatatoServer once both fields pass. On success the
 * returned user id and users value are saved to the shared preferences. The user is then sent to
 * HomeActivity or EditProfile depending on profile_status. The screen also warns when there is no
 * connection on resume, and it listens for connectivity broadcasts while visible.
 */
package com.a.gpademo;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatButton;

import com.a.gpademo.config.AppConfig;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Setpassword extends UpdateActivity {
    EditText pwd, cpwd;
    Button passwordBtn;
    NetworkChangeListener networkChangeListener=new NetworkChangeListener();
    RequestQueue mRequestQueue;
    TextInputLayout input_layout_npassword,input_layout_cnpassword;
    /**
     * mobile comes from preferences (default "0"), device_id is the platform's ANDROID_ID, and
     * users is filled from a successful reply.
     */
    String users, mobile, device_id;

    Toast toast;
    TextView toasttext;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpassword);
        // MODE_NIGHT_NO is set as the app-wide default, so the light theme applies to this screen
        // and to later ones.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        sharedPreferences = getSharedPreferences("MyPrefs",MODE_PRIVATE);
        mobile = sharedPreferences.getString( "user_mobile" , "0");
        passwordBtn = findViewById(R.id.passwordBtn);
        input_layout_npassword =  findViewById(R.id.input_layout_npassword);
        input_layout_cnpassword = findViewById(R.id.input_layout_cnpassword);
        device_id =  Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        pwd=findViewById(R.id.input_createpassword);
        cpwd=findViewById(R.id.input_confirmpassword);
        // Focuses the new-password field and asks for the keyboard to be shown.
        requestFocus(pwd);
        toast= new Toast(getApplicationContext());
        View view = LayoutInflater.from(this).inflate(R.layout.custom_toast, null);
        toasttext = view.findViewById(R.id.custom_toast);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);

        passwordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    submitForm();
            }
        });

    }

    /**
     * The early return is its only branch; the request itself is sent from inside the validation
     * chain, not from here.
     */
    private void submitForm() {
        if (!validatePassword()) {
            return;
        }
    }
    /**
     * Emptiness is checked on trimmed text but length on raw text, so six spaces fail as empty,
     * while "abc" fails on length (3 < 6). Once this field passes, the method calls
     * validateConfirmPassword and returns true whatever that returns, so a confirmation error
     * still leaves this result true.
     */
    private boolean validatePassword() {
        if (pwd.getText().toString().trim().isEmpty()) {
            input_layout_npassword.setError(getString(R.string.err_msg_passwordEmpty));
            return false;
        } else if (pwd.getText().toString().length() < 6) {
            input_layout_npassword.setError(getString(R.string.err_msg_passwordLength));
            return false;
        } else {
            input_layout_npassword.setErrorEnabled(false);
        }
        validateConfirmPassword();
        return true;
    }
    /**
     * Requires a non-blank confirmation that equals the first field exactly, spaces included, so
     * "abcdef " against "abcdef" fails. Only when both checks pass is SendDatatoServer called, so
     * each valid tap sends one request.
     */
    private boolean validateConfirmPassword() {
       if (cpwd.getText().toString().trim().isEmpty()) {
            input_layout_cnpassword.setError(getString(R.string.err_msg_passwordEmpty));
            return false;
        } else if (!cpwd.getText().toString().equals(pwd.getText().toString())) {
            input_layout_cnpassword.setError(getString(R.string.err_msg_cpassword));
            return false;
        } else {
            input_layout_cnpassword.setErrorEnabled(false);
        }
       SendDatatoServer();
        return true;
    }

    private void SendDatatoServer() {
        // Each submit creates its own dialog; the screen's queue is made once. Both listeners
        // dismiss the dialog.
        final ProgressDialog progressDialog=new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        // Reads the confirm field, which by now equals the first field, and captures it before
        // queuing, so later edits don't change what getParams sends.
        final String password = cpwd.getText().toString();
        String hitURL = AppConfig.BASE_URL+ "auth/password/create";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                hitURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try
                        {
                            // Dismissed before parsing, so a malformed reply cannot leave the
                            // loader up.
                            progressDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            // result and msg are both required; if either is missing, the
                            // JSONException branch shows the exception text instead of msg.
                            String result = jsonObject.getString("result");
                            String msg = jsonObject.getString("msg");
                            if (result.equals("success")) {
                                String user_id = jsonObject.getString("user_id");
                                users=jsonObject.getString("users");
                                // The session id and users are stored before profile_status is
                                // read, so a reply lacking that key still leaves them saved; apply
                                // writes them in the background.
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("user_session_id", user_id);
                                editor.putString("users", users);
                                editor.apply();
                                String status = jsonObject.getString("profile_status");
                                // A profile_status of "1" goes to HomeActivity and any other value
                                // goes to EditProfile. This activity is not finished in either
                                // case.
                                if (status.equals("1"))
                                {
                                    toasttext.setText(""+msg);
                                    toast.show();
                                    Intent intent = new Intent(Setpassword.this, HomeActivity.class);
                                    ActivityOptions options = ActivityOptions.makeCustomAnimation(Setpassword.this, R.anim.fadein,
                                            R.anim.fadeout);
                                    startActivity(intent,options.toBundle());
                                }
                                else
                                {
                                    toasttext.setText(""+msg);
                                    toast.show();
                                    Intent intent = new Intent(Setpassword.this, EditProfile.class);
                                    ActivityOptions options = ActivityOptions.makeCustomAnimation(Setpassword.this, R.anim.fadein,
                                            R.anim.fadeout);
                                    startActivity(intent,options.toBundle());
                                }
                            }
                            else {
                                // Any other result shows the server's msg and keeps the user here
                                // to try again.
                                toasttext.setText(""+msg);
                                toast.show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            toasttext.setText("Exception:"+e);
                            toast.show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                toasttext.setText(""+error);
                toast.show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                // Sent as form fields; mobile is "0" when no number was stored earlier.
                params.put("mobile", mobile);
                params.put("password", password);
                params.put("device_id", device_id);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // Allows 60000 ms per attempt, with Volley's default retry count and backoff multiplier.
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        mRequestQueue.add(stringRequest);
    }
    /**
     * The keyboard mode is only changed when the view actually takes focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    /**
     * When Common.isConnectedToInternet reports no connection, a dialog that cannot be cancelled
     * is shown. Its retry button only dismisses the dialog, and the check runs again on the next
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!Common.isConnectedToInternet( Setpassword.this)) {
            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder( Setpassword.this);
            View layout_dialog = LayoutInflater.from( Setpassword.this).inflate(R.layout.check_internet_dialouge, null);
            builder.setView(layout_dialog);
            AppCompatButton btnretry = layout_dialog.findViewById(R.id.btnretry);
            final android.app.AlertDialog dialog=builder.create();
            dialog.show();
            dialog.setCancelable(false);
            dialog.getWindow().setGravity(Gravity.CENTER);
            btnretry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, so the receiver only hears connectivity broadcasts while this screen
        // is visible.
        IntentFilter intentFilter=new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkChangeListener,intentFilter);
    }

    @Override
    protected void onStop() {
        unregisterReceiver(networkChangeListener);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads with the screen.
        if (mRequestQueue != null) mRequestQueue.stop();
        super.onDestroy();
    }
}
