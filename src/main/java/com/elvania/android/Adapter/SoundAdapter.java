/*
 * Shows theme words as rows with a picture, English text, an interpretation and a read indicator,
 * and forwards taps by position. The list comes either from the constructor or later from
 * notityList, which swaps the list and redraws all rows. Until a list is given, getItemCount
 * reports zero, so an adapter made with only a context shows and binds no rows.
 */
package com.elvania.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elvania.android.bean.Theme_DetailBean;
import com.elvania.android.utils.NoDoubleClickListener;

import java.util.List;

public class SoundAdapter extends RecyclerView.Adapter<SoundAdapter.ViewHolder> {
    private Context context;
    private List<Theme_DetailBean.DataBean.WordsBean> list;

    public SoundAdapter(List<Theme_DetailBean.DataBean.WordsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public SoundAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, which rebinds every visible row;
     * passing null leaves the adapter empty.
     */
    public void notityList(List<Theme_DetailBean.DataBean.WordsBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SoundAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sounditem, null);

        return new SoundAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Integer.MIN_VALUE for both sizes is Glide's Target.SIZE_ORIGINAL, so the picture loads
        // at its full size rather than the view's size.
        RequestOptions options = new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        Glide.with(context).load(list.get(position).getPicture()).apply(options).into(holder.vieo);
        holder.english.setText(list.get(position).getWord_text());
        holder.para.setText(list.get(position).getInterpretation());
        // Taps arrive through onNoDoubleClick; when no listener has been set they are dropped.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }
            }
        });
        // Only an is_read value of 1 shows the text view, and any other value hides it, which also
        // resets a recycled row.
        if (list.get(position).getIs_read() == 1) {
            holder.text.setVisibility(View.VISIBLE);
        } else {
            holder.text.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vieo)
        ImageView vieo;
        @BindView(R.id.feedback)
        CardView feedback;
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.english)
        TextView english;
        @BindView(R.id.para)
        TextView para;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private SoundAdapter.onItemClick onItemClick;

    public void setOnItemClick(SoundAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClick {
        void onItemClick(int position);
    }

}
