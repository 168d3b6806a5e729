/*
 * Shows up to three picked photos in a RecyclerView, with an add tile after them while fewer than
 * three are picked. getItemCount and onBindViewHolder follow the same layout: with n photos there
 * are n+1 rows when n is below 3, and exactly 3 rows when n is 3. Taps go to one listener with a
 * type code: 1 for the add tile and 2 for a photo's close button.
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
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<LocalMedia> list;
    private Context context;

    public PhotoAdapter(List<LocalMedia> data, Context context) {
        this.list = data;
        this.context = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.photo_pop, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holders, int position) {
        ViewHolder holder = (ViewHolder) holders;
        // Example with two photos: rows 0 and 1 load each photo's compressed path and show close;
        // row 2 equals list.size(), so it becomes the add tile.
        if (list.size() > 0) {
            if (list.size() == 3) {
                holder.close.setVisibility(View.VISIBLE);
                Glide.with(context).load(list.get(position).getCompressPath()).into(holder.img);
            } else {
                if (position == list.size()) {
                    holder.close.setVisibility(View.GONE);
                    // Clearing the Glide request first stops a pending load from a recycled photo
                    // row from landing on the add tile.
                    Glide.with(context).clear(holder.img);
                    holder.img.setBackgroundResource(R.mipmap.add);
                } else {
                    holder.close.setVisibility(View.VISIBLE);
                    Glide.with(context).load(list.get(position).getCompressPath()).into(holder.img);
                }
            }
        } else {
            holder.close.setVisibility(View.GONE);
            Glide.with(context).clear(holder.img);
            holder.img.setBackgroundResource(R.mipmap.add);
        }
        // The row click is reset on every bind so a holder recycled from the add tile does not
        // keep its add action when it shows a photo.
        holders.itemView.setOnClickListener(null);
        if (list.size() < 3) {
            if (position == list.size()) {
                holders.itemView.setOnClickListener(view -> {
                    onItemClick.onItemClickLister(position, 1);
                });
            }
        }
        if (list.size() > 0) {
            // On the add tile this listener is also set when photos exist, but close is GONE
            // there, so it gets no taps.
            holder.close.setOnClickListener(view -> {
                onItemClick.onItemClickLister(position, 2);
            });

        }

    }

    @Override
    public int getItemCount() {
        if (list.size() > 0) {
            if (list.size() == 3) {
                return list.size();
            } else {
                return list.size() + 1;
            }
        } else {
            return 1;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.close)
        ImageView close;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private onItemClickLister onItemClick;

    public void setOnItemClick(PhotoAdapter.onItemClickLister onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClickLister {
        void onItemClickLister(int position, int type);
    }
}
