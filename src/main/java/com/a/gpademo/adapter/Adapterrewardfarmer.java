/*
 * Shows modelrewardfarmer entries in a RecyclerView, one card per reward. onCreateViewHolder
 * inflates myreward_farmer_recyclerdesgin and the viewholder caches its three TextViews.
 * onBindViewHolder copies the reward name, amount and the value returned by getReward1() into
 * them. The item count is the size of the list given to the constructor.
 */
package com.a.gpademo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.R;
import com.a.gpademo.models.modelrewardfarmer;

import java.util.ArrayList;
import java.util.Random;

public class Adapterrewardfarmer extends RecyclerView.Adapter<Adapterrewardfarmer.viewholder> {
    Context context;
    ArrayList<modelrewardfarmer> model;


    public Adapterrewardfarmer(Context context, ArrayList<modelrewardfarmer> model ){
        this.context=context;
        this.model=model;

    }
    @NonNull
    @Override
    public Adapterrewardfarmer.viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against parent without attaching, which is what RecyclerView expects
        // from onCreateViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.myreward_farmer_recyclerdesgin, parent, false);
        return new Adapterrewardfarmer.viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Adapterrewardfarmer.viewholder holder, int position) {
        holder.rewardname.setText(model.get(position).getRewardname());
        holder.rewardamout.setText(model.get(position).getRewardamout());
        // The rewardcode TextView (id rewardref_farmer) is filled from getReward1().
        holder.rewardcode.setText(model.get(position).getReward1());
        Random random = new Random();


    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    /**
     * Looks up the name, amount and code TextViews once per inflated row, so rebinding a recycled
     * row only sets text.
     */
    public class viewholder extends RecyclerView.ViewHolder {
        TextView
                rewardname,
                rewardamout,
                rewardcode;

        CardView rewardcard;

        public viewholder(@NonNull View itemView) {
            super(itemView);

            rewardname=itemView.findViewById(R.id.namereward_farmer);
            rewardamout=itemView.findViewById(R.id.rewardearn_farmer);
            rewardcode=itemView.findViewById(R.id.rewardref_farmer);


        }
    }
}
