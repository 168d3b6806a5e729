/*
 * Shows a list with one header row at position 0 and then one row per entry of before.
 * getItemViewType returns 0 for the header and 1 for every other row; onCreateViewHolder uses that
 * value to inflate the header into ViewHolder or an item layout into ViewHolde2. onBindViewHolder
 * fills only item rows, reading before.get(position - 1), and draws a five-star score, an image,
 * tags, a date and a sentence whose audio plays when it is tapped. All rows share one MediaPlayer
 * field, so only one clip plays at a time, and tapping any row reports the position to the
 * listener and stops that clip.
 */
package com.elvania.android.Adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.elvania.android.bean.FollowBean;
import com.elvania.android.utils.CenterImageSpan;

import java.io.IOException;
import java.util.List;

public class AfterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Entries for item rows; row n shows entry n - 1, because row 0 is the header.
     */
    private List<FollowBean.DataBean.BeforeBean> before;
    private FollowBean.DataBean.TodayBean today;
    /**
     * Called on every row tap without a null check, so it must be set with setOnItemClick before
     * the first tap.
     */
    private AfterAdapter.onItemClick onItemClick;

    /**
     * Shared player: null while idle, created by a sentence tap, and set back to null when the
     * clip completes, when loading fails, or when any row is tapped.
     */
    private MediaPlayer mediaPlayer;

    /**
     * View types returned by getItemViewType and tested in onCreateViewHolder: 0 for the header
     * and 1 for entry rows.
     */
    int headerViewType = 0;
    int itemViewType = 1;

    public AfterAdapter(Context context, List<FollowBean.DataBean.BeforeBean> before, FollowBean.DataBean.TodayBean today) {
        this.context = context;
        this.before = before;
        this.today = today;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is the value from getItemViewType, so position 0 always gets the header
        // holder.
        if (viewType == headerViewType) {
            //头布局
            View inflate = LayoutInflater.from(context).inflate(R.layout.layout_followf, null);
            return new AfterAdapter.ViewHolder(inflate);
        } else {
            //其他布局
            View inflate = LayoutInflater.from(context).inflate(R.layout.layout_followf_item, null);
            return new AfterAdapter.ViewHolde2(inflate);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header row binds no data here; it gets only the click listener below.
        if (position != 0) {
            AfterAdapter.ViewHolde2 viewHolde2 = (AfterAdapter.ViewHolde2) holder;
            viewHolde2.back.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String totalscore = this.before.get(position - 1).getTotalscore();
            // A non-empty score shows day and line and hides days; an empty score does the
            // reverse.
            if (!this.before.get(position - 1).getTotalscore().isEmpty()) {
                viewHolde2.day.setVisibility(View.VISIBLE);
                viewHolde2.line.setVisibility(View.VISIBLE);
                viewHolde2.days.setVisibility(View.GONE);
                // Score "n" from "0" to "5" gives the first n images the star background and the
                // rest the stars background; for example, "3" fills img1 to img3 with star and
                // img4 and img5 with stars.
                if (totalscore.equals("0")) {
                    viewHolde2.img1.setBackgroundResource(R.mipmap.stars);
                    viewHolde2.img2.setBackgroundResource(R.mipmap.stars);
                    viewHolde2.img3.setBackgroundResource(R.mipmap.stars);
                    viewHolde2.img4.setBackgroundResource(R.mipmap.stars);
                    viewHolde2.img5.setBackgroundResource(R.mipmap.stars);
                }
                if (totalscore.equals("1")) {
                    viewHolde2.img1.setBackgroundResource(R.mipmap.star);
                    viewHolde2.img2.setBackgroundResource(R.mipmap.stars);
                    viewHolde2.img3.setBackgroundResource(R.mipmap.stars);
                    viewHolde2.img4.setBackgroundResource(R.mipmap.stars);
                    viewHolde2.img5.setBackgroundResource(R.mipmap.stars);
                }
                if (totalscore.equals("2")) {
                    viewHolde2.img1.setBackgroundResource(R.mipmap.star);
                    viewHolde2.img2.setBackgroundResource(R.mipmap.star);
                    viewHolde2.img3.setBackgroundResource(R.mipmap.stars);
                    viewHolde2.img4.setBackgroundResource(R.mipmap.stars);
                    viewHolde2.img5.setBackgroundResource(R.mipmap.stars);
                }
                if (totalscore.equals("3")) {
                    viewHolde2.img1.setBackgroundResource(R.mipmap.star);
                    viewHolde2.img2.setBackgroundResource(R.mipmap.star);
                    viewHolde2.img3.setBackgroundResource(R.mipmap.star);
                    viewHolde2.img4.setBackgroundResource(R.mipmap.stars);
                    viewHolde2.img5.setBackgroundResource(R.mipmap.stars);
                }
                if (totalscore.equals("4")) {
                    viewHolde2.img1.setBackgroundResource(R.mipmap.star);
                    viewHolde2.img2.setBackgroundResource(R.mipmap.star);
                    viewHolde2.img3.setBackgroundResource(R.mipmap.star);
                    viewHolde2.img4.setBackgroundResource(R.mipmap.star);
                    viewHolde2.img5.setBackgroundResource(R.mipmap.stars);
                }
                if (totalscore.equals("5")) {
                    viewHolde2.img1.setBackgroundResource(R.mipmap.star);
                    viewHolde2.img2.setBackgroundResource(R.mipmap.star);
                    viewHolde2.img3.setBackgroundResource(R.mipmap.star);
                    viewHolde2.img4.setBackgroundResource(R.mipmap.star);
                    viewHolde2.img5.setBackgroundResource(R.mipmap.star);
                }
            } else {
                viewHolde2.day.setVisibility(View.GONE);
                viewHolde2.line.setVisibility(View.GONE);
                viewHolde2.days.setVisibility(View.VISIBLE);
            }

            // Glide loads the entry's image into back, which is cropped to fill because of the
            // scale type set above.
            Glide.with(context).load(this.before.get(position - 1).getImage()).into(viewHolde2.back);
            viewHolde2.text1.setText("#" + this.before.get(position - 1).getLevel_name() + "#");
            // Names shorter than 10 characters and longer ones are both shown whole, wrapped in
            // '#'.
            if (this.before.get(position - 1).getProgram_name().length() < 10) {
                String substring = this.before.get(position - 1).getProgram_name();
                viewHolde2.text2.setText("#" + substring + "#");
            } else {
                viewHolde2.text2.setText("#" + this.before.get(position - 1).getProgram_name() + "#");
            }
            viewHolde2.name.setText(this.before.get(position - 1).getSentence_name());
            // day and days get the same value; the score check above decides which of the two is
            // visible.
            viewHolde2.day.setText(this.before.get(position - 1).getDay());
            viewHolde2.days.setText(this.before.get(position - 1).getDay());
            // Shown as '/' then the month, a dot and the year.
            viewHolde2.month.setText("/" + this.before.get(position - 1).getMonth() + "." + this.before.get(position - 1).getYear());
            // The entry's sentence and the play icon id go to CenterImageSpan.set_img, and the
            // CharSequence it returns becomes the sentence text.
            CharSequence spannableStringBuilder = CenterImageSpan.set_img(context, this.before.get(position - 1).getSentence(), R.mipmap.play);
            viewHolde2.sentence.setText(spannableStringBuilder);
            // The handler uses the position this row was bound with to choose which audio to load.
            viewHolde2.sentence.setOnClickListener(v -> {
                try {
                    // A tap while a clip is active does nothing, because the player is created
                    // only when the field is null.
                    if (mediaPlayer == null) {
                        //设置声音
                        mediaPlayer = new MediaPlayer();
                        //重置为初始状态
                        mediaPlayer.stop();
                        // setDataSource, prepare and start run in this order; prepare blocks until
                        // the source can play.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(this.before.get(position - 1).getAudio());
                        //缓冲
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        if (mediaPlayer != null) {
                            // On completion the player releases itself and clears the field, so
                            // the next tap builds a new player.
                            mediaPlayer.setOnCompletionListener(mp -> {
                                mp.release();
                                mediaPlayer = null;
                            });
                        }

                    }
                } catch (IOException e) {
                    // Errors from setDataSource or prepare are printed, the player is released,
                    // and nothing plays.
                    e.printStackTrace();
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
            });
        }

        // Also set on the header, so position 0 reaches the listener; any active clip is then
        // stopped and released.
        holder.itemView.setOnClickListener(v -> {
            onItemClick.onItemClick(position);
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the header alone.
        return before.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerViewType;
        } else {
            return itemViewType;
        }
    }

    /**
     * Header holder; ButterKnife.bind fills its fields through
     * AfterAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img1)
        ImageView img1;
        @BindView(R.id.img2)
        ImageView img2;
        @BindView(R.id.img3)
        ImageView img3;
        @BindView(R.id.img4)
        ImageView img4;
        @BindView(R.id.img5)
        ImageView img5;
        @BindView(R.id.text1)
        TextView text1;
        @BindView(butterknife.R.id.text2)
        TextView text2;
        @BindView(org.opencv.R.id.back)
        ImageView back;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.sentence)
        TextView sentence;
        @BindView(R.id.month)
        TextView month;
        @BindView(R.id.day)
        TextView day;
        @BindView(R.id.days)
        TextView days;
        @BindView(R.id.line)
        LinearLayout line;


        ViewHolder(View view) {
            super(view);
            // bind must follow super so that itemView exists; it throws if any bound id is missing
            // from the view.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for entry rows; its fields are filled through AfterAdapter$ViewHolde2_ViewBinding
     * when it is constructed.
     */
    class ViewHolde2 extends RecyclerView.ViewHolder {
        @BindView(R.id.img1)
        ImageView img1;
        @BindView(R.id.img2)
        ImageView img2;
        @BindView(R.id.img3)
        ImageView img3;
        @BindView(R.id.img4)
        ImageView img4;
        @BindView(R.id.img5)
        ImageView img5;
        @BindView(R.id.line)
        LinearLayout line;
        @BindView(R.id.day)
        TextView day;
        @BindView(R.id.month)
        TextView month;
        @BindView(R.id.sentence)
        TextView sentence;
        @BindView(R.id.name)
        TextView name;
        @BindView(org.opencv.R.id.back)
        ImageView back;
        @BindView(R.id.text1)
        TextView text1;
        @BindView(butterknife.R.id.text2)
        TextView text2;
        @BindView(R.id.card)
        CardView card;
        @BindView(R.id.play)
        ImageView play;
        @BindView(R.id.days)
        TextView days;

        ViewHolde2(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces any earlier listener; row taps call the most recent one.
     */
    public void setOnItemClick(AfterAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Receives the adapter position of the tapped row, where 0 means the header.
     */
    public interface onItemClick {
        void onItemClick(int position);
    }
}
