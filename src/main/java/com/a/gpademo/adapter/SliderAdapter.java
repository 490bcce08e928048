/*
 * Supplies the auto image slider with pages that each show a Glide-loaded image and a white
 * caption. Items are appended one at a time through addItem2, and each call refreshes the whole
 * slider. Nothing removes or replaces items, so the adapter starts empty and only grows.
 */
package com.a.gpademo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.gpademo.R;
import com.a.gpademo.models.SliderItem2;
import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterVH> {

    private Context context;
    /**
     * The list starts empty, so the slider shows no pages until addItem2 is called.
     */
    private List<SliderItem2> mSliderItems2 = new ArrayList<>();

    public SliderAdapter(Context context) {
        this.context = context;
    }

    public void addItem2(SliderItem2 sliderItem2) {
        this.mSliderItems2.add(sliderItem2);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // The layout is inflated without a parent, so layout params on its root that depend on a
        // parent are not applied.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.slidingimages_layout1, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        final SliderItem2 sliderItem2 = mSliderItems2.get(position);

        viewHolder.textViewDescription1.setText(sliderItem2.getDescription1());
        // setTextSize(float) takes scale-independent pixels. Size and color are reapplied on every
        // bind, so a reused page keeps no other styling.
        viewHolder.textViewDescription1.setTextSize(16);
        viewHolder.textViewDescription1.setTextColor(Color.WHITE);
        // Glide is tied to the page view, so the request follows that view's lifetime. fitCenter
        // scales the image to fit inside the view without cropping.
        Glide.with(viewHolder.itemView)
                .load(sliderItem2.getImageUrl1())
                .fitCenter()
                .into(viewHolder.imageViewBackground1);
    }

    @Override
    public int getCount() {

        return mSliderItems2.size();
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView1;
        ImageView imageViewBackground1;
        TextView textViewDescription1;


        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground1 = itemView.findViewById(R.id.iv_auto_image_slider1);

            textViewDescription1 = itemView.findViewById(R.id.tv_auto_image_slider1);

            this.itemView1 = itemView;


        }
    }
}
