/*
 * Lists saved words from FavoriteBean data in a RecyclerView, with one extra footer row after the
 * last entry. Each card shows the word, a definition with escaped line breaks turned into real
 * ones, two phonetic texts, and two play icons that play the entry's audio sources through one
 * MediaPlayer shared by all rows. A tap plays only when that player is null: it shows an animated
 * GIF, prepares the source asynchronously, starts it when ready, and on completion restores the
 * icon, releases the player and clears the field. Holders are kept out of recycling and each
 * position has its own view type.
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.stagekids.app.elvania.android.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.elvania.android.bean.FavoriteBean;

import java.io.IOException;
import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {
    /**
     * Single player shared by both buttons of every row; null means idle, and every tap is ignored
     * while it is set.
     */
    private MediaPlayer mediaPlayer;
    private Context context;
    private List<FavoriteBean.DataBeanX.DataBean> datas;

    public FavoriteAdapter(Context context, List<FavoriteBean.DataBeanX.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating without a parent means the row root's layout parameters from the XML are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_favorite,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Keeping the holder out of recycling stops its views, and the listeners that capture
        // position, from being handed to another row.
        holder.setIsRecyclable(false);

        // The extra last position shows the footer instead of a word
        if (position == datas.size()) {
            holder.recy.setVisibility(View.VISIBLE);
            holder.constra.setVisibility(View.GONE);
        } else {
            // Both icons start as the static image on each bind, before any tap swaps one to the
            // GIF.
            Glide.with(context).load(R.mipmap.heart_paly).into(holder.enPlay);
            Glide.with(context).load(R.mipmap.heart_paly).into(holder.amPlay);

            holder.name.setText(datas.get(position).getWord());
            // Turns each literal backslash-n pair into a line break, so a definition stored as
            // noun\nverb with a real backslash shows noun and verb on separate lines.
            String s = datas.get(position).getWord_definition().replace("\\n", "\n");
            holder.yin.setText(s);
            // With no phone text, the text view is hidden and the audio box keeps its children
            // side by side.
            if (datas.get(position).getPhone() == null) {
                holder.phone.setVisibility(View.GONE);
                holder.audio.setOrientation(LinearLayout.HORIZONTAL);
            } else {
                holder.phone.setVisibility(View.VISIBLE);
                holder.phone.setText(datas.get(position).getPhone());
                // A phone string longer than 10 characters stacks the audio box's children
                // vertically; for example, 11 characters give VERTICAL, while 10 stay HORIZONTAL.
                if (datas.get(position).getPhone().length() > 10) {
                    holder.audio.setOrientation(LinearLayout.VERTICAL);
                } else {
                    holder.audio.setOrientation(LinearLayout.HORIZONTAL);
                }

            }

            if (datas.get(position).getAm_phone() == null) {
                holder.amPhone.setVisibility(View.GONE);
            } else {
                holder.amPhone.setVisibility(View.VISIBLE);
                holder.amPhone.setText(datas.get(position).getAm_phone());
            }

            // These blocks only hide the areas; since holders are not reused, no earlier bind has
            // to be undone here.
            if (datas.get(position).getAudio() == null) {
                holder.enConstra.setVisibility(View.GONE);
            }

            if (datas.get(position).getAm_audio() == null) {
                holder.amConstra.setVisibility(View.GONE);
            }

            holder.enPlay.setOnClickListener(v -> {
                try {
                    // A tap made while any row's clip is loading or playing does nothing, because
                    // mediaPlayer stays non-null until completion or failure clears it.
                    if (mediaPlayer == null) {

                        Glide.with(context).asGif().load(R.drawable.heart_laba).into(holder.enPlay);

                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.stop();
                        // reset() returns the new player to the idle state that setDataSource
                        // requires.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(datas.get(position).getAudio());
                        // prepareAsync() loads the source in the background, and start() only runs
                        // once the clip is ready.
                        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                        mediaPlayer.prepareAsync();
                        if (mediaPlayer != null) {
                            mediaPlayer.setOnCompletionListener(mp -> {
                                // On completion the static icon comes back and mediaPlayer is
                                // released and cleared, which lets the next tap play.
                                GifDrawable gifDrawable = (GifDrawable) holder.enPlay.getDrawable();
                                if (gifDrawable != null) {
                                    gifDrawable.stop();
                                    Glide.with(context).load(R.mipmap.heart_paly).into(holder.enPlay);
                                }
                                mp.release();
                                mediaPlayer = null;
                            });
                        }
                    }
                } catch (IOException e) {
                    // On an I/O failure the player is released and cleared so later taps can try
                    // again, and the static icon replaces the GIF.
                    e.printStackTrace();
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    Glide.with(context).load(R.mipmap.heart_paly).into(holder.enPlay);
                }
            });

            // Same flow as the first button, but plays the am_audio source and animates amPlay;
            // the shared mediaPlayer limits the whole list to one clip at a time.
            holder.amPlay.setOnClickListener(v -> {
                try {
                    if (mediaPlayer == null) {

                        Glide.with(context).asGif().load(R.drawable.heart_laba).into(holder.amPlay);

                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(datas.get(position).getAm_audio());
                        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                        mediaPlayer.prepareAsync();
                        if (mediaPlayer != null) {
                            mediaPlayer.setOnCompletionListener(mp -> {
                                // The cast assumes the GIF loaded at tap time is still the image's
                                // drawable.
                                GifDrawable gifDrawable = (GifDrawable) holder.amPlay.getDrawable();
                                if (gifDrawable != null) {

                                    gifDrawable.stop();
                                    Glide.with(context).load(R.mipmap.heart_paly).into(holder.amPlay);
                                }
                                mp.release();
                                mediaPlayer = null;
                            });
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    Glide.with(context).load(R.mipmap.heart_paly).into(holder.amPlay);
                }

            });
        }

    }

    @Override
    public int getItemCount() {
        // One more than the entry count for the footer; for example, 3 entries give 4 rows with
        // position 3 as the footer, and an empty list still shows the footer.
        return datas.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each row a distinct type, so RecyclerView
        // never shares holders between positions.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.ying)
        TextView ying;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.en_play)
        ImageView enPlay;
        @BindView(R.id.en_constra)
        ConstraintLayout enConstra;
        @BindView(R.id.us)
        TextView us;
        @BindView(R.id.am_phone)
        TextView amPhone;
        @BindView(R.id.am_play)
        ImageView amPlay;
        @BindView(R.id.am_constra)
        ConstraintLayout amConstra;
        @BindView(R.id.audio)
        LinearLayout audio;
        @BindView(R.id.yin)
        TextView yin;
        @BindView(R.id.constra)
        ConstraintLayout constra;
        @BindView(R.id.fol)
        ImageView fol;
        @BindView(R.id.recy)
        ConstraintLayout recy;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
