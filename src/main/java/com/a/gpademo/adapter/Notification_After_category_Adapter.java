/*
 * Supplies rows for a list of notifications within one category. getView inflates a fresh row for
 * every position and fills its name, description and date-time text from the model at that
 * position.
 */
package com.a.gpademo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.a.gpademo.R;
import com.a.gpademo.models.Notification_Aftercategory_Model;

import java.util.ArrayList;

public class Notification_After_category_Adapter extends ArrayAdapter {
    private Activity activity;
    private ArrayList<Notification_Aftercategory_Model> notification_aftercategory_modelArrayList;

    public Notification_After_category_Adapter(Activity activity, ArrayList<Notification_Aftercategory_Model> notification_aftercategory_modelArrayList) {
        // The superclass receives the same list, so ArrayAdapter's getCount and getItem follow it.
        // The layout id is only used by ArrayAdapter's own getView, which is overridden here.
        super(activity, R.layout.notification_after_category_layout,notification_aftercategory_modelArrayList);
        this.activity=activity;
        this.notification_aftercategory_modelArrayList=notification_aftercategory_modelArrayList;

    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // convertView is not reused, so each call inflates and looks up a new row. Inflating with
        // a null root leaves layout params to be assigned when the list adds the row.
        LayoutInflater layoutInflater=LayoutInflater.from(parent.getContext());
        View view1=layoutInflater.inflate(R.layout.notification_catogary,null,false);
        TextView cat_name=view1.findViewById(R.id.catname);
        TextView cat_des=view1.findViewById(R.id.catdes);
        TextView cat_date_and_time=view1.findViewById(R.id.catdateandtime);
        cat_name.setText(notification_aftercategory_modelArrayList.get(position).getCatname());
        cat_des.setText(notification_aftercategory_modelArrayList.get(position).getCatdes());
        cat_date_and_time.setText(notification_aftercategory_modelArrayList.get(position).getCatdateandtime());

        return view1;
    }
}
