/*
 * Lists Modelwithmywallet entries for the wallet screen. Each row shows an icon, an
 * earned/withdraw label, a date and an amount. The amount's colour is chosen from the entry's
 * credit field. Unlike the point-transaction list, rows here have no click handling.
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
import com.a.gpademo.models.Modelwithmywallet;

import java.util.ArrayList;

public class Adapterwithdrawmywallet extends ArrayAdapter {
    private Activity activity;
    private ArrayList<Modelwithmywallet>modelwithmywallets;


    public Adapterwithdrawmywallet(@NonNull Activity activity, ArrayList<Modelwithmywallet> modelwithmywallets) {
        super(activity, R.layout.item_viewwithmywallet,modelwithmywallets);
        this.activity = activity;
        this.modelwithmywallets = modelwithmywallets;
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so each row's colour is
        // set from scratch.
        View view = activity.getLayoutInflater().inflate(R.layout.item_viewwithmywallet,null,false);

        ImageView imageViewdetail = view.findViewById(R.id.imageViewdetail);
        TextView textViewdetailearned = view.findViewById(R.id.textViewdetailearned);
        TextView textViewdetaildate = view.findViewById(R.id.textViewdetaildate);
        TextView textViewdetailrupees = view.findViewById(R.id.textViewdetailrupees);

        // getImage() is treated as a drawable resource id.
        imageViewdetail.setImageResource(modelwithmywallets.get(position).getImage());
        textViewdetailearned.setText(modelwithmywallets.get(position).getEarnedorwithdraw());
        textViewdetaildate.setText(modelwithmywallets.get(position).getDateandtime());
        textViewdetailrupees.setText(modelwithmywallets.get(position).getRupees());


        // An entry whose credit is the string "null" is shown in red, and anything else in green.
        // For example, a credit of "50" gives green. getCredit() must not return a real null,
        // since equals is called on it.
        if(modelwithmywallets.get(position).getCredit().equals("null")) {
            textViewdetailrupees.setTextColor(activity.getResources().getColor(R.color.colorRed));

        }
        else
        {
            textViewdetailrupees.setTextColor(activity.getResources().getColor(R.color.green_700));

        }


        return view;
    }
}
