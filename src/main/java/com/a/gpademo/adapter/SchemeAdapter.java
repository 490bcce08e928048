/*
 * Binds a list of scheme records to RecyclerView rows, showing each record's date and scheme text,
 * and reports row taps to the caller through the recyclerinterfacescheme callback. The context,
 * list and callback all come in through the constructor, and the list is held by reference. The
 * caller owns the list and must notify the adapter after changing it.
 */
package com.a.gpademo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.a.gpademo.Interface.recyclerinterfacescheme;
import com.a.gpademo.R;
import com.a.gpademo.models.schememodel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SchemeAdapter extends RecyclerView.Adapter<SchemeAdapter.ViewHolder> {

    Context context;
    List<schememodel> schememodels;

    recyclerinterfacescheme recyclerinterfacescheme;

    public SchemeAdapter(Context context, List<schememodel> schememodels,recyclerinterfacescheme recyclerinterfacescheme) {
        this.context = context;
        this.schememodels = schememodels;
        this.recyclerinterfacescheme=recyclerinterfacescheme;
    }

    @NonNull
    @Override
    public SchemeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView, which then attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.schemerecycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SchemeAdapter.ViewHolder holder, final int position) {
        holder.date.setText(schememodels.get(position).getData());
        holder.scheme.setText(schememodels.get(position).getScheme());
        Picasso.get().load(schememodels.get(position).getPdf());

    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list directly, so an empty list shows no rows.
        return schememodels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView scheme;
        ImageView pdf_file;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.date_and_time);
            scheme = itemView.findViewById(R.id.scheme_text);
            pdf_file = itemView.findViewById(R.id.pdf_image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind, so it stays
                    // correct after items move. It can be RecyclerView.NO_POSITION (-1) while a
                    // row is being removed, and the callback receives that value unchanged.
                    recyclerinterfacescheme.OnItemClick(getAdapterPosition());
                }
            });
        }

    }
}
