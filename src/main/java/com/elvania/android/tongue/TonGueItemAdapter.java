/*
 * Shows each group as a collapsible row whose body is a nested, non-scrolling RecyclerView of the
 * group's words, driven by TonGueAdapter. Binding a row builds a new inner adapter for that
 * group's word list. It forwards the inner adapter's three callbacks to the outer `onItemClick`
 * set by the host, adding the group position. Tapping the header flips the group's `free` flag,
 * swaps the `zoom` background and shows or hides the body; on opening, it also posts a ScheduleBen
 * whose type depends on `types`.
 */
package com.elvania.android.tongue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.SpoKenBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class TonGueItemAdapter extends RecyclerView.Adapter<TonGueItemAdapter.ViewHolder> {
  private List<SpoKenBean.DataDTO.DataDTO1> list;
  private Context context;
  private onItemClick onItemClick;
  /**
   * "0" makes an expanding group post event 21; any other value posts 22.
   */
  private String types;
  public TonGueItemAdapter(List<SpoKenBean.DataDTO.DataDTO1>list, Context context,String types){
    this.list=list;
    this.context=context;
    this.types=types;
  }
  @Override
  public TonGueItemAdapter.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup
      parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.tongue_one_item, null);
    TonGueItemAdapter.ViewHolder viewHolder = new ViewHolder(view);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull @NotNull TonGueItemAdapter.ViewHolder holder,
                               int position) {
    // The inner list cannot scroll vertically, so vertical drags are left to the outer list.
    LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context){
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    };
    holder.recycleview.setLayoutManager(linearLayoutManager);
    // A new inner adapter is created on every bind. The group's `getType()` value picks the word
    // row layout, with 2 choosing `tongue_juzi_item`.
    TonGueAdapter adapter = new TonGueAdapter(list.get(position).getWord_content(), context,list.get(position).getType());
    holder.recycleview.setAdapter(adapter);
    int type = list.get(position).getType();
    if (type==1){
      // Titles are numbered from one: at position 0 a title "A" shows as "1. A".
      holder.text.setText(position+1 +". "+list.get(position).getTitle());
    }else {
      holder.text.setText(position+1 +". "+list.get(position).getTitle());
    }
    holder.relativelayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // `free` is used as the expanded flag: false opens the body and sets it to true, and
          // true closes the body and sets it to false.
          if (!list.get(position).isFree()){
            holder.zoom.setBackgroundResource(R.mipmap.item_up);
            list.get(position).setFree(true);

            holder.relative.setVisibility(View.VISIBLE);
            if (types.equals("0")){
              // The position sent with event 21 lets TonGueFragment scroll the opened group into
              // view; TonGueFragment ignores event 22.
              EventBus.getDefault().post(new ScheduleBen(21,position));
            }else {
              EventBus.getDefault().post(new ScheduleBen(22,position));
            }
          }else {
            holder.zoom.setBackgroundResource(R.mipmap.two);
            list.get(position).setFree(false);
            holder.relative.setVisibility(View.GONE);
          }

        }
      });
    // Each forwarder puts the outer `position` before the word index, so the host can reach the
    // word as `list.get(position).getWord_content().get(wordPosition)`. The outer callback must be
    // set before any word is tapped.
    adapter.setOnItemClick(new TonGueAdapter.onItemClick() {
      @Override
      public void onItemClick(int wordPosition, ImageView video) {
        onItemClick.onItemClick(position,wordPosition,video);
      }

      @Override
      public void onItemClick(int wordPosition, LinearLayout liner, RelativeLayout relativeLayout) {
        onItemClick.onItemClick(position,wordPosition,liner,relativeLayout);
      }

      @Override
      public void onItemClick(int wordPosition, ImageView read,RelativeLayout relativeLayout) {
           onItemClick.onItemClick(position,wordPosition,read, relativeLayout);
      }
    });
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(butterknife.R.id.text)
    TextView text;
    @BindView(R.id.zoom)
    ImageView zoom;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;

    public ViewHolder(@NonNull @NotNull View itemView) {
      super(itemView);
      ButterKnife.bind(this,itemView);
    }
  }

  public void setOnItemClick(TonGueItemAdapter.onItemClick onItemClick){
    this.onItemClick = onItemClick;

  }
  /**
   * Returning the position gives every row its own view type, so a holder is reused only for the
   * same position.
   */
  @Override
  public int getItemViewType(int position) {
    return position;
  }

  /**
   * The same three overloads as TonGueAdapter.onItemClick, each with the group position added in
   * front.
   */
  public interface onItemClick {
    void onItemClick(int position,int wordPosition, ImageView video);

    void onItemClick(int position, int wordPosition, LinearLayout liner, RelativeLayout relativeLayout);

    void onItemClick(int position, int wordPosition, ImageView read, RelativeLayout relativeLayout);
  }
}
