/*
 * Shows ModelReward entries in a RecyclerView, one row per entry. onCreateViewHolder inflates a
 * row_itwm1 layout and its Viewholder looks up the three TextViews once. onBindViewHolder copies
 * the name, earned reward and referral reward of the item at the given position into those cached
 * views. The item count comes straight from the list passed to the constructor.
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
import com.a.gpademo.models.ModelReward;

import java.util.ArrayList;

public class AdapterReward  extends RecyclerView.Adapter<AdapterReward.Viewholder> {
    ArrayList<ModelReward> modelReward;
    Context context;
    public AdapterReward(ArrayList<ModelReward> modelReward,Context context)
    {
        this.modelReward =modelReward;
        this.context = context;

    }
    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the RecyclerView's layout
        // params but leaves adding it to the RecyclerView.
        View  view = LayoutInflater.from(context).inflate(R.layout.row_itwm1, parent, false);

        return  new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
       Context context=holder.itemView.getContext();

        // textView3, textView4 and textView6 map to namereward, rewardearn and rewardref
        // respectively.
        holder.textView3.setText(modelReward.get(position).getTextname());
        holder.textView4.setText(modelReward.get(position).getTextreward1());
        holder.textView6.setText(modelReward.get(position).getTextrewardref());

    }

    @Override
    public int getItemCount()
    {
        return modelReward.size();
    }


    /**
     * Holds the three TextViews found once per inflated row, so binding a recycled row needs no
     * further findViewById calls.
     */
    class Viewholder extends RecyclerView.ViewHolder
    {
        TextView textView3,textView4,textView6;
        public Viewholder (View itemView){
            super(itemView);
            textView3=itemView.findViewById(R.id.namereward);
            textView4=itemView.findViewById(R.id.rewardearn);
            textView6=itemView.findViewById(R.id.rewardref);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemView.setOnClickListener(this);
                }
            });

        }

    }



}
