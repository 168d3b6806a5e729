/*
 * Lists units, one row per entry of data. Each row shows the unit name, the unit's words joined
 * with four spaces, and a completion badge when is_complete is 1. Row taps go to the listener set
 * through setOnItemClick. Taps on obey or goheart instead post a ScheduleBen(10, position) on the
 * default EventBus, so whichever subscriber is registered handles those.
 */
package com.elvania.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.UniLIstBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HeartAdapter extends RecyclerView.Adapter<HeartAdapter.ViewHolder> {

    private onItemClick onItemClick;
    private Context context;

    /**
     * Must be non-null; its size is the row count. Each entry's words list must also be non-null.
     */
    private List<UniLIstBean.DataBean> data;

    public HeartAdapter(Context context , List<UniLIstBean.DataBean> data){

        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_heart_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.unit.setText(data.get(position).getName());
        List<UniLIstBean.DataBean.WordsBean> words = data.get(position).getWords();
        // Each word is followed by four spaces, so "cat" and "dog" give "cat    dog    ", trailing
        // spaces included. An empty words list gives an empty string.
        String word ="";
        for (int i = 0; i < words.size(); i++) {
            word += words.get(i).getWord() + "    ";
        }
        holder.text.setText(word);
        holder.itemView.setOnClickListener(v -> {
            onItemClick.onItemClick(position);
        });

        // Obey and goheart post the same event, with 10 passed as-is and the row position as the
        // second argument.
        holder.obey.setOnClickListener(view -> {
            EventBus.getDefault().post(new ScheduleBen(10,position));
        });
        holder.goheart.setOnClickListener(view -> {
            EventBus.getDefault().post(new ScheduleBen(10,position));
        });
        // Any value other than 1 hides the badge. Both states are set because a recycled holder
        // keeps the visibility left by its previous row.
        if (data.get(position).getIs_complete() == 1){
            holder.achieve.setVisibility(View.VISIBLE);
        }else{
            holder.achieve.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClick(HeartAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClick{
        void onItemClick(int position);
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.heart_vip)
        ImageView heart_vip;
        @BindView(R.id.constra)
        ConstraintLayout constra;
        @BindView(butterknife.R.id.text)
        TextView text;
        @BindView(R.id.unit)
        TextView unit;
        @BindView(R.id.obey)
        TextView obey;
        @BindView(R.id.achieve)
        ImageView achieve;
        @BindView(R.id.goheart)
        ImageView goheart;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
