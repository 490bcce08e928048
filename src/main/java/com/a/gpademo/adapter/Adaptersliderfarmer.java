/*
 * Feeds images to an auto image slider. The adapter starts with an empty list, and callers append
 * items one at a time through addItem, which triggers a refresh of the slider. getCount reports
 * how many slides exist. onBindViewHolder loads the image of the slide at the given position with
 * Glide.
 */
package com.a.gpademo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.a.gpademo.R;
import com.a.gpademo.models.modelsliderfarmer;
import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class Adaptersliderfarmer extends
        SliderViewAdapter<Adaptersliderfarmer.SliderAdapterVH> {

    private List<modelsliderfarmer> mSliderItems = new ArrayList<>();
    private Context context;

    public Adaptersliderfarmer(Context context) {

        this.context = context;
    }

    public void addItem(modelsliderfarmer sliderItem) {
        this.mSliderItems.add(sliderItem);
        // notifyDataSetChanged after each add makes the slider rebuild its pages, so adding many
        // items in a row refreshes it once per item.
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // The slide layout is inflated with a null root, so attributes that need a parent's layout
        // params are not applied to the root view.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.sliderimage_farmer, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        final modelsliderfarmer sliderItem = mSliderItems.get(position);

        // Glide.with(itemView) ties the request to that view's lifecycle. fitCenter scales the
        // whole image to fit inside the ImageView without cropping.
        Glide.with(viewHolder.itemView)
                .load(sliderItem.getImage())
                .fitCenter()
                .into(viewHolder.slider);

    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderItems.size();
    }

    /**
     * Keeps the slide's root view and its ImageView so binding only has to start a Glide load.
     */
    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        View itemView;
        ImageView slider;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            slider = itemView.findViewById(R.id.imagelsider_farmer);
            this.itemView = itemView;
        }
    }

}
