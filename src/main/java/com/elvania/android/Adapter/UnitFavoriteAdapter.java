/*
 * Shows a unit's words with one extra trailing row: each word row shows its text, definition,
 * phonetics, picture and an optional example icon, and the last position shows only a separate
 * container. A single MediaPlayer field is shared by all rows, so at most one clip plays at a
 * time; a play tap does nothing while that field is set, and it is cleared when playback completes
 * or setup fails. Picture taps go to the listener from setOnItemClick, while example taps are
 * posted on the default EventBus. Each position has its own view type and holders are marked
 * unrecyclable, so a holder is only bound to its own position.
 */
package com.elvania.android.Adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.text.TextUtils;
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
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.UniLIstBean;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UnitFavoriteAdapter extends RecyclerView.Adapter<UnitFavoriteAdapter.ViewHolder> {
    /**
     * Used to inflate rows and as the Glide context.
     */
    private Activity activity;
    private List<UniLIstBean.DataBean.WordsBean> words;
    /**
     * Shared by every play button in every row; null means no clip is loading or playing.
     */
    private MediaPlayer mediaPlayer;
    public interface onItemClick{
        void onItemClick(int position);
    }

    private onItemClick onItemClick;
    public UnitFavoriteAdapter(Activity activity, List<UniLIstBean.DataBean.WordsBean> words) {
        this.activity = activity;
        this.words = words;
    }


    @NonNull
    @Override
    public UnitFavoriteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_favorite,null,false);
        ViewHolder holder= new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull UnitFavoriteAdapter.ViewHolder holder, int position) {
        // Keeps this holder out of the recycled pool so the play animation and listeners set below
        // stay tied to this row.
        holder.setIsRecyclable(false);
        // Position words.size() is the extra row counted by getItemCount; e.g. with 3 words,
        // positions 0 to 2 are word rows and position 3 shows only recy.
        if (position==words.size()){
            holder.recy.setVisibility(View.VISIBLE);
            holder.constra.setVisibility(View.GONE);
        }else {
            holder.constra.setVisibility(View.VISIBLE);
            holder.name.setText(words.get(position).getWord());
            holder.yin.setText(words.get(position).getWord_definition());
            Glide.with(activity).load(R.mipmap.heart_paly).into(holder.enPlay);
            Glide.with(activity).load(R.mipmap.heart_paly).into(holder.amPlay);
            // A missing phonetic hides its label and keeps the audio row horizontal; a phonetic
            // longer than 10 characters stacks the row vertically, e.g. a 12-character one goes
            // vertical while a 10-character one stays horizontal.
            if (words.get(position).getPhone() == null){
                holder.phone.setVisibility(View.GONE);
                holder.audio.setOrientation(LinearLayout.HORIZONTAL);
            }else {
                holder.phone.setVisibility(View.VISIBLE);
                holder.phone.setText(words.get(position).getPhone());
                if (words.get(position).getPhone().length()>10){
                    holder.audio.setOrientation(LinearLayout.VERTICAL);
                }else {
                    holder.audio.setOrientation(LinearLayout.HORIZONTAL);
                }
            }
            // The second phonetic only toggles its own label and never changes the row's
            // orientation.
            if (words.get(position).getAm_phone() == null){
                holder.amPhone.setVisibility(View.GONE);
            }else {
                holder.amPhone.setVisibility(View.VISIBLE);
                holder.amPhone.setText(words.get(position).getAm_phone());
            }
            // A null clip hides its play container, so the matching play button below cannot be
            // tapped.
            if(words.get(position).getAudio() == null) holder.enConstra.setVisibility(View.GONE);
            if(words.get(position).getAm_audio() == null) holder.amConstra.setVisibility(View.GONE);
            // Starts the animated icon and plays the word's audio. The source is prepared
            // asynchronously and playback starts once it is ready.
            holder.enPlay.setOnClickListener(view -> {
                try {
                    // Only starts when no player exists, so a tap on any play button while another
                    // clip is active has no effect.
                    if (mediaPlayer == null) {
                        Glide.with(activity).asGif().load(R.drawable.heart_laba).into(holder.enPlay);
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        // setDataSource can throw IOException, which the catch below handles by
                        // tearing the player down.
                        mediaPlayer.setDataSource(words.get(position).getAudio());
                        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                        mediaPlayer.prepareAsync();
                        if (mediaPlayer!=null) {
                            // On completion the static icon returns and the shared player is
                            // released and cleared, which makes every play button usable again.
                            mediaPlayer.setOnCompletionListener(player -> {
                                GifDrawable gifDrawable = (GifDrawable)holder.enPlay.getDrawable();
                                if (gifDrawable!=null) {
                                    gifDrawable.stop();
                                    Glide.with(activity).load(R.mipmap.heart_paly).into(holder.enPlay);
                                }
                                player.release();
                                mediaPlayer = null;
                            });
                        }
                    }



                } catch (IOException e) {
                    // Releases the partly built player, clears the field and restores the static
                    // icon, so the next tap can try again from scratch.
                    e.printStackTrace();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    Glide.with(activity).load(R.mipmap.heart_paly).into(holder.enPlay);
                }
            });
            // Same flow as the first play button but for the word's second clip and icon; because
            // both share the one player field, neither starts while the other is active.
            holder.amPlay.setOnClickListener(view -> {
                try {
                    if (mediaPlayer == null) {
                        Glide.with(activity).asGif().load(R.drawable.heart_laba).into(holder.amPlay);
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(words.get(position).getAm_audio());
                        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                        mediaPlayer.prepareAsync();
                        if (mediaPlayer!=null) {
                            mediaPlayer.setOnCompletionListener(player -> {
                                GifDrawable gifDrawable = (GifDrawable)holder.amPlay.getDrawable();
                                if (gifDrawable!=null) {
                                    gifDrawable.stop();
                                    Glide.with(activity).load(R.mipmap.heart_paly).into(holder.amPlay);
                                }
                                player.release();
                                mediaPlayer = null;
                            });
                        }
                    }



                } catch (IOException e) {
                    e.printStackTrace();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    Glide.with(activity).load(R.mipmap.heart_paly).into(holder.amPlay);
                }
            });
            // The example icon is visible only when a non-empty video exists and real_person is 0;
            // e.g. a video with real_person 1 stays hidden. The tap handler is attached whenever
            // the video is non-null, even when the icon is hidden.
            if (words.get(position).getVideo() == null){
                holder.example.setVisibility(View.GONE);
            }else {
                if (words.get(position).getReal_person() == 0 && words.get(position) != null && !TextUtils.isEmpty(words.get(position).getVideo())){
                    holder.example.setVisibility(View.VISIBLE);

                }else {
                    holder.example.setVisibility(View.GONE);
                }
                holder.example.setOnClickListener(view -> {
                    // Posts a ScheduleBen built from the fixed value 14 and this row's position to
                    // default EventBus subscribers.
                    EventBus.getDefault().post(new ScheduleBen(14, position));
                });
            }
            // The placeholder shows until the picture loads; the tap listener is attached only
            // when a picture URL exists, and the listener from setOnItemClick must be set before
            // then.
            if (words.get(position).getPicture()!=null){
                Glide.with(activity).load(words.get(position).getPicture()).placeholder(R.mipmap.heaer_back).into(holder.img);
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick.onItemClick(position);
                    }
                });
            }
        }
    }


    @Override
    public int getItemCount() {
        // One more than the word count to make room for the trailing row, so words must not be
        // null.
        return words.size()+1;
    }

    public void setOnItemClick(onItemClick listener){
        this.onItemClick=listener;
    }
    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each position its own type, so RecyclerView
        // never hands one position's holder to another.
        return position;
    }
    /**
     * Fields are filled by ButterKnife.bind through the matching binding class when the holder is
     * created.
     */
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
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.example)
        ImageView example;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
