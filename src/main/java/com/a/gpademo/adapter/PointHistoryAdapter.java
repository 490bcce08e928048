/*
 * Lists point history entries, showing the change amount, points, date-time and a credit/debit
 * icon per row. Each bind colours the amount red when the entry's credit value is the text "null"
 * and green otherwise.
 */
package com.a.gpademo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.R;
import com.a.gpademo.models.PointHistoryModelClass;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PointHistoryAdapter extends RecyclerView.Adapter<PointHistoryAdapter.MyviewHolder> {
    ArrayList<PointHistoryModelClass> arrayList1;
    Context context;
    /**
     * The list is held by reference, so later changes to it show once the owner notifies the
     * adapter.
     */
    public PointHistoryAdapter(ArrayList<PointHistoryModelClass> arrayList, Context context) {
        arrayList1 = arrayList;
        this.context=context;
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pointhistory_data,parent,false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int position) {

        holder.Naraashion.setText(arrayList1.get(position).getPointPlusMInus());
        holder.PointsSheet1.setText(arrayList1.get(position).getPoint1());
        holder.DateAndTime.setText(arrayList1.get(position).getDateHistory());
        Picasso.get().load(arrayList1.get(position).getCredit_image_debitimage()).into(holder.CreditDebitImage);
        // Compares against the four-letter text "null", not a Java null reference. For example,
        // credit "null" gives red and credit "50" gives green. Both branches set a colour because
        // a recycled holder keeps the colour of its previous row.
        if (arrayList1.get(position).getCredit().equals("null")){
            holder.Naraashion.setTextColor(context.getResources().getColor(R.color.colorRed));
        }else {
            holder.Naraashion.setTextColor(context.getResources().getColor(R.color.green_700));
        }
    }

    @Override
    public int getItemCount() {
        return arrayList1.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder{
        TextView DateAndTime;
        TextView PointsSheet1;
        TextView Naraashion;
        ImageView CreditDebitImage;
        public MyviewHolder(@NonNull View itemView) {
            super(itemView);
            CreditDebitImage =itemView.findViewById(R.id.imageViewdetail);
            DateAndTime=itemView.findViewById(R.id.textViewdetaildate);
            Naraashion=itemView.findViewById(R.id.textViewdetailrupees);
            PointsSheet1=itemView.findViewById(R.id.textViewdetailearned);
        }
    }
}
