/*
 * Shows volume names and keeps one of them selected. Binding colours each row by selectedPosition,
 * and a row tap moves that index, rebinds all rows and tells the optional listener.
 */
package com.elvania.android.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.stagekids.app.elvania.android.R;

import java.util.ArrayList;

/**
 * Single-choice row of volume names, where the row at selectedPosition is drawn highlighted.
 */
public class VolumeAdapter extends RecyclerView.Adapter<VolumeAdapter.ViewHolder> {
    private Context context;
    private ArrayList<String> list;
    /**
     * Set from the constructor. An index outside the list, such as -1, leaves no row highlighted.
     */
    private int selectedPosition = 0;
    private onItemClick onItemClick;

    public VolumeAdapter(Context context, ArrayList<String> list, int selectedPosition) {
        this.context = context;
        this.list = list;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public VolumeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's XML layout params are not applied.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_age_item, null);
        return new VolumeAdapter.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(VolumeAdapter.ViewHolder holder, int position) {
        holder.text.setText(list.get(position));
        // Selected: "version" background with white text. Others: "versions" background with
        // #434665 text.
        if (selectedPosition == position) {
            holder.text.setBackgroundResource(R.drawable.version);
            holder.text.setTextColor(Color.parseColor("#FFFFFFFF"));
        } else {
            holder.text.setBackgroundResource(R.drawable.versions);
            holder.text.setTextColor(Color.parseColor("#434665"));
        }
        holder.itemView.setOnClickListener(v -> {
            // Example: selectedPosition is 0 and row 2 is tapped. The index becomes 2, every row
            // rebinds so row 2 lights and row 0 goes plain, and the listener gets 2.
            selectedPosition = position;
            notifyDataSetChanged();
            // The listener is optional. Without one, the tap only moves the highlight.
            if (onItemClick != null) {
                onItemClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        ViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
        }
    }

    public void setOnItemClick(VolumeAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClick {
        void onItemClick(int position);
    }
}
