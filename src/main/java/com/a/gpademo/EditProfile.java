/*
 * Lets a signed-in user edit their stored profile details and profile picture against the server.
 * On create, the cached user JSON in shared preferences fills the form, and a state list is
 * fetched. Choosing a state fetches its cities, and each spinner tries to reselect the saved name
 * as its list arrives. Submit runs the regex checks and then a six-digit pincode check, which
 * posts the form, stores the returned user JSON under "users" and opens Profileshow. A picture
 * goes through the chooser, an optional storage permission, the cropper and a multipart upload,
 * and all requests share one lazily built Volley queue.
 */
package com.a.gpademo;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.a.gpademo.config.AppConfig;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfile extends AppCompatActivity {
    EditText in_name,in_firmname,in_emailid,in_gst,in_address,in_district,in_pincode,in_state,in_city;
    TextInputLayout textfiledpincodeedit;
    CircleImageView imagevieweditprofile;
    ImageView updatepencil;
    Button submitBtn;
    RequestQueue mRequestQueue;
    SharedPreferences sharedPreferences;
    String  user_session_id;
    AwesomeValidation awesomeValidation;
    Spinner statespinner,cityspinner;
    /**
     * Submit copies the form text into these strings so the request's getParams can read them when
     * it builds its body; stateset and cityset hold the saved names used to reselect the spinners.
     */
    String state,statePosition,city,name,firmname,email,gst,adddress,district,pincode,stateid,cityid,stateset,cityset;
    /**
     * Two pairs of parallel lists: arrayList holds state names and arrayList1 state ids, and
     * likewise city names and ids, so a spinner position indexes the matching id.
     */
    ArrayList<String> arrayList,arrayList1,arrayListcityname,arrayListcityid;
    String cityPosition;
    /**
     * Holds the picked image while storage permission is pending, then the cropped result, which
     * is shown once the upload succeeds.
     */
    private Uri mCropImageUri;
    Toast toast;
    TextView toasttext;
    String URL = AppConfig.BASE_URL + "auth/update-profile-picture";
    NetworkChangeListener networkChangeListener = new NetworkChangeListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_profile);

        // Forces the light theme on this screen whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        //get saved details
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // With nothing saved both reads give "0", which is not a JSON object, so the JSONObject
        // constructor below throws and the catch skips prefill, validation setup and the submit
        // listener; any missing key has the same effect.
        user_session_id = sharedPreferences.getString("user_session_id", "0");
        String users = sharedPreferences.getString("users", "0");

        // One custom-layout toast is built here and reused by the profile update, which only swaps
        // its text.
        toast = new Toast(getApplicationContext());
        View toastview = LayoutInflater.from(this).inflate(R.layout.custom_toast, null);
        toasttext = toastview.findViewById(R.id.custom_toast);
        toast.setView(toastview);
        toast.setDuration(Toast.LENGTH_LONG);

        in_name = findViewById(R.id.name);
        submitBtn = findViewById(R.id.custom_button);
        in_firmname=findViewById(R.id.firm_name);
        in_emailid = findViewById(R.id.email_id);
        in_gst= findViewById(R.id.gst) ;
        in_address=findViewById(R.id.address);
        in_district=findViewById(R.id.district);
        in_pincode =findViewById(R.id.pincode);
        textfiledpincodeedit = findViewById(R.id.textfiledpincode);
        imagevieweditprofile = findViewById(R.id.imagevieweditprofile);
        updatepencil = findViewById(R.id.updatepencil);
        statespinner =findViewById(R.id.spinner_state_ed);
        cityspinner =findViewById(R.id.cityspinner_ed);
        arrayList = new ArrayList<>();
        arrayList1= new ArrayList<>();
        arrayListcityname= new ArrayList<>();
        arrayListcityid= new ArrayList<>();

        // The response is delivered on the main thread, so it cannot run before onCreate returns;
        // by then stateset is filled and the state spinner listener is attached.
        Fetch_state_data(defaultStateDataValue);

        updatepencil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectImageClick(v);
            }
        });

        imagevieweditprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectImageClick(v);
            }
        });
        //set data
        try {

            JSONObject profile= new JSONObject(users);
            String nameset= profile.getString("name");
            String emailset= profile.getString("email");
            String firmset= profile.getString("firm_name");
            String gstinset= profile.getString("gstin");
            stateset= profile.getString("state");
            cityset= profile.getString("city");
            String districtset= profile.getString("district");
            String addressset= profile.getString("address");
            String pincode_set= profile.getString("pincode");
            String imagegetfromservereditprofile= profile.getString("profile_picture");

            in_name.setText(nameset);
            in_emailid.setText(emailset);
            in_firmname.setText(firmset);
            in_gst.setText(gstinset);
            in_district.setText(districtset);
            in_address.setText(addressset);
            in_pincode.setText(pincode_set);
            // Picasso loads the server image URL asynchronously into the circle view.
            Picasso.get().load(imagegetfromservereditprofile).into(imagevieweditprofile);


            awesomeValidation= new AwesomeValidation(ValidationStyle.BASIC);
            // The pattern needs at least one non-space character, so an empty or whitespace-only
            // field fails while text with leading blanks or new lines passes.
            awesomeValidation.addValidation(this,R.id.name,"(?m)^\\s*\\S+[\\s\\S]*$",R.string.invalid_name);
            awesomeValidation.addValidation(this,R.id.firm_name,"(?m)^\\s*\\S+[\\s\\S]*$",R.string.invalid_firm_name);
            awesomeValidation.addValidation(this,R.id.address,"(?m)^\\s*\\S+[\\s\\S]*$",R.string.invalid_address);
            awesomeValidation.addValidation(this,R.id.district,"(?m)^\\s*\\S+[\\s\\S]*$",R.string.invalid_district);
            awesomeValidation.addValidation(this,R.id.pincode,"(?m)^\\s*\\S+[\\s\\S]*$",R.string.invalid_pincode);

            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    name = in_name.getText().toString();
                    firmname = in_firmname.getText().toString();
                    email = in_emailid.getText().toString();
                    gst = in_gst.getText().toString();
                    adddress = in_address.getText().toString();
                    district = in_district.getText().toString();
                    pincode = in_pincode.getText().toString();

                    // validate() is true only when all five rules pass; the pincode gets a second,
                    // stricter six-digit check after that.
                    if(awesomeValidation.validate()){
                        submitFormPincode();
                    }

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

        cityspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes arrayListcityid, since the city adapter is built from
                // arrayListcityname in the same order.
                cityPosition = arrayListcityid.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });





        // The queue built in Fetch_state_data serves every later request too.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        statespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Clearing first keeps the previous state's cities out of the new list; the
                // adapter shares arrayListcityname, so it empties too.
                arrayListcityname.clear();
                arrayListcityid.clear();
                statePosition = arrayList1.get(position);
                // The state id, not the name, forms the path: picking position 2 appends
                // arrayList1.get(2).
                String cityUrl = AppConfig.BASE_URL + "auth/get-city/"+ arrayList1.get(position);

                StringRequest stringRequest2 = new StringRequest(Request.Method.GET, cityUrl, response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("result").equals("success")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("datas");
                            // The adapter is rebuilt and set on each pass, so after the last pass
                            // the spinner shows the full list for this state.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject heroObject = jsonArray.getJSONObject(i);
                                String cityname = heroObject.getString("name");
                                cityid = heroObject.getString("id");
                                arrayListcityid.add(cityid);
                                arrayListcityname.add(cityname);
                                ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(EditProfile.this, R.layout.support_simple_spinner_dropdown_item, arrayListcityname);

                                cityspinner.setAdapter(stringArrayAdapter);

                                // getPosition returns -1 when the saved city is not among this
                                // state's cities; the saved name is tried again after every state
                                // change.
                                if (cityset != null) {
                                    int spinnerPosition = stringArrayAdapter.getPosition(cityset);
                                    cityspinner.setSelection(spinnerPosition);

                                }
                            }

                        }
                    } catch (JSONException e) {
                    }
                }, error -> {

                });
                // Turning off the cache makes each state pick fetch a fresh city list.
                stringRequest2.setShouldCache(false);
                mRequestQueue.add(stringRequest2);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });






    }

    /**
     * The initializer runs when the activity is constructed, so the value is already null when
     * onCreate passes it in.
     */
    private String defaultStateDataValue = null;

    /**
     * Clears both state lists, shows the loader only for a null argument, and dismisses it in both
     * callbacks under the same test, so the dialog is never touched when it was not created.
     */
    private void Fetch_state_data(String defaultStateDataValue) {
        arrayList.clear();
        arrayList1.clear();
        ProgressDialog progressDialog = null;
        if (defaultStateDataValue == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
            progressDialog.setContentView(R.layout.customloader);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Concatenating null appends the text "null", so the default call requests that literal
        // path segment.
        String stateUrl = AppConfig.BASE_URL + "auth/get-state/" + defaultStateDataValue;
        // The lambdas need an effectively final reference, so the possibly null dialog is copied
        // here.
        ProgressDialog finalProgressDialog = progressDialog;
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest1 = new StringRequest(Request.Method.GET, stateUrl, response -> {
            if (defaultStateDataValue == null) {
                finalProgressDialog.dismiss();
            }
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("result").equals("success")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("datas");
                    // Names and ids are added at the same index, keeping arrayList and arrayList1
                    // aligned for the spinner listener.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject heroObject = jsonArray.getJSONObject(i);
                        String statename = heroObject.getString("name");
                        stateid = heroObject.getString("id");

                        arrayList.add(statename);
                        arrayList1.add(stateid);

                        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(EditProfile.this, R.layout.support_simple_spinner_dropdown_item, arrayList);
                        statespinner.setAdapter(stringArrayAdapter);

                        // Selecting a state fires the state listener, which starts the city fetch
                        // for that state's id.
                        if (stateset != null) {
                            int spinnerPosition = stringArrayAdapter.getPosition(stateset);
                            statespinner.setSelection(spinnerPosition);

                        }
                    }


                }
            } catch (JSONException e) {
            }
        }, error -> {
            if (defaultStateDataValue == null) {
                finalProgressDialog.dismiss();
            }
        });
        stringRequest1.setShouldCache(false);
        mRequestQueue.add(stringRequest1);
    }

    /**
     * validatePincode sends the form itself when it passes, so this method only forwards the call
     * and stops on failure.
     */
    private void submitFormPincode() {
        if (!validatePincode()) {
            return;
        }
    }

    private boolean validatePincode() {
        // String.matches tests the whole text: "560001" passes, while "56000", "5600012" or "
        // 560001" fail, because the trim is used only in the emptiness test.
        String PincodePattern = "[0-9]{6}";
        if (in_pincode.getText().toString().trim().isEmpty()) {
            textfiledpincodeedit.setError(getString(R.string.invalid_pincode));
            return false;
        } else if (in_pincode.getText().toString().matches(PincodePattern)) {
            textfiledpincodeedit.setErrorEnabled(false);
            // Sending happens inside the check, so the request leaves only after both the regex
            // rules and this six-digit rule pass.
            senddataserver();
            return true;
        } else {
            textfiledpincodeedit.setError(getString(R.string.err_msg_pincode));
            return false;
        }

    }


    // image picker
    private void onSelectImageClick(View v) {

        // Opens the library's chooser; its result returns to onActivityResult with
        // PICK_IMAGE_CHOOSER_REQUEST_CODE.
        CropImage.startPickImageActivity(this);
    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles two stages in turn: the chooser's pick, which leads on to cropping, and the
        // cropper's result, which leads on to upload.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            // for fixing the permission on android marshmallow and forward
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // Kept so onRequestPermissionsResult can resume cropping with the same image once
                // access is granted.
                mCropImageUri = imageUri;
                // On versions below M no request is made here, so this branch ends without
                // cropping.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            0);
                }
            } else {
                startCropImageActivity(imageUri);
            }
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // Replaced with the cropped file so the success handler shows the cropped picture
                // and not the original pick.
                mCropImageUri = result.getUri();
                try {
                    // Decodes the cropped file into a bitmap, which uploadImage re-encodes to PNG
                    // bytes.
                    Bitmap setImage = MediaStore.Images.Media.getBitmap(getContentResolver(), result.getUri());
                    // upload the cropped image
                    uploadImage(setImage);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only one permission is requested, so the first grant result decides; a denial or a
        // missing pending image shows the cancel toast.
        if (mCropImageUri != null &&
                grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCropImageActivity(mCropImageUri);
        } else {
            Toast.makeText(this, "Cancelling, required permissions are not granted",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void startCropImageActivity(Uri imageUri) {
        // Opens the cropper with guidelines and multi-touch on; its result comes back with
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    /**
     * Posts a multipart form holding a user_id text field and a profile_picture file part, and
     * shows a progress dialog until either callback dismisses it.
     */
    private void uploadImage(final Bitmap bitmap) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("uploading Picture");
        pDialog.show();


        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, URL,
                response -> {

                    Log.d("ressssssoo", new String(response.data));
                    // Empties the shared queue's response cache after the upload answers.
                    mRequestQueue.getCache().clear();
                    try {
                        JSONObject jsonObject = new JSONObject(new String(response.data));
                        String res = jsonObject.toString().replace("\\\\", "");
                        if (jsonObject.getString("result").equals("success")) {
                            pDialog.dismiss();
                            // On success the view shows the local cropped file rather than
                            // reloading the picture from the server.
                            CircleImageView imageView = findViewById(R.id.imagevieweditprofile);
                            imageView.setImageURI(mCropImageUri);
                            Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } else {
                            pDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pDialog.dismiss();
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                params.put("user_id", user_session_id);


                return params;
            }


            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The current time in milliseconds gives each upload a distinct file name ending
                // in .png.
                long imagename = System.currentTimeMillis();
                params.put("profile_picture", new DataPart(imagename + ".png", getFileDataFromDrawable(bitmap)));

                return params;
            }
        };
        volleyMultipartRequest.setShouldCache(false);
        // Timeout 0 ms with one retry and multiplier 1: Volley adds timeout times multiplier
        // before the retry, so 0 + 0 × 1 keeps the retry at 0 ms as well.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                1,
                1f));

        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        mRequestQueue.add(volleyMultipartRequest);
    }

    //convert image into byte array and return.
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 60 for this format.
        bitmap.compress(Bitmap.CompressFormat.PNG, 60, byteArrayOutputStream);

        return byteArrayOutputStream.toByteArray();
    }

    private void senddataserver() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.customloader);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        String hitURL = AppConfig.BASE_URL + "auth/user/update-profile";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, hitURL, response -> {
            try {
                // Dismissing before parsing means a JSONException below still leaves the loader
                // closed.
                progressDialog.dismiss();
                JSONObject jsonObject = new JSONObject(response);
                String msg = jsonObject.getString("msg");
                if (jsonObject.getString("result").equals("success")) {
                    // Storing the returned user JSON under "users" means the next open of this
                    // screen prefills the updated values.
                    String users = jsonObject.getString("users");
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("users", users);
                    editor.apply();

                        Intent intent =new Intent(EditProfile.this, Profileshow.class);
                        startActivity(intent);

                        toasttext.setText(msg);
                        toast.show();

                } else {
                    toasttext.setText(msg);
                    toast.show();
                }
                toasttext.setText(msg);
                toast.show();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> {
            progressDialog.dismiss();
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("user_id", user_session_id);
                params.put("name", name);
                params.put("email", email);
                params.put("firm_name", firmname);
                params.put("gstin", gst);
                // An empty spinner (no list came) sends an empty name, which the server refuses.
                params.put("state", statespinner.getSelectedItem() == null ? "" : statespinner.getSelectedItem().toString().trim());
                params.put("city", cityspinner.getSelectedItem() == null ? "" : cityspinner.getSelectedItem().toString().trim());
                params.put("district", district);
                params.put("address", adddress);
                params.put("pincode", pincode);
                return params;
            }
        };

        stringRequest.setShouldCache(false);
        // Volley grows the timeout by timeout × multiplier before retrying: the first try waits
        // 60000 ms and the one retry 60000 + 60000 × 1.0 = 120000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        mRequestQueue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, goes to HomeActivity with a fade and is reported
        // as handled.
        Intent myIntent = new Intent(getApplicationContext(), HomeActivity.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fadein, R.anim.fadeout);
        startActivityForResult(myIntent, 0, options.toBundle());
        return true;
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first; HomeActivity is then started with the same fade used
        // by the menu.
        super.onBackPressed();
        Intent myIntent = new Intent(getApplicationContext(), HomeActivity.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fadein, R.anim.fadeout);
        startActivityForResult(myIntent, 0, options.toBundle());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the calls paired; unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeListener, filter);
    }

    @Override
    protected void onStop() {
        unregisterReceiver(networkChangeListener);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads with the screen.
        mRequestQueue.stop();
        super.onDestroy();
    }
}
