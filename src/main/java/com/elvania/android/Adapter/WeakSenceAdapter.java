/*
 * Lists sentence rows for an owner that plays their audio. The owner calls setDateList for the
 * rows and setOnItemClickListener for the taps. onBindViewHolder fills the texts, resets the
 * speaker and wires both taps to that listener.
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

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.elvania.android.bean.SentenceFollowBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The week's weak sentences. A row tap reports the sentence, a speaker tap its position and
 * teacher audio. Every bind shows the idle speaker; a tapped speaker shows the playing one until
 * the owner rebinds the row (pause, completion, another source).
 */
public class WeakSenceAdapter extends RecyclerView.Adapter<WeakSenceAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts empty, so the adapter can be attached before any data arrives.
     */
    private List<SentenceFollowBean.SentenceDTO.WeekListDTO> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public WeakSenceAdapter(Context context) {
        this.context = context;
    }

    public void setDateList(List<SentenceFollowBean.SentenceDTO.WeekListDTO> list) {
        // The given list is kept, not copied. A null list gives zero rows.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public WeakSenceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_weak_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WeakSenceAdapter.ViewHolder holder, int position) {
        SentenceFollowBean.SentenceDTO.WeekListDTO dto = list.get(position);
        holder.english.setText(dto.getSentence());
        holder.chinese.setText(dto.getChinese_content());
        // Rebinding is the only way the icon returns to idle, so the owner stops the animation by
        // rebinding the row, for example with notifyItemChanged.
        Glide.with(context).load(R.drawable.img_laba_static).into(holder.play);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // A row tap passes the whole sentence record, not its position.
                onItemClickListener.onItemClick(dto);
            }
        });
        holder.play.setOnClickListener(v -> {
            // The playing icon is shown before the listener runs, even when no listener is set.
            Glide.with(context).load(R.drawable.img_laba).into(holder.play);
            if (onItemClickListener != null) {
                // The position is the one captured at bind time. The audio is the record's
                // resource_teacher.
                onItemClickListener.onImgClick(position, dto.getResource_teacher());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView english;
        TextView chinese;
        ImageView play;

        ViewHolder(View itemView) {
            super(itemView);
            english = itemView.findViewById(R.id.English);
            chinese = itemView.findViewById(R.id.Chinese);
            play = itemView.findViewById(R.id.play);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SentenceFollowBean.SentenceDTO.WeekListDTO dto);

        void onImgClick(int position, String audio);
    }
}
