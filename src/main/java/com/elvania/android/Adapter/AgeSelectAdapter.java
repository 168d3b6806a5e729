/*
 * Shows a list of age options in a RecyclerView, one row per AgeDTO, drawing each row as selected
 * or unselected from its age_selected string. onBindViewHolder sets the label, picks the
 * background and text colour, and attaches a click listener that passes the row position to the
 * callback registered through setOnItemClick. Taps on rows whose flag is not "0" are ignored. The
 * list is stored as given, not copied, so changes to it show once the adapter is notified.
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

import com.elvania.android.bean.AgeSelectBean;

import java.util.List;

public class AgeSelectAdapter extends RecyclerView.Adapter<AgeSelectAdapter.ViewHolder> {
    private Context context;
    private List<AgeSelectBean.AgeDTO> list;
    /**
     * Tap callback, which must be set through setOnItemClick before an unselected row is tapped,
     * because the click handler calls it without a null check.
     */
    private onItemClick onItemClick;

    public AgeSelectAdapter(Context context, List<AgeSelectBean.AgeDTO> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating without a parent means the row root's layout parameters from the XML are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.message_age_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.age.setText(list.get(position).getAge_name());

        // Only the exact string "0" means unselected; any other value, such as "1", gets the
        // selected background and white text.
        if (list.get(position).getAge_selected().equals("0")) {
            holder.rela.setBackgroundResource(R.mipmap.age_unselect);
            holder.age.setTextColor(Color.parseColor("#797E93"));
        }else {
            holder.rela.setBackgroundResource(R.mipmap.age_select);
            holder.age.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // Only unselected ages react to clicks
        holder.rela.setOnClickListener(v -> {
            // The flag is read again at tap time with the captured position, so the row's current
            // state decides whether the callback fires.
            if (list.get(position).getAge_selected().equals("0")){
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
        @BindView(R.id.age)
        TextView age;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setOnItemClick(onItemClick onItemClick){
        this.onItemClick=onItemClick;
    }

    /**
     * Receives the adapter position of a tapped row whose flag is "0".
     */
    public interface onItemClick{
        void onItemClick(int position);
    }
}
