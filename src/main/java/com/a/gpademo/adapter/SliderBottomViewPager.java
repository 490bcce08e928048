/*
 * Supplies the auto image slider with image-only pages built from SchemeRewardModel items, each
 * loaded with Glide and scaled to fit. The caller adds items one at a time through addItem, and
 * every addition triggers a full refresh. Binding only reads the item at the requested position.
 */
package com.a.gpademo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.a.gpademo.R;
import com.a.gpademo.models.SchemeRewardModel;
import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

public class SliderBottomViewPager extends SliderViewAdapter<SliderBottomViewPager.MyviewHolder> {


    Context context;
    ArrayList<SchemeRewardModel> slideritems = new ArrayList<>();

    public SliderBottomViewPager(Context context) {
        this.context = context;
    }

    public void addItem(SchemeRewardModel sliderItem) {
        this.slideritems.add(sliderItem);
        // Every call refreshes all pages, so adding n items in a loop refreshes n times.
        notifyDataSetChanged();
    }

    @Override
    public SliderBottomViewPager.MyviewHolder onCreateViewHolder(ViewGroup parent) {
        View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_dashborad_design,null);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(SliderBottomViewPager.MyviewHolder holder, final int position) {
        final SchemeRewardModel sliderItem = slideritems.get(position);
        // This Glide request is scoped to the constructor's context rather than the page view, so
        // its lifetime follows that context.
        Glide.with(context).load(sliderItem.getImage()).fitCenter().into(holder.slider);
    }


    @Override
    public int getCount() {
        return slideritems.size();
    }




    class MyviewHolder extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView slider;


        public MyviewHolder(View itemView) {
            super(itemView);
            slider=itemView.findViewById(R.id.imagelsider_farmer);
            this.itemView = itemView;

        }
    }
}
