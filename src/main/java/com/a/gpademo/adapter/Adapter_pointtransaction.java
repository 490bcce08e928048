/*
 * Lists ModelPointTransaction entries, each row showing an icon, the earned/withdraw label, date
 * and amount. Tapping the inner PointTransactionClick area opens a dialog that repeats that
 * entry's label, amount and date. A tap elsewhere on the row is passed to the
 * PointTransactionReycleClick callback with the row's position. The amount is coloured by whether
 * the entry's credit field holds the text "null".
 */
package com.a.gpademo.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.a.gpademo.Interface.PointTransactionReycleClick;
import com.a.gpademo.R;
import com.a.gpademo.models.ModelPointTransaction;

import java.util.ArrayList;

public class Adapter_pointtransaction extends ArrayAdapter {
    private Activity activity;
    private ArrayList<ModelPointTransaction> modelwithmywallets;
    private PointTransactionReycleClick recycleinterface;


    public Adapter_pointtransaction(@NonNull Activity activity, ArrayList<ModelPointTransaction> modelwithmywallets, PointTransactionReycleClick recycleinterface) {
        super(activity, R.layout.recycler_pointtransaction, modelwithmywallets);
        this.activity = activity;
        this.modelwithmywallets = modelwithmywallets;
        this.recycleinterface = recycleinterface;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // A new row is inflated for every getView call and convertView is not used, so each row's
        // listeners capture only its own position.
        View view = activity.getLayoutInflater().inflate(R.layout.recycler_pointtransaction, null, false);

        ImageView imageViewdetail = view.findViewById(R.id.imageViewdetail_ponitstran);
        TextView textViewdetailearned = view.findViewById(R.id.textViewdetailearned_ponitstran);
        TextView textViewdetaildate = view.findViewById(R.id.textViewdetaildate_ponitstran);
        TextView textViewdetailrupees = view.findViewById(R.id.textViewdetailrupees_ponitstran);

        // getImage() is used as a drawable resource id, not a URL.
        imageViewdetail.setImageResource(modelwithmywallets.get(position).getImage());
        textViewdetailearned.setText(modelwithmywallets.get(position).getEarnedorwithdraw());
        textViewdetaildate.setText(modelwithmywallets.get(position).getDateandtime());
        textViewdetailrupees.setText(modelwithmywallets.get(position).getRupees());

        LinearLayout PointTransactionClick = view.findViewById(R.id.PointTransactionClick);
        PointTransactionClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built from the adapter's context, which is the Activity passed to
                // the constructor, so it attaches to that Activity's window.
                AlertDialog.Builder builder = new AlertDialog.Builder(Adapter_pointtransaction.this.getContext());
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // setContentView is called after show() because showing the dialog installs
                // AlertDialog's own layout; calling it first would have that layout replace this
                // one. The findViewById calls below depend on this popup layout being in place.
                alertDialog.setContentView(R.layout.pointtransactionclickpopup);

                // A transparent window background lets the popup layout's own shape and margins
                // show instead of the default dialog frame.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // With cancelable false, back press and outside taps do not close the dialog, so
                // the Close image below is the only way to dismiss it.
                alertDialog.setCancelable(false);

                TextView CashTransactionText = alertDialog.findViewById(R.id.CashTransactionText);
                TextView CashTransactionNumber = alertDialog.findViewById(R.id.CashTransactionNumber);
                TextView CashTransactionDate = alertDialog.findViewById(R.id.CashTransactionDate);
                CashTransactionText.setText(modelwithmywallets.get(position).getEarnedorwithdraw());
                CashTransactionNumber.setText(modelwithmywallets.get(position).getRupees());
                CashTransactionDate.setText(modelwithmywallets.get(position).getDateandtime());
                ImageView Close = alertDialog.findViewById(R.id.Close);

                Close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
            }
        });
        // Colouring rule: an entry whose credit is the literal string "null" gets a red amount,
        // and any other credit value gets green. The check calls equals on getCredit(), so that
        // value must be non-null.
        if (modelwithmywallets.get(position).getCredit().equals("null")) {
            textViewdetailrupees.setTextColor(activity.getResources().getColor(R.color.colorRed));

        } else {
            textViewdetailrupees.setTextColor(activity.getResources().getColor(R.color.green_700));

        }

        // Touches inside the clickable PointTransactionClick layout are handled by its own
        // listener. Taps on the rest of the row reach this listener, which reports the position
        // captured for this row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycleinterface.onclick(position);

            }
        });

        return view;
    }
}
