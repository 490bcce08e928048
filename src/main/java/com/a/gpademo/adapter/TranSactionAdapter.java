/*
 * Builds list rows for wallet transactions, each showing an icon, an earned-or-withdraw label, a
 * date and an amount colored by its credit value. Tapping the inner CashTransacationClick layout
 * opens a popup that repeats the amount, label and date; the popup cannot be canceled and is
 * closed with its Close icon. Taps elsewhere on the row go to the RecyclerTransactionClick
 * callback with the row's position. The same list is given to ArrayAdapter, which uses it for the
 * row count.
 */
package com.a.gpademo.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.a.gpademo.Interface.RecyclerTransactionClick;
import com.a.gpademo.R;
import com.a.gpademo.models.Trasnsaction_ModelClass;

import java.util.ArrayList;

public class TranSactionAdapter extends ArrayAdapter {
    private Activity activity;
    private ArrayList<Trasnsaction_ModelClass> modelwithmywallets;
    private RecyclerTransactionClick recycleinterface;


    public TranSactionAdapter(Activity activity, ArrayList<Trasnsaction_ModelClass> modelwithmywallets, RecyclerTransactionClick recycleinterface) {
        super(activity, R.layout.recyclerdesigncashtransaction, modelwithmywallets);
        this.activity = activity;
        this.modelwithmywallets = modelwithmywallets;
        this.recycleinterface = recycleinterface;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // A new row is inflated on every call and convertView is not reused, so each row's widgets
        // and listeners are fresh. The null parent drops the root's parent-dependent layout
        // params.
        View view = inflater.inflate(R.layout.recyclerdesigncashtransaction,
                null, false);

        ImageView imageViewdetail = view.findViewById(R.id.imageViewdetail);
        TextView textViewdetailearned = view.findViewById(R.id.textViewdetailearned);
        TextView textViewdetaildate = view.findViewById(R.id.textViewdetaildate);
        TextView textViewdetailrupees = view.findViewById(R.id.textViewdetailrupees);
        LinearLayout CashTransacationClick=view.findViewById(R.id.CashTransacationClick);

        // getImage() is used as a drawable resource id, not as an image URL.
        imageViewdetail.setImageResource(modelwithmywallets.get(position).getImage());
        textViewdetailearned.setText(modelwithmywallets.get(position).getEarnedorwithdraw());
        textViewdetaildate.setText(modelwithmywallets.get(position).getDateandtime());
        textViewdetailrupees.setText(modelwithmywallets.get(position).getRupees());

        CashTransacationClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                // The content view is set after show() because AlertDialog installs its default
                // content when first shown, which would overwrite an earlier call. The custom
                // views can be found only after this.
                alertDialog.show();
                alertDialog.setContentView(R.layout.cashtransactionclickpopup);
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Back presses and outside taps no longer dismiss the dialog, which leaves the
                // Close icon as the way out.
                alertDialog.setCancelable(false);

                TextView CashTransactionText=alertDialog.findViewById(R.id.CashTransactionText);
                TextView CashTransactionNumber=alertDialog.findViewById(R.id.CashTransactionNumber);
                TextView CashTransactionDate=alertDialog.findViewById(R.id.CashTransactionDate);
                ImageView Close=alertDialog.findViewById(R.id.Close);

                Close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });

                CashTransactionNumber.setText(modelwithmywallets.get(position).getRupees());
                CashTransactionText.setText(modelwithmywallets.get(position).getEarnedorwithdraw());
                CashTransactionDate.setText(modelwithmywallets.get(position).getDateandtime());
            }
        });


        // The amount is drawn red when getCredit() returns the literal text "null" and green for
        // any other text. A null reference from getCredit() would throw here.
        if (modelwithmywallets.get(position).getCredit().equals("null")) {
            textViewdetailrupees.setTextColor(activity.getResources().getColor(R.color.colorRed));
        } else {
            textViewdetailrupees.setTextColor(activity.getResources().getColor(R.color.green_700));
        }


        // The listener captures this call's position, which matches the row because every call
        // builds its own view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycleinterface.onclick(position);
            }
        });

        return view;

    }
}
