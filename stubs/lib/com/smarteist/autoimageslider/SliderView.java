package com.smarteist.autoimageslider;

// Stand-in for the autoimageslider library (not served by any registry): only the members this app calls.

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * Shows one page of its adapter at a time. With auto-cycle on, it moves to the next page every
 * scroll time, wrapping from the last page to the first. There is no swipe, indicator or page
 * animation: the indicator animation, transform animation and cycle direction are only stored,
 * and pages always advance forward.
 */
public class SliderView extends FrameLayout {

    private SliderViewAdapter<?> adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int currentPage;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;

    // Stored only (see above).
    private IndicatorAnimationType indicatorAnimation;
    private SliderAnimations transformAnimation;
    private int autoCycleDirection;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 0) {
                currentPage = (currentPage + 1) % adapter.getCount();
                showPage();
            }
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.setSliderView(null);
        }
        this.adapter = adapter;
        holder = null;
        currentPage = 0;
        adapter.setSliderView(this);
        showPage();
    }

    public void setIndicatorAnimation(IndicatorAnimationType animation) {
        indicatorAnimation = animation;
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        transformAnimation = animation;
    }

    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        handler.removeCallbacks(cycle);
        if (autoCycle) {
            handler.postDelayed(cycle, scrollTimeInSec * 1000L);
        }
    }

    public void startAutoCycle() {
        setAutoCycle(true);
    }

    void onDataSetChanged() {
        showPage();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoCycle(autoCycle);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    // Binds the current page into the one holder and shows it; shows nothing while the adapter is empty.
    private void showPage() {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            removeAllViews();
            return;
        }
        if (currentPage >= count) {
            currentPage = 0;
        }
        bind(adapter);
        if (holder.itemView.getParent() != this) {
            removeAllViews();
            addView(holder.itemView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @SuppressWarnings("unchecked")
    private <VH extends SliderViewAdapter.ViewHolder> void bind(SliderViewAdapter<VH> adapter) {
        if (holder == null) {
            holder = adapter.onCreateViewHolder(this);
        }
        adapter.onBindViewHolder((VH) holder, currentPage);
    }
}
