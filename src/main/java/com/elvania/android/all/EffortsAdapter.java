/*
 * Binds each practised sentence into a row: bold English text, its Chinese, a play icon and five
 * score stars. The follow and play buttons forward their taps to the single onItemClick listener.
 * The play tap also hands over the row's views, so the owner can change that row directly.
 */
package com.elvania.android.all;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Rows for the practised ("effort") sentences, in the same row layout as InvincibleAdapter. Taps
 * go to the listener set with setOnItemClick.
 */
public class EffortsAdapter extends RecyclerView.Adapter<EffortsAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept, not copied. getItemCount has no null check, so the list must not be null.
     */
    private List<MakeBean.DataBeanXX.EffortBean.DataBean> list;
    /**
     * Used without a null check, so setOnItemClick must be called before a row can be tapped.
     */
    private onItemClick onItemClick;

    public EffortsAdapter(Context context, List<MakeBean.DataBeanXX.EffortBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public EffortsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's XML layout params are not applied.
        View inflate = LayoutInflater.from(context).inflate(R.layout.efforts_item, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull EffortsAdapter.ViewHolder holder, int position) {
        // Filling and stroking the glyphs at width 1.2 thickens the English text into a bold look.
        holder.English.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        holder.English.getPaint().setStrokeWidth(1.2f);
        // Every bind resets the play icon. A recycled row therefore never keeps another row's
        // icon.
        Glide.with(context).load(R.mipmap.play).into(holder.play);
        holder.English.setText(list.get(position).getSentence());
        holder.Chinese.setText(list.get(position).getChinese_content());
        // One lit star per point of the score, the rest unlit.
        int totalscore = list.get(position).getTotalscore();
        ImageView[] stars = {holder.img1, holder.img2, holder.img3, holder.img4, holder.img5};
        // Example: totalscore 3 lights stars 0 to 2 and leaves 3 and 4 unlit. A score of 0 or less
        // lights none, and 5 or more lights all five.
        for (int i = 0; i < stars.length; i++) {
            stars[i].setBackgroundResource(i < totalscore ? R.mipmap.allfollow_select : R.mipmap.allfollow_unselect);
        }
        holder.follow.setOnClickListener((view) -> {
            // The position comes from bind time. It is the index into the list held here.
            onItemClick.onItemClick(position);
        });
        holder.play.setOnClickListener((view) -> {
            onItemClick.onItemClick(holder.constra, holder.play, position);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView English;
        TextView Chinese;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        ImageView img4;
        ImageView img5;
        ImageView play;
        ImageView follow;
        RelativeLayout constra;

        ViewHolder(View inflate) {
            super(inflate);
            English = inflate.findViewById(R.id.English);
            Chinese = inflate.findViewById(R.id.Chinese);
            img1 = inflate.findViewById(R.id.img1);
            img2 = inflate.findViewById(R.id.img2);
            img3 = inflate.findViewById(R.id.img3);
            img4 = inflate.findViewById(R.id.img4);
            img5 = inflate.findViewById(R.id.img5);
            play = inflate.findViewById(R.id.play);
            follow = inflate.findViewById(R.id.follow);
            constra = inflate.findViewById(R.id.constra);
        }
    }

    /**
     * follow passes only the position. play also passes the row layout and its play button.
     */
    public interface onItemClick {
        void onItemClick(int position);

        void onItemClick(RelativeLayout relativeLayout, ImageView imageView, int position);
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
