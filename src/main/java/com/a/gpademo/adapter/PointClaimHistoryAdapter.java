/*
 * Shows the user's point-claim history: each row displays the order id, reward code, total claimed
 * points and an image loaded with Picasso. Tapping the row's arrow image opens PointDetails. The
 * extra sent under the key order_id is the model's id, not the displayed order id text.
 */
package com.a.gpademo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.PointDetails;
import com.a.gpademo.R;
import com.a.gpademo.models.PointClaimHistoryModelClas;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PointClaimHistoryAdapter extends RecyclerView.Adapter<PointClaimHistoryAdapter.MyviewHodler> {
    ArrayList<PointClaimHistoryModelClas> arrayList;
    Context context;
    public PointClaimHistoryAdapter(ArrayList<PointClaimHistoryModelClas> arrayList,Context context) {
        this.arrayList=arrayList;
        this.context=context;
    }

    @NonNull
    @Override
    public MyviewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pointclaim_historydata,parent,false);
        return new PointClaimHistoryAdapter.MyviewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHodler holder, final int position) {
        // The displayed order id and the id sent on tap come from different getters of the same
        // model.
        holder.OrderId.setText(arrayList.get(position).getOrderid());
        arrayList.get(position).getId();
        holder.RewardCode.setText(arrayList.get(position).getRewardCode());
        holder.TotalClaimPoint.setText(arrayList.get(position).getTotalclaimpoint());
        Picasso.get().load(arrayList.get(position).getClaimHistoryImage()).into(holder.CreditDebitImage);

        // A new listener is set on every bind, replacing the one left from the holder's previous
        // row. The captured final position decides which entry's id is sent.
        holder.GotoPointDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PointDetails.class);
                intent.putExtra("order_id",arrayList.get(position).getId());
                // NEW_TASK allows the start from a non-activity context. The start itself goes
                // through the clicked view's context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyviewHodler extends RecyclerView.ViewHolder{
        TextView OrderId,RewardCode,TotalClaimPoint,Rewardname;
        TextView SchemeCode,ClaimPoint;
        ImageView GotoPointDetails;
        ImageView CreditDebitImage;
        public MyviewHodler(@NonNull View itemView) {
            super(itemView);
            OrderId = itemView.findViewById(R.id.OrderID);
            RewardCode = itemView.findViewById(R.id.RewardCode);
            TotalClaimPoint = itemView.findViewById(R.id.TotalClaimPointHistory);
            CreditDebitImage = itemView.findViewById(R.id.imageViewdetail);
            GotoPointDetails = itemView.findViewById(R.id.GotoPointDetails);

        }
    }
}
