/*
 * Fills a RecyclerView with BottomSheetModel entries. Each row shows an article, its points and a
 * bag value. The holder caches the three TextViews, and binding copies the three string fields of
 * the entry at the given position. The row count is the size of the list passed in.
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
import com.a.gpademo.models.BottomSheetModel;

import java.util.ArrayList;

public class BottomSheetAdapter extends RecyclerView.Adapter<BottomSheetAdapter.MyViewHolder> {
    ArrayList<BottomSheetModel>arrayList1;
    Context context;
    public BottomSheetAdapter(ArrayList<BottomSheetModel>arrayList1,Context context)
    {
        this.arrayList1=arrayList1;
        this.context=context;

    }

    @NonNull
    @Override
    public BottomSheetAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is inflated from the bottom_sheet_dailog layout using the context given to the
        // constructor, without being attached to parent.
        View view= LayoutInflater.from(context).inflate(R.layout.bottom_sheet_dailog,parent,false);
        return new BottomSheetAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BottomSheetAdapter.MyViewHolder holder, int position) {
      // getArtical() fills the textView14 view, getPoint() fills points1 and getBag() fills
      // testingbag.
      holder.ArticalData.setText(arrayList1.get(position).getArtical());
      holder.PointData.setText(arrayList1.get(position).getPoint());
      holder.testingBAg.setText(arrayList1.get(position).getBag());
    }

    @Override
    public int getItemCount() {
        return arrayList1.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
       TextView ArticalData,PointData,testingBAg;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ArticalData=itemView.findViewById(R.id.textView14);
            PointData=itemView.findViewById(R.id.points1);
            testingBAg=itemView.findViewById(R.id.testingbag);
        }
    }
}
