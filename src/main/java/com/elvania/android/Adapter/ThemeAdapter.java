/*
 * Lists theme entries in a RecyclerView. Each row shows the entry's picture, title, subtitle, word
 * count and a free or VIP badge, and tapping a row reports its position to the listener given to
 * setOnItemClick. The list is held by reference from the constructor, so the caller owns it and
 * must notify the adapter after changing it. The same context inflates rows and drives Glide image
 * loading.
 */
package com.elvania.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.elvania.android.bean.ThemeLIstBean;

import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ViewHolder> {

    private List<ThemeLIstBean.DataDTO.ListDTO> list;
    private Context context;
    public interface onItemClick{
        void onItemClick(int position);
    }

    /**
     * Called with the row position on tap; it must be set before the first tap because the click
     * handler calls it directly.
     */
    private onItemClick onItemClick;
    public ThemeAdapter(Context context, List<ThemeLIstBean.DataDTO.ListDTO> list){
        this.context = context;
        this.list = list;

    }
    @NonNull
    @Override
    public ThemeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_themeitem,null,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeAdapter.ViewHolder holder, int position) {
        Glide.with(context).load(list.get(position).getPicture()).into(holder.back);
        // Each bind replaces the row's click listener, so the position passed is the one captured
        // at the latest bind.
        holder.itemView.setOnClickListener(view -> {
            onItemClick.onItemClick(position);
        });
        holder.word.setText(list.get(position).getTitle());
        holder.sentence.setText(list.get(position).getSub_title());
        // Appends a fixed suffix to the word count, so a count of 12 shows as 12 followed by that
        // suffix.
        holder.num.setText(list.get(position).getWord_number()+"词");
        // is_free is compared as text, so only a value whose string form is "2" gets the free
        // badge; e.g. 2 shows free, 1 shows VIP.
        if (String.valueOf(list.get(position).getIs_free()).equals("2")){
            holder.them_vip.setBackgroundResource(R.mipmap.free);
        }else {
            holder.them_vip.setBackgroundResource(R.mipmap.vip);
        }
    }

    @Override
    public int getItemCount() {
        // The list is read without a null check, so the constructor must receive a non-null list.
        return list.size();
    }

    public void setOnItemClick(onItemClick listener){
        this.onItemClick=listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.back)
        ImageView back;
        @BindView(R.id.en)
        ImageView en;
        @BindView(R.id.sentence)
        TextView sentence;
        @BindView(R.id.word)
        TextView word;
        @BindView(R.id.num)
        TextView num;
        @BindView(R.id.them_vip)
        ImageView them_vip;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
