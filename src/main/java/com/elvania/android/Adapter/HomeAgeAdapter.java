/*
 * Lists grade choices, one row per entry of list, styling each row as selected or unselected from
 * grade_selected. Only unselected rows, whose value is "0", accept clicks. A click paints the row
 * as selected at once and reports the position to the listener. Selected rows have their click
 * listener removed. The adapter never changes grade_selected itself, so how rows look after a
 * rebind depends on what the listener does to list.
 */
package com.elvania.android.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.bean.HomePageBean;

import java.util.List;

public class HomeAgeAdapter extends RecyclerView.Adapter<HomeAgeAdapter.ViewHolder> {

    private Context context;
    private onItemClick onItemClick;
    /**
     * Must be non-null; its size is the row count.
     */
    private List<HomePageBean.AgeDTO.GradelistDTO> list;

    public HomeAgeAdapter(Context context , List<HomePageBean.AgeDTO.GradelistDTO> list){

        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_age_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.age.setText(list.get(position).getGrade_name());
        String grade_selected = list.get(position).getGrade_selected();
        // Any value other than "0", such as "1", counts as selected. A null value throws here.
        if (grade_selected.equals("0")){
            holder.rela.setBackgroundResource(R.mipmap.age_unselect);
            holder.age.setTextColor(Color.parseColor("#797E93"));
        }else{
            holder.rela.setBackgroundResource(R.mipmap.age_select);
            holder.age.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // The listener is cleared for selected rows because recycled holders would otherwise keep
        // a listener left by an earlier unselected row.
        if (grade_selected.equals("0")){
            holder.rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this row is repainted. Other rows keep their look until they are
                    // rebound.
                    holder.rela.setBackgroundResource(R.mipmap.age_select);
                    holder.age.setTextColor(Color.parseColor("#FFFFFF"));
                    // Throws if setOnItemClick was never called.
                    onItemClick.onItemClick(position);
                }
            });
        }else{
            holder.rela.setOnClickListener(null);
        }


    }

    public void setOnItemClick(HomeAgeAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClick{
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.age)
        TextView age;
        @BindView(R.id.rela)
        LinearLayout rela;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
