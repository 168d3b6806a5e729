/*
 * Shows a list of word rows in a RecyclerView, one layout_searchitem row per entry, and reports
 * taps by position to a listener set through setOnItemCLick. The adapter keeps the list reference
 * it is given, so getItemCount follows that list's current size.
 */
package com.elvania.android.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ViewHolder> {
    private List<WordListBean.RowsBean> rows;
    private Context context;

    public CollectAdapter(Context context, List<WordListBean.RowsBean> rows) {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_searchitem, null));

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The pattern is the two characters backslash and n, not a newline, so content holding the
        // literal text one\ntwo shows as onetwo.
        String content = rows.get(i).getContent().replace("\\n", "");

        viewHolder.name.setText(rows.get(i).getWord());
        viewHolder.yin.setText(content);
        // The listener must be set before any row is tapped, because it is called here without a
        // null check.
        viewHolder.itemView.setOnClickListener(v -> onItemCLick.onItemClick(i));
        // GONE rather than INVISIBLE, so the icon takes no space when is_video is anything but 1.
        viewHolder.img_jiuyin.setVisibility(rows.get(i).getIs_video()==1?View. VISIBLE:View. GONE);

    }


    @Override
    public int getItemCount() {
        return rows.size();
    }

    public void setOnItemCLick(onItemCLick onItemCLick) {
        this.onItemCLick = onItemCLick;
    }

    private onItemCLick onItemCLick;

    public interface onItemCLick {
        void onItemClick(int position);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_jiuyin)
        ImageView img_jiuyin;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.yin)
        TextView yin;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
