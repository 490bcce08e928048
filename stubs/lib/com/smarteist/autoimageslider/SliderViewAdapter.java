package com.smarteist.autoimageslider;

// Stand-in for the autoimageslider library (not served by any registry): only the members this app calls.

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the pages of a SliderView: a holder made once, bound to each page as it is shown.
 */
public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    // The slider showing this adapter, told when the data changes.
    private SliderView sliderView;

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public abstract int getCount();

    public void notifyDataSetChanged() {
        if (sliderView != null) {
            sliderView.onDataSetChanged();
        }
    }

    void setSliderView(SliderView sliderView) {
        this.sliderView = sliderView;
    }

    public abstract static class ViewHolder {
        public View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
