/*
 * Builds one list row per Modelnotification entry. The constructor hands the list to ArrayAdapter,
 * which takes the row count from it. getView then fills each row with that entry's image, title
 * and description, looked up by position in the same list.
 */
package com.a.gpademo.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.a.gpademo.R;
import com.a.gpademo.models.Modelnotification;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterNotification extends ArrayAdapter {
    private Activity activity;
    private ArrayList<Modelnotification> modelnotifications;

    public AdapterNotification(@NonNull Activity activity, ArrayList<Modelnotification> modelnotifications) {
        super(activity,R.layout.notification,modelnotifications);
        this.activity = activity;
        this.modelnotifications = modelnotifications;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Each call inflates a new row from R.layout.notification with no parent, so convertView
        // is never reused and every position gets a freshly built view with no leftover state.
        View view = activity.getLayoutInflater().inflate(R.layout.notification,null,false);
        ImageView imageView = view.findViewById(R.id.notificationimageview);
        TextView title = view.findViewById(R.id.notificationtitle);
        TextView description = view.findViewById(R.id.textnotification);
        // Picasso loads the image from getImage() asynchronously into the row's ImageView, so the
        // picture may appear after the text fields, which are set directly.
        Picasso.get().load(modelnotifications.get(position).getImage()).into(imageView);
        title.setText(modelnotifications.get(position).getTitle());
        description.setText(modelnotifications.get(position).getDiscription());
        return view;
    }
}
