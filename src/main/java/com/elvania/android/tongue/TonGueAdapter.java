/*
 * Shows the words of one group as rows and reports taps on three controls of each row through the
 * `onItemClick` callback. The `type` given at construction picks one row layout for every row.
 * Each bind loads the picture with Glide, fills the texts, shows or hides the video views
 * depending on the word's video address, and sets listeners that report the bound position.
 * `setOnItemClick` must be called before any tap, since the listeners call the callback directly.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elvania.android.bean.SpoKenBean;
import com.elvania.android.utils.GlideRoundTransformTest;

import java.util.List;

public class TonGueAdapter extends RecyclerView.Adapter<TonGueAdapter.ViewHolder> {
  List<SpoKenBean.DataDTO.DataDTO1.WordContentDTO>list;
  private Context context;
  private onItemClick onItemClick;
  /**
   * `type` 2 selects `tongue_juzi_item` and any other value selects `tongue_two_item`;
   * TonGueItemAdapter passes the group's own type here.
   */
  private  int type;
  public  TonGueAdapter(List<SpoKenBean.DataDTO.DataDTO1.WordContentDTO>list,Context context,int type){
      this.list=list;
      this.context=context;
      this.type=type;
  }
  @Override
  public TonGueAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view;
    if (type==2){
       // With a null parent, the layout parameters written on the row's root element in XML are
       // not applied.
       view = LayoutInflater.from(context).inflate(R.layout.tongue_juzi_item, null);
    }else {
       view = LayoutInflater.from(context).inflate(R.layout.tongue_two_item, null);
    }
    TonGueAdapter.ViewHolder viewHolder = new TonGueAdapter.ViewHolder(view);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull TonGueAdapter.ViewHolder holder, int position) {
    // The memory cache is skipped on both the options and the request, so every bind fetches the
    // picture again through Glide's other caches or the source.
    RequestOptions requestOptions=new RequestOptions()
        .transform(new GlideRoundTransformTest(context,10,"",0))
        .skipMemoryCache(true)
        .dontAnimate();
    Glide.with(context)
        .load(list.get(holder.getLayoutPosition()).getPicture())
        .apply(requestOptions)
        .skipMemoryCache(true)
        .into(holder.img);
    // Line breaks are removed from the title, so a title "a\nb" shows as "ab".
    holder.text.setText(list.get(holder.getLayoutPosition()).getTitle().replace("\n",""));
    // Concatenating with "" yields a String, so the text overload of `setText` is used whatever
    // type the order value has.
    holder.order.setText(list.get(position).getSource_order()+"");
    holder.chinese_text.setText(list.get(holder.getLayoutPosition()).getChinese_interpretation());
    // Both branches set visibility because a recycled holder still shows the previous row's state.
    if (list.get(position).getVideo()==null||list.get(position).getVideo().isEmpty()){
      holder.shifan.setVisibility(View.GONE);
      holder.video.setVisibility(View.GONE);
    }else {
      holder.shifan.setVisibility(View.VISIBLE);
      holder.video.setVisibility(View.VISIBLE);
    }
    // Resetting the icon on each bind undoes the animation that the fragment loads into `play`
    // during playback.
    Glide.with(context).load(R.mipmap.play).into(holder.play);
    holder.play.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // `play` uses the two-argument overload. `liner` and `read` also pass `constra`, and the
        // overload is chosen by their view types.
        onItemClick.onItemClick(position,holder.play);
      }
    });
    holder.liner.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onItemClick.onItemClick(position,holder.liner,holder.constra);
      }
    });
    holder.read.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onItemClick.onItemClick(position, holder.read, holder.constra);
      }
    });



  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.img)
    ImageView img;
    @BindView(butterknife.R.id.text)
    TextView text;
    @BindView(R.id.chinese_text)
    TextView chinese_text;
    @BindView(R.id.shifan)
    TextView shifan;
    @BindView(androidx.camera.view.R.id.video)
    ImageView video;
    @BindView(R.id.constra)
    RelativeLayout constra;
    @BindView(R.id.read)
    ImageView read;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.liner)
    LinearLayout liner;
    @BindView(R.id.order)
    TextView order;


    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this,itemView);
    }
  }
  public void setOnItemClick(TonGueAdapter.onItemClick onItemClick){
    this.onItemClick=onItemClick;
  }

  /**
   * Ids equal positions; RecyclerView reads them only when stable ids are enabled.
   */
  @Override
  public long getItemId(int position) {
    return position;
  }


  public interface onItemClick {
    void onItemClick(int position, ImageView video);
    void onItemClick(int position, ImageView read, RelativeLayout relativeLayout);
    void onItemClick(int position, LinearLayout liner, RelativeLayout relativeLayout);
  }
}
