/*
 * Shows a single theme card, filled from the first entry of recommend when it has any entries and
 * otherwise from the first entry of list. Tapping the card reports the position to the listener
 * given through setOnItemClick. Tapping the more icon opens the login screen when the stored
 * "login" string is empty, and the theme screen otherwise. In both cases the more icon is shown
 * only when list holds more than one entry.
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

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.ViewHolder> {

    private Context context;
    private onItemClick onItemClick;
    /**
     * Package-visible. It stays null when the two-argument constructor is used, which sends
     * binding to list.
     */
    List<ThemeLIstBean.DataDTO.RecommendDTO> recommend;
    private List<ThemeLIstBean.DataDTO.ListDTO> list;

    public FollowAdapter(Context context , List<ThemeLIstBean.DataDTO.RecommendDTO> recommend , List<ThemeLIstBean.DataDTO.ListDTO> list){

        this.context = context;
        this.recommend = recommend;
        this.list = list;
    }

    /**
     * Leaves recommend null, so binding always reads list.get(0). List must then hold at least one
     * entry.
     */
    public FollowAdapter(Context context , List<ThemeLIstBean.DataDTO.ListDTO> list){
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout parameters on the layout's root element are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_followitem, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Recommend is used whenever it has an entry. Position is never used to pick an entry,
        // because getItemCount is 1 and only index 0 is shown.
        if (recommend != null && recommend.size() > 0){//如果当前推荐主题不是空的
            Glide.with(context).load(recommend.get(0).getPicture()).into(holder.img);
            holder.word.setText(recommend.get(0).getTitle());
            holder.sentence.setText(recommend.get(0).getSub_title());
            // The word count gets 词 appended, so 12 is shown as "12词".
            holder.num.setText(recommend.get(0).getWord_number()+"词");
            // Visibility depends on list's size even in this branch, so list must be non-null here
            // as well. For example, one recommend entry and two list entries still show the more
            // icon.
            if (list.size() > 1){
                holder.more.setVisibility(View.VISIBLE);
            }else{
                holder.more.setVisibility(View.GONE);
            }

        }else{//当前推荐主题是空的话
            Glide.with(context).load(list.get(0).getPicture()).into(holder.img);
            holder.word.setText(list.get(0).getTitle());
            holder.sentence.setText(list.get(0).getSub_title());
            holder.num.setText(list.get(0).getWord_number()+"词");
            if (list.size() > 1){
                holder.more.setVisibility(View.VISIBLE);
            }else{
                holder.more.setVisibility(View.GONE);
            }

        }

        // The onItemClick field is read when the tap happens, so setOnItemClick must be called
        // before the first tap, not necessarily before binding.
        holder.itemView.setOnClickListener(v -> {
            onItemClick.onItemClick(position);
        });

        holder.more.setOnClickListener(v -> {
            // An empty stored "login" value sends the user to the login screen.
            if (SharedPrefrenceUtils.getString(context,"login").isEmpty()){
                context.startActivity(new Intent(context, OnKeyLoginActivity.class));
            }else{
                context.startActivity(new Intent(context, ThemeActivity.class));
            }
        });

    }

    public void setOnItemClick(FollowAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClick{
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the size of either list.
        return 1;
    }
    /**
     * Its fields stay null until ButterKnife.bind runs in the constructor.
     */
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
