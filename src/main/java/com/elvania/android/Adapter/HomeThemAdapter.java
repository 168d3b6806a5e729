/*
 * Lists theme cards from one of two sources, chosen by the constructor: recommend entries in list,
 * or ListDTO entries in listDTOS. Both onBindViewHolder and getItemCount use list when it is
 * non-null and non-empty and fall back to listDTOS otherwise, so the row count and the row
 * contents come from the same source. Each card shows the picture, title, subtitle, the word count
 * followed by 词, and a free or vip badge. Taps on the card go to the listener set through
 * setOnItemClick.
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

import com.bumptech.glide.Glide;
import com.elvania.android.bean.ThemeLIstBean;

import java.util.List;

public class HomeThemAdapter extends RecyclerView.Adapter<HomeThemAdapter.ViewHolder> {

    private Context context;
    private onItemClick onItemClick;
    /**
     * Set only by the first constructor; stays null when the second one is used.
     */
    private List<ThemeLIstBean.DataDTO.RecommendDTO> list;
    /**
     * Set only by the second constructor; stays null when the first one is used.
     */
    private List<ThemeLIstBean.DataDTO.ListDTO> listDTOS;

    public HomeThemAdapter(Context context , List<ThemeLIstBean.DataDTO.RecommendDTO> list){

        this.context = context;
        this.list = list;
    }

    /**
     * Takes the list first. With the same parameter order, both constructors would erase to
     * (Context, List) and would not compile.
     */
    public HomeThemAdapter(List<ThemeLIstBean.DataDTO.ListDTO> listDTOS , Context context){
        this.listDTOS = listDTOS;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.homethem_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The same test appears in getItemCount, which keeps position within the size of the list
        // read here.
        if (list != null && list.size() > 0){//如果当前推荐主题不是空的
            Glide.with(context).load(list.get(position).getPicture()).into(holder.imge);
            holder.word.setText(list.get(position).getTitle());
            holder.sentence.setText(list.get(position).getSub_title());
            holder.num.setText(list.get(position).getWord_number() + "词");
            // is_free is compared as text. For example, a value of 2 gives the query_free badge,
            // and any other value gives query_vip.
            if (String.valueOf(list.get(position).getIs_free()).equals("2")){
                holder.query_vip.setBackgroundResource(R.mipmap.query_free);
            }else{
                holder.query_vip.setBackgroundResource(R.mipmap.query_vip);
                holder.query_vip.setBackgroundResource(R.mipmap.query_vip);
            }
        }else{//当前推荐主题是空的话
            // Reached when list is null or empty, so listDTOS must be non-null here.
            Glide.with(context).load(listDTOS.get(position).getPicture()).into(holder.imge);
            holder.word.setText(listDTOS.get(position).getTitle());
            holder.sentence.setText(listDTOS.get(position).getSub_title());
            holder.num.setText(listDTOS.get(position).getWord_number() + "词");
            if (String.valueOf(listDTOS.get(position).getIs_free()).equals("2")){
                holder.query_vip.setBackgroundResource(R.mipmap.query_free);
            }else{
                holder.query_vip.setBackgroundResource(R.mipmap.query_vip);
                holder.query_vip.setBackgroundResource(R.mipmap.query_vip);
            }
        }


        // Only the card layout reacts to taps, and the listener is read at tap time.
        holder.card.setOnClickListener(v -> {
            onItemClick.onItemClick(position);
        });
    }

    public void setOnItemClick(HomeThemAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClick{
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // A first-constructor adapter given an empty list falls through to listDTOS, which is null
        // in that case, so list must be non-empty.
        if (list != null && list.size()>0){
            return list.size();
        }else{
            return listDTOS.size();
        }
    }
    /**
     * Its fields are filled by ButterKnife.bind in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.imge)
        ImageView imge;
        @BindView(R.id.word)
        TextView word;
        @BindView(R.id.sentence)
        TextView sentence;
        @BindView(R.id.num)
        TextView num;
        @BindView(R.id.query_vip)
        ImageView query_vip;
        @BindView(R.id.card)
        ConstraintLayout card;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
