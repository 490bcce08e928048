/*
 * Shows scanned coupons in a list, one row per entry with its serial number and coupon text.
 * getView fills each row straight from the list that was also handed to ArrayAdapter, and
 * ArrayAdapter sets the row count from that list.
 */
package com.a.gpademo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.a.gpademo.R;
import com.a.gpademo.models.modelmultiscaner;

import java.util.ArrayList;

public class adaptermultiscaner extends ArrayAdapter {
    private Activity activity;
    private ArrayList<modelmultiscaner>modelmultiscaners;

    public adaptermultiscaner(Activity activity,ArrayList<modelmultiscaner> modelmultiscaners) {
        super(activity, R.layout.multiscan_item_listdesgin,modelmultiscaners);
        this.activity=activity;
        this.modelmultiscaners=modelmultiscaners;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // convertView is ignored, so each call builds a new row. The null parent means the root's
        // parent-dependent layout params are dropped.
        View view = inflater.inflate(R.layout.multiscan_item_listdesgin,
                null, false);

        TextView couponscan= view.findViewById(R.id.multicoupon);
        TextView sno= view.findViewById(R.id.textView20);

        couponscan.setText(modelmultiscaners.get(position).getCoupontext());
        sno.setText(modelmultiscaners.get(position).getSno());

        return view;

    }
}
