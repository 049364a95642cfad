/*
 * Binds audio items to rows and drives playback through MediaPlay, whose callbacks switch the row
 * icon between the cat and suspend images. The isSound flag is written to UserInfoConfig on
 * construction and again before each play, so the shared setting matches the list being played.
 * Each position gets its own view type, so holders are never shared between rows.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.model.PetAudioListResponse.PetAudio;
import app.dialog.RemoveRecordDialog;

import com.bytedance.applog.AppLog;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.util.GrownEventType;
import com.ralvifen.pet.util.MediaPlay;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Lists pet audios. A tap plays one, and long-press removal is offered only when the list holds
 * records.
 */
public class SoundListAdapter extends RecyclerView.Adapter<SoundListAdapter.SoundViewHolder> {
    public Context context;
    public List<PetAudio> items;
    /**
     * Passed to UserInfoConfig.setSoundOrRecord; only false adds the long-press listener.
     */
    public boolean isSound;

    public SoundListAdapter(Context context, List<PetAudio> items, boolean isSound) {
        this.context = context;
        this.items = items;
        this.isSound = isSound;
        // The global flag in UserInfoConfig picks MediaPlay's settings group; a tap sets it again
        // for the list it plays from.
        UserInfoConfig.getInstance().setSoundOrRecord(isSound);

    }


    public class SoundViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView playIcon;
        public LinearLayout itemLayout;
        public int position;

        public SoundViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_sound);
            titleView = itemView.findViewById(R.id.tv_sound);
            playIcon = itemView.findViewById(R.id.iv_play);
        }
    }

    @NonNull
    @Override
    public SoundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sound_item, parent, false);
        return new SoundViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SoundViewHolder holder, int position) {
        // Only record rows get long-press removal.
        if (!isSound) {
            holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The removal dialog receives the audio's full URL.
                    new RemoveRecordDialog.RemoveRecordDialogBuilder(context, items.get(position).getAudioUrlFull()).show();
                    // The long press is consumed, so the release does not also start playback.
                    return true;
                }
            });
        }
        holder.titleView.setText(items.get(position).getAudioName());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoConfig.getInstance().setSoundOrRecord(isSound);
                // MediaPlay calls these on start, stop and pause; start and stop both show the cat
                // icon, and pause shows the suspend icon.
                MediaPlay.play(context, items.get(position).getAudioUrlFull(), 1.0F, new SoundListAdapter.PlaybackListener() {
                    @Override
                    public void onPlayStart() {
                        // A failure while setting the start icon is printed and swallowed, so it
                        // does not propagate back into MediaPlay.
                        try {
                            holder.playIcon.setImageResource(R.mipmap.sound_icon_cat);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPlayStop() {
                        holder.playIcon.setImageResource(R.mipmap.sound_icon_cat);
                    }

                    @Override
                    public void onPlayPause() {
                        holder.playIcon.setImageResource(R.mipmap.suspend_icon);
                    }
                });
                // One analytics event per tap, logged right after play is requested.
                AppLog.onEventV3(GrownEventType.KEY_BEHAVIOR3);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each row its own type. RecyclerView then
        // reuses a holder only for the same position, so listeners that capture position stay
        // matched to their row.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Callback contract that MediaPlay.play receives for playback state changes.
     */
    public interface PlaybackListener {
        void onPlayStart();

        void onPlayStop();

        void onPlayPause();
    }


}
