/*
 * Binds one string per row into a single TextView, in list order.
 */
package com.elvania.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.stagekids.app.elvania.android.R;

import java.util.List;

/**
 * One text row per further line of a word's definition.
 */
public class DerailsAdapter extends RecyclerView.Adapter<DerailsAdapter.ViewHolder> {
    private Context context;
    private List<String> list;

    /**
     * Keeps the caller's list itself. Later changes to it show after a notify call.
     */
    public DerailsAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public DerailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView's layout params apply
        // to the row.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_derails_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DerailsAdapter.ViewHolder holder, int position) {
        holder.text.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }
}
