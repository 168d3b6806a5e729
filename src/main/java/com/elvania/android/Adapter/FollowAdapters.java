/*
 * Shows a single theme card built only from the first entry of recommend. Tapping the card reports
 * the position to the listener set through setOnItemClick. Tapping the more icon opens the login
 * screen or the theme screen depending on whether the stored "login" string is empty. The more
 * icon appears only when recommend has more than one entry.
 */
package com.elvania.android.Adapter;

import android.content.Context;
import android.content.Intent;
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
import com.elvania.android.ThemeActivity;
import com.elvania.android.bean.ThemeLIstBean;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.utils.SharedPrefrenceUtils;

import java.util.List;

public class FollowAdapters extends RecyclerView.Adapter<FollowAdapters.ViewHolder> {

    private Context context;
    private onItemClick onItemClick;
    /**
     * Only index 0 is read. A null or empty list makes every bind throw.
     */
    List<ThemeLIstBean.DataDTO.RecommendDTO> recommend;

    public FollowAdapters(Context context , List<ThemeLIstBean.DataDTO.RecommendDTO> recommend){

        this.context = context;
        this.recommend = recommend;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_followitem, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position is not used to choose the entry; only one row exists, so the first
        // recommendation is always shown.
        Glide.with(context).load(recommend.get(0).getPicture()).into(holder.img);

        // The listener field is read at tap time, so it must be set before the user taps, not
        // before binding.
        holder.itemView.setOnClickListener(v -> {
            onItemClick.onItemClick(position);
        });
        holder.word.setText(recommend.get(0).getTitle());
        holder.sentence.setText(recommend.get(0).getSub_title());
        holder.num.setText(recommend.get(0).getWord_number()+"词");

        // For example, with three recommendations the first one is shown and the more icon becomes
        // visible to reach the rest.
        if (recommend.size() > 1){
            holder.more.setVisibility(View.VISIBLE);
        }else{
            holder.more.setVisibility(View.GONE);
        }

        holder.more.setOnClickListener(v -> {
            // An empty stored "login" value opens the login screen instead of the theme screen.
            if (SharedPrefrenceUtils.getString(context,"login").isEmpty()){
                context.startActivity(new Intent(context, OnKeyLoginActivity.class));
            }else{
                context.startActivity(new Intent(context, ThemeActivity.class));
            }
        });
    }

    public void setOnItemClick(FollowAdapters.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClick{
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // Always one row, regardless of how many recommendations exist.
        return 1;
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.more)
        ImageView more;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.sentence)
        TextView sentence;
        @BindView(R.id.word)
        TextView word;
        @BindView(R.id.en)
        ImageView en;
        @BindView(R.id.num)
        TextView num;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }
}
