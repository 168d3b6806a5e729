/*
 * Shows a list of words as RecyclerView rows with a picture, the word and its Chinese meaning, and
 * reports row taps by position to a listener set through setOnItemClick. Each row holds two pairs
 * of text views, text with chinese and text2 with chinese2. After layout, a listener measures the
 * word against text2's width and leaves only one pair visible. The list is kept by reference, so
 * the caller must notify the adapter after changing it.
 */
package com.elvania.android.Adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.elvania.android.bean.WordlistDTO;

import java.util.List;

public class HomeWorkAdapter extends RecyclerView.Adapter<HomeWorkAdapter.ViewHolder> {
    private Context context;
    private List<WordlistDTO> list;

    public HomeWorkAdapter(Context context, List<WordlistDTO> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public HomeWorkAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_word_item, null);

        return new HomeWorkAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // chinese is filled straight away so the row shows the meaning before the layout pass; the
        // listener below may hide it and use chinese2 instead.
        holder.chinese.setText(list.get(position).getWord_chinese());
        // Runs once after layout, so text2.getWidth() is the laid-out width rather than 0 from
        // before measuring. It removes itself, so no listener outlives the row.
        if (holder.layoutListener != null) {
            holder.text.getViewTreeObserver().removeOnGlobalLayoutListener(holder.layoutListener);
        }
        holder.layoutListener = () -> {
            holder.text.getViewTreeObserver().removeOnGlobalLayoutListener(holder.layoutListener);
            holder.text2.setText(list.get(position).getWord_name());
            //获取Paint和文本大小
            TextPaint paint = holder.text2.getPaint();
            paint.setTextSize(holder.text2.getTextSize());
            // Example: if the word measures 180 px with text2's paint and text2 is 150 px wide,
            // the first branch shows the text/chinese pair; at 120 px the else branch keeps
            // text2/chinese2.
            int text_width = (int) paint.measureText(list.get(position).getWord_name());
            int content_width = holder.text2.getWidth();
            if (text_width > content_width) {
                holder.text2.setVisibility(View.GONE);
                holder.text.setVisibility(View.VISIBLE);
                holder.text.setText(list.get(position).getWord_name());
                holder.chinese2.setVisibility(View.GONE);
                holder.chinese.setVisibility(View.VISIBLE);
                holder.chinese.setText(list.get(position).getWord_chinese());
            } else {
                holder.text2.setVisibility(View.VISIBLE);
                holder.text.setVisibility(View.GONE);
                holder.text2.setText(list.get(position).getWord_name());
                holder.chinese.setVisibility(View.GONE);
                holder.chinese2.setVisibility(View.VISIBLE);
                holder.chinese2.setText(list.get(position).getWord_chinese());
            }

        };
        holder.text.getViewTreeObserver().addOnGlobalLayoutListener(holder.layoutListener);

        Glide.with(context).load(list.get(position).getWord_picture()).into(holder.img);
        // The position is captured at bind time, and setOnItemClick must be called before any row
        // is tapped because the listener is called without a null check.
        holder.itemView.setOnClickListener(view -> {
            onItemClick.onItemClick(position);
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgs)
        ImageView img;
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.chinese)
        TextView chinese;
        @BindView(R.id.text2)
        TextView text2;
        @BindView(R.id.chinese2)
        TextView chinese2;
        /**
         * Keeps the listener added in onBindViewHolder so the next bind of this holder can remove
         * it.
         */
        ViewTreeObserver.OnGlobalLayoutListener layoutListener;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private onItemClick onItemClick;

    public void setOnItemClick(HomeWorkAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClick {
        void onItemClick(int position);
    }

}
