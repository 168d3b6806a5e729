/*
 * Shows a list of group entries as selectable tabs in a RecyclerView. On each bind, the row's rela
 * part is hidden and group_back is styled by the entry's group_selected value. A tap reports the
 * row position to the listener given to setOnItemClick, and onClick calls that listener without a
 * check, so it must be set before any tap. The adapter never changes the selection itself: the
 * caller updates the list entries and asks for a rebind.
 */
package com.elvania.android.word;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.bean.HomePageBean;

import java.util.List;

public class WordGroupAdapter extends RecyclerView.Adapter<WordGroupAdapter.ViewHolder>{
    private Context context;
    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder read it directly, so
     * changes made to it by the caller show up after a notify.
     */
    private List<HomePageBean.GroupDTO> list;
    private onItemClick onItemClick;

    public interface onItemClick {
        void onItemClick(int position);
    }

    public WordGroupAdapter(Context context, List<HomePageBean.GroupDTO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with a null parent, so the layout's root layout_* attributes are
        // not resolved against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.home_age_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Views are recycled, so both visibilities are reset on every bind rather than relying on
        // earlier state.
        holder.rela.setVisibility(View.GONE);
        holder.group_back.setVisibility(View.VISIBLE);
        // Only the exact string "0" gets the unselected style. For example, "0" gives age_unselect
        // with text #434665, while "1" or any other value gives age_select with white text.
        if (list.get(position).getGroup_selected().equals("0")){
            holder.group_back.setBackgroundResource(R.mipmap.age_unselect);
            holder.group.setTextColor(Color.parseColor("#434665"));
        }else {
            holder.group_back.setBackgroundResource(R.mipmap.age_select);
            holder.group.setTextColor(Color.parseColor("#FFFFFF"));
        }
        holder.group.setText(list.get(position).getGroup_name());
        holder.group_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound. If items move without a rebind, the
                // index reported is the one from the last bind.
                onItemClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rela)
        LinearLayout rela;
        @BindView(R.id.group)
        TextView group;
        @BindView(R.id.group_back)
        LinearLayout group_back;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields above from this item view through the
            // matching binding class.
            ButterKnife.bind(this,itemView);
        }
    }

    public void setOnItemClick(onItemClick onItemClick){
        this.onItemClick = onItemClick;
    }
}
