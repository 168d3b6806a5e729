/*
 * Lists search results as rows that show the word and its paraphrase, colouring where the search
 * keyword occurs in each. delete2 normalises the lowercased keyword; when it returns null,
 * getItemCount reports no rows and nothing is bound. Row taps pass the position to the listener
 * from setOnItemClick.
 */
package com.elvania.android.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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

import com.elvania.android.bean.SearchBean;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private Context context;
    private List<SearchBean.ResultBean.WordsBean> list;
    private String keyword;

    public SearchAdapter(Context context, List<SearchBean.ResultBean.WordsBean> list, String keyword) {
        this.context = context;
        this.list = list;
        this.keyword = keyword;
    }

    @NonNull
    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_searchitem, null);
        return new SearchAdapter.ViewHolder(view);
    }

    /**
     * Trims the string and collapses each inner run of spaces to one, returning null when nothing
     * is left. Example: "a   b" keeps 'a', drops the two spaces that are followed by a space,
     * keeps the space before 'b', and the final append adds 'b', giving "a b". The loop stops one
     * short of the end so charAt(i + 1) stays in range. str must not be null.
     */
    public static String delete2(String str) {
        str = str.trim();
        if ("".equals(str)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i;
        for (i = 0; i < str.length() - 1; i++) {
            if (str.charAt(i) != ' ') {
                sb.append(str.charAt(i));
            }
            if (str.charAt(i) == ' ' && str.charAt(i + 1) != ' ') {
                sb.append(str.charAt(i));//避免连续多个空字符添加无数个空字符
            }
        }
        sb.append(str.charAt(i));//添加字符串最后一个字符
        return sb.toString();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The lowercased, collapsed keyword is recomputed on every bind, and only the word match
        // uses it.
        String keyword2 = delete2(keyword.toLowerCase());
        if (list.get(position).getIsHasVideo().equals("1")) {
            holder.img_jiuyin.setVisibility(View.VISIBLE);
        } else {
            holder.img_jiuyin.setVisibility(View.GONE);
        }
        if (keyword2 != null) {
            // Both sides are lowercased so the word match ignores case, while the span goes on the
            // original word; this relies on lowercasing keeping the word's length so the indexes
            // line up.
            if (list.get(position).getWord().toLowerCase().contains(keyword2)){
                SpannableString spanString = new SpannableString(list.get(position).getWord());
                //这个就是设置颜色
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#52C2FF"));
                int start = list.get(position).getWord().toLowerCase().indexOf(keyword2);
                spanString.setSpan(span, start, start + keyword2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.name.setText(spanString);
            }else {
                holder.name.setText(list.get(position).getWord());
            }
           // Removes each literal backslash-n pair of characters from the paraphrase; real newline
           // characters stay.
           String strings=list.get(position).getParaphrase().replace("\\n","");
            // Unlike the word, the paraphrase is matched against the raw keyword, so this match is
            // case-sensitive and keeps the keyword's spaces.
            if (strings.contains(keyword)) {
                int index = strings.indexOf(keyword);
                SpannableString spanString2 = new SpannableString(strings);
                //这个就是设置颜色
                ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#52C2FF"));
                spanString2.setSpan(span1, index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.yin.setText(spanString2);

            } else {
                holder.yin.setText(strings);

            }


            // The click listener is set only inside the keyword check; when the keyword collapses
            // to null, getItemCount returns 0, so every row that is bound gets the listener.
            holder.itemView.setOnClickListener(view -> {
                onItemClick.onItemClick(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        if (delete2(keyword.toLowerCase()) == null) {
            return 0;
        } else {
            return list.size();
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.yin)
        TextView yin;
        @BindView(R.id.fol)
        ImageView fol;
        @BindView(R.id.img_jiuyin)
        ImageView img_jiuyin;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private onItemClick onItemClick;

    public void setOnItemClick(SearchAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClick {
        void onItemClick(int position);
    }

}
