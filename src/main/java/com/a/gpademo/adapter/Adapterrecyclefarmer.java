/*
 * Shows modelrecylefarmer entries in a RecyclerView, each row pairing a GIF image with a caption
 * and playing a slide-in animation when bound. Row taps are forwarded to the Recycleinterface
 * given at construction with the row's current adapter position.
 */
package com.a.gpademo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.R;
import com.a.gpademo.Recycleinterface;
import com.a.gpademo.models.modelrecylefarmer;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class Adapterrecyclefarmer extends   RecyclerView.Adapter<Adapterrecyclefarmer.ViewHolder>{
    ArrayList<modelrecylefarmer> model;
    Context context;
    private Recycleinterface recycleinterface;

    public Adapterrecyclefarmer (ArrayList<modelrecylefarmer>model , Context context, Recycleinterface recycleinterface){
        this.model = model;
        this.context=context;
        this.recycleinterface=recycleinterface;
    }

    @NonNull
    @Override
    public Adapterrecyclefarmer.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated from recyleview_farme_desgin with the parent's layout params but not
        // attached; RecyclerView adds them itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recyleview_farme_desgin,parent,false);
        return new Adapterrecyclefarmer.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Adapterrecyclefarmer.ViewHolder holder, int position) {
        // getImage() is a resource id. Setting it on a GifImageView lets a GIF resource animate
        // rather than show a still frame.
        holder.image.setImageResource(model.get(position).getImage());
        holder.farmergiftext.setText(model.get(position).getFarmergiftext());

        // The animation is loaded and started on every bind, so recycled rows replay the slide-in
        // each time they scroll back into view.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.recylcer_slide_in);
        holder.itemView.startAnimation(animation);



    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        GifImageView image;
        TextView farmergiftext;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.image_view_farmer);
            farmergiftext=itemView.findViewById(R.id.farmergiftext);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() reads the position at click time rather than at bind
                    // time, so it stays correct after items shift. It returns
                    // RecyclerView.NO_POSITION (-1) if the row is no longer bound to an item.
                    recycleinterface.onclick(getAdapterPosition());

                }
            });
        }
    }



}
