/*
 * Shows home-screen categories as a RecyclerView of GIF images with captions. Binding reads two
 * resource ids from each CategoryModelHome and hands them to the holder's setdata and setdatatext.
 * A row tap reports its adapter position to the RecyclerInterfaceHome registered through
 * setonclick. setonclick must therefore be called before any row can be tapped.
 */
package com.a.gpademo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.Interface.RecyclerInterfaceHome;
import com.a.gpademo.R;
import com.a.gpademo.models.CategoryModelHome;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class CatogoryAdapterHome extends RecyclerView.Adapter<CatogoryAdapterHome.Viewholder> {

    ArrayList<CategoryModelHome>modelList;


    RecyclerInterfaceHome recycleinterface;


    public CatogoryAdapterHome(List<CategoryModelHome>modelList) {
        // The List is cast to ArrayList, so callers must pass an actual ArrayList or construction
        // throws ClassCastException.
        this.modelList = (ArrayList<CategoryModelHome>) modelList;

    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.home_catogary_adapter,parent,false);
        return new Viewholder(view);
    }
    /**
     * Sets the click callback used by every holder, including ones already created, because the
     * listener reads this field at tap time.
     */
    public void setonclick(RecyclerInterfaceHome recycleinterface){

        this.recycleinterface = recycleinterface;
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {

        // Both values are Android resource ids: a drawable for the image and a string resource for
        // the caption.
        int imagev=modelList.get(position).getImage();
        int giftext=modelList.get(position).getGiftext();


        holder.setdata(imagev);
        holder.setdatatext(giftext);

    }

    @Override
    public int getItemCount() {

        return modelList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {


        GifImageView imageView;
        TextView giftextview;


        public Viewholder(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.image_view);
            giftextview=itemView.findViewById(R.id.mainactvitygiftext);




            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it matches the item even after
                    // the list has shifted. recycleinterface is null until setonclick has been
                    // called.
                    recycleinterface.onclick(getAdapterPosition());

                }
            });



        }

        public void setdata(int resource) {
            imageView.setImageResource(resource);
        }
        public void setdatatext(int resource) {
            // setText(int) treats the value as a string resource id, so giftext must be an
            // R.string id rather than a number to display.
            giftextview.setText(resource);
        }






    }


}
