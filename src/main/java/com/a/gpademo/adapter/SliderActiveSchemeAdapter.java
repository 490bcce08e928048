/*
 * Feeds a ViewPager2 with scheme images loaded by Glide. Tapping an image opens PointSchemeDetail
 * with that item's id. Binding the second-to-last page posts a Runnable to the ViewPager2 that
 * appends the list to itself and refreshes, so pages keep appearing ahead of the user. The list is
 * the caller's own ArrayList and grows in place.
 */
package com.a.gpademo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.a.gpademo.PointSchemeDetail;
import com.a.gpademo.R;
import com.a.gpademo.models.ActiveSchemeModel;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class SliderActiveSchemeAdapter extends RecyclerView.Adapter<SliderActiveSchemeAdapter.SliderViewHolder> {

    ArrayList<ActiveSchemeModel> slideritems;
    ViewPager2 SliderActiveScheme;
    Context context;

    // Doubles the list so the slider can keep scrolling endlessly
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // addAll copies the argument to an array before appending, so adding the list to
            // itself doubles it (4 items become 8) instead of looping.
            slideritems.addAll(slideritems);
            // A full refresh is used because every index past the old end is new, and it runs
            // later on the UI thread, outside the binding pass.
            notifyDataSetChanged();
        }
    };


    public SliderActiveSchemeAdapter(ArrayList<ActiveSchemeModel> slideritems, ViewPager2 SliderActiveScheme, Context context) {
        this.slideritems = slideritems;
        this.SliderActiveScheme = SliderActiveScheme;
        this.context = context;
    }



    @NonNull
    @Override
    public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =LayoutInflater.from(parent.getContext()).
                inflate(R.layout.slideractiveschemeadapterlayout,parent,false);
        return new SliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SliderViewHolder holder, int position) {


        Glide.with(context).load(slideritems.get(position).getImage()).into(holder.imagelsider_active_scheme);

        holder.imagelsider_active_scheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,PointSchemeDetail.class);
                // The id comes from the position captured when this page was bound and travels
                // under the extra key "scheme_id".
                intent.putExtra("scheme_id",slideritems.get(position).getId());
                view.getContext().startActivity(intent);
            }
        });
        // With 4 items, binding position 2 posts the Runnable, and after doubling to 8 the next
        // trigger is position 6. Posting instead of running it here matters because RecyclerView
        // rejects data-change notifications made while it is binding or laying out.
        if (position==slideritems.size()-2)
        {
            SliderActiveScheme.post(runnable);
        }
    }


    @Override
    public int getItemCount() {
        return slideritems.size();
    }

    public class SliderViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView imagelsider_active_scheme;

        public SliderViewHolder(@NonNull View itemView) {
            super(itemView);

             imagelsider_active_scheme=itemView.findViewById(R.id.roundedimageview);

        }
    }



}
