/*
 * Shows a list of string flags as a row of images. setDateList supplies the list, and each row
 * loads a selected or an unselected picture depending on whether its flag equals "1". The context
 * passed to the constructor is used both to inflate rows and as the Glide context, and binding
 * skips image loading when it is null.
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

public class StartAdapter extends RecyclerView.Adapter {

    Context context;
    List<String> list;
    public StartAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list by reference and redraws every row; passing null empties the adapter
     * because getItemCount treats a null list as zero rows.
     */
    public void setDateList(List<String> list){
        this.list = list;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       // Inflating with a null parent means the row does not get layout parameters from the
       // RecyclerView.
       View view = LayoutInflater.from(context).inflate(R.layout.item_start,null,false);
       RecyclerView.ViewHolder holder = new ViewHolder(view);
       return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Any value other than "1", including null, picks the unselected picture; e.g. the list
        // ["1", "0"] draws a selected image followed by an unselected one.
        int student = 0;
        if (context != null){
            if ("1".equals(list.get(position))){
                student = R.mipmap.img_start_select;
            }else {
                student = R.mipmap.img_start_noselect;
            }
            Glide.with(context).load(student).into(viewHolder.img_start);
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * Non-static inner holder; ButterKnife.bind fills img_start through the matching binding class
     * when the holder is built.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_start)
        ImageView img_start;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
