/*
 * Feeds a ViewPager2 with one page per reward model. Each page is a rounded image that Glide loads
 * from the model's image value. The page count is the list's size, read on each call, so the list
 * stays owned by the caller. Pages are created from the parent's context, while image loads use
 * the context passed in.
 */
package com.a.gpademo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.a.gpademo.R;
import com.a.gpademo.models.NewPointSchemeSliderRewardModel;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * A ViewPager2 slider of scheme reward images, one page per reward. The list is not grown, so
 * the automatic advance stops at the last page.
 */
public class NewPointSchemeSliderRewardAdapter extends RecyclerView.Adapter<NewPointSchemeSliderRewardAdapter.SliderViewHolder> {

    /**
     * The caller's list is held by reference, so changes to it need an adapter notification before
     * pages update.
     */
    ArrayList<NewPointSchemeSliderRewardModel> slideritems;
    ViewPager2 viewPager2;
    Context context;

    public NewPointSchemeSliderRewardAdapter(ArrayList<NewPointSchemeSliderRewardModel> slideritems, ViewPager2 viewPager2, Context context) {
        this.slideritems = slideritems;
        this.viewPager2 = viewPager2;
        this.context = context;
    }

    @NonNull
    @Override
    public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context; the context field is used only for Glide.
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.slideractiveschemeadapterlayout, parent, false);
        return new SliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SliderViewHolder holder, int position) {
        // Glide.with(context) ties the load to that context's lifecycle. Loading into a recycled
        // view cancels the request that view had before, so a reused page does not get an old
        // image.
        Glide.with(context).load(slideritems.get(position).getImage()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return slideritems.size();
    }

    public class SliderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found by the roundedimageview id in slideractiveschemeadapterlayout.
         */
        private RoundedImageView imageView;

        public SliderViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.roundedimageview);
        }
    }
}
