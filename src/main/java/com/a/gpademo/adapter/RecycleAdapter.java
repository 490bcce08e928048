/*
 * Shows a list of animated GIF tiles with captions, where both the image and the caption are
 * Android resource ids held by the models. Taps are reported to a listener set through setonclick.
 * onBindViewHolder passes the ids to the holder, which applies them through setImageResource and
 * setText.
 */
package com.a.gpademo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.R;
import com.a.gpademo.Recycleinterface;
import com.a.gpademo.models.Model;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.Viewholder> {
    ArrayList<Model> modelList;
     Recycleinterface recycleinterface;
    public RecycleAdapter(List<Model> modelList) {
        // The cast requires the caller to pass an ArrayList, since any other List type fails with
        // ClassCastException here. The list is held, not copied.
        this.modelList = (ArrayList<Model>) modelList;
    }

    /**
     * Must be called before any row is tapped, because the holder's click handler calls
     * recycleinterface directly.
     */
    public void setonclick(Recycleinterface recycleinterface) {
        this.recycleinterface = recycleinterface;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleadapter,parent,false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        int imagev = modelList.get(position).getImage();
       int giftext =  modelList.get(position).getGiftext();
        holder.setdata(imagev);
        holder.setdatatext(giftext);
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder
    {
        GifImageView imageView;
        TextView giftextview;
        public Viewholder(@NonNull View itemView) {
            super(itemView);
           imageView = itemView.findViewById(R.id.image_view);
           giftextview = itemView.findViewById(R.id.mainactvitygiftext);

           // The click listener is set once per holder rather than per bind, so it reads the
           // position at tap time.
           itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // getAdapterPosition gives the row's current position when tapped and can be
                   // RecyclerView.NO_POSITION, which is -1, during a layout change. The value is
                   // passed on as is.
                   recycleinterface.onclick(getAdapterPosition());
               }
           });
        }
        public void setdata(int resource){
            imageView.setImageResource(resource);
        }
        public void setdatatext(int resource)
        {
            // setText(int) treats the value as a string resource id, so giftext must name a string
            // resource, not a number to display.
            giftextview.setText(resource);
        }
    }

}
