/*
 * Builds rows for notification categories, each with a round image loaded through Picasso, a name,
 * a description, a date-time and an unread-count badge. getView inflates a new row per call, fills
 * it from the model at that position, and hides the badge card when the count text is exactly "0".
 */
package com.a.gpademo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.a.gpademo.R;
import com.a.gpademo.models.Notification_category_model;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class Notification_category_Adapter extends ArrayAdapter {
  private Activity activity;
  private ArrayList<Notification_category_model> notificationCategoryModelArrayList;
   /**
    * This field points at the counter of whichever row getView built last, not at any
    * particular category.
    */
   public TextView categorycounter;

    public Notification_category_Adapter(Activity activity, ArrayList<Notification_category_model> notificationCategoryModelArrayList) {
        // Passing the list to ArrayAdapter makes getCount follow it. The layout id only matters to
        // the superclass getView, which is overridden.
        super(activity,R.layout.notification_category_ui,notificationCategoryModelArrayList);
        this.activity=activity;
        this.notificationCategoryModelArrayList=notificationCategoryModelArrayList;

    }
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater layoutInflater=LayoutInflater.from(parent.getContext());
        // Every call inflates a new row and ignores convertView, so no state carries over between
        // rows.
        View view=layoutInflater.inflate(R.layout.notification_category_ui,null,false);
        CircleImageView circleImageViewcategory=view.findViewById(R.id.notification_category_image);
        TextView categoryname=view.findViewById(R.id.category_notification_name);
        TextView categorydes=view.findViewById(R.id.category_notification_description);
        TextView categorydateandtime=view.findViewById(R.id.category_notification_dateandtime);
        CardView cardViewbadgecounter=view.findViewById(R.id.cardViewbadgecounter);
        categorycounter=view.findViewById(R.id.textViewcountercategory);
        // Picasso loads the image asynchronously, so it appears in the row once fetched.
        Picasso.get().load(notificationCategoryModelArrayList.get(position).getNotification_category_image()).into(circleImageViewcategory);
        categoryname.setText(notificationCategoryModelArrayList.get(position).getTextviewcategoryname_notificatiion());
        categorydes.setText(notificationCategoryModelArrayList.get(position).getTextviewcategory_des_notification());
        categorydateandtime.setText(notificationCategoryModelArrayList.get(position).getTextviewcategory_dateandtime_notification());
        categorycounter.setText(notificationCategoryModelArrayList.get(position).getTextview_category_counter());
        // The badge is only ever hidden here. Because each row is freshly inflated, every other
        // row keeps the layout's default visibility, so a count of "3" shows the badge with 3
        // while "0" removes it and its space.
        if (notificationCategoryModelArrayList.get(position).getTextview_category_counter().equals("0")){
            cardViewbadgecounter.setVisibility(View.GONE);
        }
        return view;
    }
}
