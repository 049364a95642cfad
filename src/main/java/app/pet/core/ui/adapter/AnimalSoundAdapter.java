/*
 * Lists the sounds of one pet category. setData replaces the list and redraws it. Each bound row
 * starts playback through MediaPlay with the sound's full URL and changes its icon from the
 * playback callbacks. The callbacks hold the holder they were created with, so an icon change
 * lands on whatever row that holder shows when the callback arrives.
 */
package app.pet.core.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvifen.pet.R;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.util.MediaPlay;

import java.util.ArrayList;
import java.util.List;

import app.billing.model.PetAudioListResponse.PetAudio;
import app.ui.adapter.SoundListAdapter;

/**
 * The sounds of one pet category. A tap plays the sound with the sound-box settings; a tap on the
 * playing sound stops it.
 */
public class AnimalSoundAdapter extends RecyclerView.Adapter<AnimalSoundAdapter.ViewHolder> {

    /**
     * Never null, because setData swaps null for an empty list, so getItemCount and
     * onBindViewHolder need no null check.
     */
    private List<PetAudio> items = new ArrayList<>();

    public void setData(List<PetAudio> data) {
        // The given list is kept, not copied; later changes to it show only after another setData.
        items = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sound_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PetAudio audio = items.get(position);
        holder.titleView.setText(audio.getAudioName());
        holder.playIcon.setImageResource(R.mipmap.sound_icon_cat);
        holder.itemLayout.setOnClickListener(v -> {
            UserInfoConfig.getInstance().setSoundOrRecord(true);
            // getAudioUrlFull supplies the address that is played. A new listener is built on
            // every tap and is bound to this holder.
            MediaPlay.play(v.getContext(), audio.getAudioUrlFull(), 1.0F, new SoundListAdapter.PlaybackListener() {
                @Override
                public void onPlayStart() {
                    holder.playIcon.setImageResource(R.mipmap.sound_icon_cat);
                }

                @Override
                public void onPlayStop() {
                    holder.playIcon.setImageResource(R.mipmap.sound_icon_cat);
                }

                @Override
                public void onPlayPause() {
                    // Pause is the only state that shows suspend_icon; start and stop both show
                    // sound_icon_cat.
                    holder.playIcon.setImageResource(R.mipmap.suspend_icon);
                }
            });
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the three row views once for each inflated row, so binding only sets text, icon and
     * listener.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout itemLayout;
        final TextView titleView;
        final ImageView playIcon;

        ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_sound);
            titleView = itemView.findViewById(R.id.tv_sound);
            playIcon = itemView.findViewById(R.id.iv_play);
        }
    }
}
