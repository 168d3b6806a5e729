/*
 * Shows pictures from PicturelistDTO entries in rows and marks those whose selected flag is "1"
 * with an icon. A tap reaches the listener only when the row's flag is "0", so tapping a selected
 * picture does nothing.
 */
package com.elvania.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class SexBoyAdapter extends RecyclerView.Adapter<SexBoyAdapter.ViewHolder> {
    private Context context;
    private List<PicturelistDTO> list;

    public SexBoyAdapter(Context context, List<PicturelistDTO> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public SexBoyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sex_item, null);

        return new SexBoyAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // dontAnimate turns off Glide's transition, so a recycled row shows its new picture at
        // once when the list is refreshed.
        Glide.with(context).load(list.get(position).getPicture()).dontAnimate().into(holder.head);
        // Any flag other than "1" hides the icon, which also resets recycled rows. getSelected
        // must not return null, or equals throws.
        if (list.get(position).getSelected().equals("1")){
            holder.icon.setVisibility(View.VISIBLE);
        }else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(view -> {
            //          1 被选中
            if (list.get(position).getSelected().equals("0")){
                onItemClick.onItemClick(position);
            }

        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Uses the position as the id; RecyclerView reads it only when stable ids are turned on with
     * setHasStableIds.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head)
        ImageView head;
        @BindView(R.id.icon)
        ImageView icon;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private SexBoyAdapter.onItemClick onItemClick;

    public void setOnItemClick(SexBoyAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClick {
        void onItemClick(int position);
    }

}
