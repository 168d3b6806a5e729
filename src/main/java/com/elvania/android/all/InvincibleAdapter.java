/*
 * Binds the wonderful section's sentences to rows, each showing the English sentence, its Chinese
 * text, five score stars, and play and follow icons. The adapter does no work on taps itself: both
 * icons forward the row position to the onItemClick callback, which InvincibleFragment sets right
 * after creating the adapter. setOnItemClick must run before any row is tapped, because the
 * listeners call the callback without checking it.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.zyp.cardview.YcCardView;

import java.util.List;

public class InvincibleAdapter extends RecyclerView.Adapter<InvincibleAdapter.ViewHolder> {
    private Context context;
    /**
     * Stored by reference, so getItemCount and the click positions follow whatever this list
     * holds.
     */
    private List<MakeBean.DataBeanXX.WonderfulBean.DataBeanX> list;
    private onItemClick onItemClick;

    public InvincibleAdapter(Context context, List<MakeBean.DataBeanXX.WonderfulBean.DataBeanX> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public InvincibleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout_ attributes on the row's root in efforts_item are not
        // applied.
        View inflate = LayoutInflater.from(context).inflate(R.layout.efforts_item, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull InvincibleAdapter.ViewHolder holder, int position) {
        // FILL_AND_STROKE with a 1.2 pixel stroke draws the English line heavier than plain fill;
        // it is set again on every bind.
        holder.English.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        holder.English.getPaint().setStrokeWidth(1.2f);
        // Loading the static play icon on every bind keeps a recycled row from showing the speaker
        // gif of the row it held before.
        Glide.with(context).load(R.mipmap.play).into(holder.play);
        holder.English.setText(list.get(position).getSentence());
        holder.Chinese.setText(list.get(position).getChinese_content());
        int totalscore = list.get(position).getTotalscore();
        // Only scores 4 and 5 light stars. 4 lights img1 to img4 and 5 lights all five. Other
        // scores show all five unlit.
        if (totalscore == 4) {
            holder.img1.setBackgroundResource(R.mipmap.allfollow_select);
            holder.img2.setBackgroundResource(R.mipmap.allfollow_select);
            holder.img3.setBackgroundResource(R.mipmap.allfollow_select);
            holder.img4.setBackgroundResource(R.mipmap.allfollow_select);
            holder.img5.setBackgroundResource(R.mipmap.allfollow_unselect);
        } else if (totalscore == 5) {
            holder.img1.setBackgroundResource(R.mipmap.allfollow_select);
            holder.img2.setBackgroundResource(R.mipmap.allfollow_select);
            holder.img3.setBackgroundResource(R.mipmap.allfollow_select);
            holder.img4.setBackgroundResource(R.mipmap.allfollow_select);
            holder.img5.setBackgroundResource(R.mipmap.allfollow_select);
        } else {
            holder.img1.setBackgroundResource(R.mipmap.allfollow_unselect);
            holder.img2.setBackgroundResource(R.mipmap.allfollow_unselect);
            holder.img3.setBackgroundResource(R.mipmap.allfollow_unselect);
            holder.img4.setBackgroundResource(R.mipmap.allfollow_unselect);
            holder.img5.setBackgroundResource(R.mipmap.allfollow_unselect);
        }
        // The position is captured when the row is bound and handed to the callback as is.
        holder.follow.setOnClickListener((view) -> {
            onItemClick.onItemClick(position);
        });
        holder.play.setOnClickListener((view) -> {
            onItemClick.onItemClick(holder.constra, holder.play, position);
        });
    }

    @Override
    public int getItemCount() {
        // list must not be null; an empty list shows no rows.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.English)
        TextView English;
        @BindView(R.id.Chinese)
        TextView Chinese;
        @BindView(R.id.img1)
        ImageView img1;
        @BindView(R.id.img2)
        ImageView img2;
        @BindView(R.id.img3)
        ImageView img3;
        @BindView(R.id.img4)
        ImageView img4;
        @BindView(R.id.img5)
        ImageView img5;
        @BindView(R.id.carbview)
        YcCardView carbview;
        @BindView(R.id.play)
        ImageView play;
        @BindView(R.id.follow)
        ImageView follow;
        @BindView(R.id.constra)
        RelativeLayout constra;

        ViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }

    /**
     * The one-argument form serves the follow icon. The three-argument form serves the play icon
     * and also passes the row's constra layout and play ImageView, so the listener can swap that
     * icon.
     */
    public interface onItemClick {
        void onItemClick(int position);

        void onItemClick(RelativeLayout relativeLayout, ImageView imageView, int position);
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
