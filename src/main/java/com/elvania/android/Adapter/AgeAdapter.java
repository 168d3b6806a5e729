/*
 * Shows a list of strings as single-choice rows: the row at selectedPosition gets the version
 * background and white text, and every other row gets versions and a dark text colour. Tapping a
 * row stores its position, asks the list to rebind every row so the old highlight clears, and then
 * reports the position to the listener. The starting selection comes from the constructor, and a
 * value outside the list's range highlights no row.
 */
package com.elvania.android.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import java.util.ArrayList;

public class AgeAdapter extends RecyclerView.Adapter<AgeAdapter.ViewHolder> {
    private Context context;
    private ArrayList<String> list;
    /**
     * The initial 0 is always overwritten by the constructor argument.
     */
    private int selectedPosition = 0;

    public AgeAdapter(Context context, ArrayList<String> list, int selectedPosition) {
        this.context = context;
        this.list = list;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public AgeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_age_item, null);
        return new AgeAdapter.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(AgeAdapter.ViewHolder holder, int position) {
        holder.text.setText(list.get(position));
        // Both branches set both the background and the colour, so a recycled view never keeps an
        // old highlight.
        if (selectedPosition == position) {
            holder.text.setBackgroundResource(R.drawable.version);
            holder.text.setTextColor(Color.parseColor("#FFFFFFFF"));
        } else {
            holder.text.setBackgroundResource(R.drawable.versions);
            holder.text.setTextColor(Color.parseColor("#434665"));
        }
        //事件
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = position;
            // A full rebind moves the highlight from the old row to the new one.
            notifyDataSetChanged();
            // Runs after the selection changes, with no null check, so setOnItemClick must be
            // called before any tap.
            onItemClick.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(butterknife.R.id.text)
        TextView text;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Set only through setOnItemClick; null until then.
     */
    private onItemClick onItemClick;

    public void setOnItemClick(AgeAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClick {
        void onItemClick(int position);
    }
}
