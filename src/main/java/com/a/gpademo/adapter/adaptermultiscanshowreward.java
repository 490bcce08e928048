/*
 * Lists the results of a multi-coupon scan, one row per coupon with its serial number, coupon
 * number, validity text, reward amount and message. Binding also colors two fields by their text:
 * a reward of "nil" is red and anything else green, and a validity of "success" is green and
 * anything else red. The list is held by reference, so the caller must notify the adapter after
 * changing it.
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
import com.a.gpademo.models.modelmultiscanshowreward;

import java.util.ArrayList;

public class adaptermultiscanshowreward extends RecyclerView.Adapter<adaptermultiscanshowreward.ViewHolder> {
     private ArrayList<modelmultiscanshowreward>models;
     private Context context;

    public adaptermultiscanshowreward(ArrayList<modelmultiscanshowreward> models, Context context) {
        this.models = models;
        this.context =context;
    }

    @NonNull
    @Override
    public adaptermultiscanshowreward.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies RecyclerView layout params and
        // leaves attachment to the RecyclerView.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.multiscanpopup_reward_desgin,parent
        ,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull adaptermultiscanshowreward.ViewHolder holder, int position) {
     holder.sno.setText(models.get(position).getSno());
     holder.coupon.setText(models.get(position).getCouponno());
     holder.validinvalid.setText(models.get(position).getCouponvalid());
     holder.rewardrupes.setText(models.get(position).getRewardrupess());
     holder.msg.setText(models.get(position).getMsg());
        // Both branches set a color because RecyclerView reuses holders, and without the else a
        // recycled row would keep the previous coupon's color. The comparison is exact and
        // case-sensitive, so "Nil" falls to the green branch, and a null reward would throw.
        if (models.get(position).getRewardrupess().equals("nil"))
        {
            holder.rewardrupes.setTextColor(context.getResources().getColor(R.color.colorRed));
        }
        else
        {
            holder.rewardrupes.setTextColor(context.getResources().getColor(R.color.green_700));
        }
        // The same exact match applies here: "SUCCESS" or "success " shows red.
        if (models.get(position).getCouponvalid().equals("success"))
        {
            holder.validinvalid.setTextColor(context.getResources().getColor(R.color.green_700));
        }
        else
        {
            holder.validinvalid.setTextColor(context.getResources().getColor(R.color.colorRed));
        }

    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows.
        return models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sno,coupon,validinvalid,rewardrupes,msg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            sno=itemView.findViewById(R.id.showreward_sno);
            coupon=itemView.findViewById(R.id.showreward_coupon);
            validinvalid=itemView.findViewById(R.id.showreward_valid);
            rewardrupes=itemView.findViewById(R.id.showreward_rewardrupee);
            msg=itemView.findViewById(R.id.showreward_msg);
        }
    }
}
