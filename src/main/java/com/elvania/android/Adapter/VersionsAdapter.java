/*
 * Shows a list of strings as single-choice buttons. The row at selectedPosition gets the selected
 * background and white text, and every other row the plain style. Tapping a row makes it the
 * selection, redraws every row and then reports the position to the listener from setOnItemClick,
 * while noSelectStatue clears the selection. The initial selection comes from the constructor, and
 * the list is kept by reference.
 */
package com.elvania.android.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import java.util.ArrayList;

public class VersionsAdapter extends RecyclerView.Adapter<VersionsAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> list;
    /**
     * Index of the highlighted row; -1 or any index outside the list highlights nothing.
     */
    private int selectedPosition = 0;
    public interface onItemClick{
        void onItemClick(int position);
    }
    private onItemClick onItemClick;
    public VersionsAdapter(Context context, ArrayList<String> stringDate,int selectedPosition) {

        this.context = context;
        this.list = stringDate;
        this.selectedPosition = selectedPosition;
    }
    /**
     * Any value below zero fails the check in onBindViewHolder, so after this call every row draws
     * unselected until the next tap.
     */
    public void noSelectStatue() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public VersionsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_veision_item, null, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull VersionsAdapter.ViewHolder viewHolder, int i) {
        viewHolder.text.setText(list.get(i));
        // E.g. with selectedPosition 2 only row 2 is highlighted, and with -1 no row matches.
        if (selectedPosition == i && selectedPosition >=0){
            viewHolder.text.setBackgroundResource(R.drawable.version);
            viewHolder.text.setTextColor(Color.parseColor("#FFFFFFFF"));
        }else {
            viewHolder.text.setBackgroundResource(R.drawable.versions);
            viewHolder.text.setTextColor(Color.parseColor("#434665"));
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is updated and a full redraw requested before the listener runs;
                // the listener must be set before the first tap because it is called directly.
                selectedPosition = i;
                notifyDataSetChanged();
                onItemClick.onItemClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no bind reads from it.
        return list==null?0:list.size();
    }

    public void setOnItemClick(onItemClick listener){
       this.onItemClick=listener;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.relative)
        RelativeLayout relative;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
