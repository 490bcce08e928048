/*
 * Binds a list of cashback coupon models to rows inflated from cashback_recycler_design. It copies
 * each model's code, date and amount strings into the row's three TextViews. The adapter keeps a
 * reference to the caller's list, so the row count follows that list's size. After changing the
 * list, the owner has to notify the adapter before the rows refresh.
 */
package com.a.gpademo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.R;
import com.a.gpademo.models.modelrecyclecashback;

import java.util.ArrayList;

/**
 * Cashback coupon list showing the code, date and amount of each coupon.
 */
public class Adapterrecylecashback extends RecyclerView.Adapter<Adapterrecylecashback.viewholder> {
    Context context;
    /**
     * This is the caller's list itself, not a copy, and getItemCount reads its size on each call.
     */
    ArrayList<modelrecyclecashback> model;

    public Adapterrecylecashback(Context context, ArrayList<modelrecyclecashback> model) {
        this.context = context;
        this.model = model;
    }

    @NonNull
    @Override
    public Adapterrecylecashback.viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot set to false, RecyclerView attaches the row itself. The parent is
        // passed only so the layout params in the XML apply.
        View view = LayoutInflater.from(context).inflate(R.layout.cashback_recycler_design, parent, false);
        return new Adapterrecylecashback.viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Adapterrecylecashback.viewholder holder, int position) {
        // The three strings are shown verbatim. TextView treats a null value as empty text, so an
        // unset field shows a blank.
        holder.couponcode.setText(model.get(position).getCouponcode());
        holder.date.setText(model.get(position).getDate());
        holder.amount.setText(model.get(position).getAmount());
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    public class viewholder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per holder, and recycled rows reuse these references.
         */
        TextView couponcode, date, amount;

        public viewholder(@NonNull View itemView) {
            super(itemView);
            couponcode = itemView.findViewById(R.id.couponcode_cashback);
            date = itemView.findViewById(R.id.date_cashback);
            amount = itemView.findViewById(R.id.amount_cashback);
        }
    }
}
