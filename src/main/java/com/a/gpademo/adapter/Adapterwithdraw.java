/*
 * Lists Modelwithdraw entries, one row per withdrawal with amount, date, deducted amount, icon,
 * order id and status text. After filling the row, getView colours the status according to the
 * status string. It only recognises four exact values; any other status leaves the layout's
 * default text colour.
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
import com.a.gpademo.models.Modelwithdraw;

import java.util.ArrayList;

public class Adapterwithdraw extends ArrayAdapter {
    private Activity activity;
    private ArrayList<Modelwithdraw>modelwithdrawArrayList;


    public Adapterwithdraw(@NonNull Activity activity, ArrayList<Modelwithdraw> modelwithdrawArrayList) {
        super(activity, R.layout.item_viewwithdrawal,modelwithdrawArrayList);
        this.activity = activity;
        this.modelwithdrawArrayList = modelwithdrawArrayList;
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Each getView call inflates a fresh row without reusing convertView, so colours set by an
        // earlier row never carry over and no reset branch is needed.
        View view = activity.getLayoutInflater().inflate(R.layout.item_viewwithdrawal,null,false);

        ImageView imageViewwithdrwal = view.findViewById(R.id.imageViewwithdrwal);
        TextView textViewwithdrawalruppes = view.findViewById(R.id.textViewwithdrawalruppes);
        TextView textViewwithdrawaldateandtime = view.findViewById(R.id.textViewwithdrawaldateandtime);
        TextView textViewwithdrawalcutruppes = view.findViewById(R.id.textViewwithdrawalcutruppes);
        TextView textViewrefrencenumber = view.findViewById(R.id.textViewrefrencenumber);
        TextView textviewwithdrawalstatus = view.findViewById(R.id.textViewwithdrawal_status);


        textViewwithdrawalruppes.setText(modelwithdrawArrayList.get(position).getWithdraw());
        textViewwithdrawaldateandtime.setText(modelwithdrawArrayList.get(position).getDate());
        textViewwithdrawalcutruppes.setText(modelwithdrawArrayList.get(position).getWithdrawnegative());
        // The icon's drawable resource id is read from the model's imageViewwithdrwal field
        // directly rather than through a getter.
        imageViewwithdrwal.setImageResource(modelwithdrawArrayList.get(position).imageViewwithdrwal);
        textViewrefrencenumber.setText(modelwithdrawArrayList.get(position).getOrder_id());
        textviewwithdrawalstatus.setText(modelwithdrawArrayList.get(position).getTextviewwithdrwalstatus());

        // Status colouring is case-sensitive and exact. "ACCEPTED" or "SUCCESS" turns the status
        // green, "PENDING" turns it amber and "FAILURE" turns it red. For example, "Pending"
        // matches none of these, so it keeps the layout colour. The status must be non-null, since
        // equals is called on it.
        if (modelwithdrawArrayList.get(position).getTextviewwithdrwalstatus().equals("ACCEPTED")) {
            textviewwithdrawalstatus.setTextColor(activity.getResources().getColor(R.color.green_700));
        }
        if (modelwithdrawArrayList.get(position).getTextviewwithdrwalstatus().equals("SUCCESS")) {
            textviewwithdrawalstatus.setTextColor(activity.getResources().getColor(R.color.green_700));
        }
        if (modelwithdrawArrayList.get(position).getTextviewwithdrwalstatus().equals("PENDING")) {
            textviewwithdrawalstatus.setTextColor(activity.getResources().getColor(R.color.amber_700));

        }
        // On "FAILURE" the deducted amount is also greyed out, in addition to the red status.
        if(modelwithdrawArrayList.get(position).getTextviewwithdrwalstatus().equals("FAILURE"))
        {
            textviewwithdrawalstatus.setTextColor(activity.getResources().getColor(R.color.colorRed));
            textViewwithdrawalcutruppes.setTextColor(activity.getResources().getColor(R.color.grey_40));
        }


        return view;
    }


}
