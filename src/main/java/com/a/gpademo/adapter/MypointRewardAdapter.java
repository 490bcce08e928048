/*
 * Lists reward entries as plain text rows: each bind copies a model's name, earned reward and
 * referral reward values into the three text views of the row layout. The list given to the
 * constructor is held and read on every call, so changes to it appear once the owner notifies the
 * adapter.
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
import com.a.gpademo.models.Myrewardpointmodel;

import java.util.ArrayList;

public class MypointRewardAdapter extends RecyclerView.Adapter<MypointRewardAdapter.MyviewhOlder> {
    ArrayList<Myrewardpointmodel> modelReward;
    Context context;
    public MypointRewardAdapter(ArrayList<Myrewardpointmodel> modelReward, Context context) {
        this.modelReward = modelReward;
        this.context = context;
    }

    @NonNull
    @Override
    public MyviewhOlder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
        // params without adding it yet, which RecyclerView does itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_itwm1,parent,false);
        return new MyviewhOlder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewhOlder holder, int position) {
        holder.textView3.setText(modelReward.get(position).getTextname());
        holder.textView4.setText(modelReward.get(position).getTextreward1());
        holder.textView6.setText(modelReward.get(position).getTextrewardref());
    }

    @Override
    public int getItemCount() {
        return modelReward.size();
    }

    public class MyviewhOlder extends RecyclerView.ViewHolder{
        TextView textView3;
        TextView textView4;
        TextView textView6;
        /**
         * The three views are looked up once per holder, so each bind only sets text.
         */
        public MyviewhOlder(@NonNull View itemView) {
            super(itemView);
            textView3 =itemView.findViewById(R.id.namereward);
            textView4 =itemView.findViewById(R.id.rewardearn);
            textView6 =itemView.findViewById(R.id.rewardref);

        
        }

    }
}
