/*
 * Keeps one shared MediaPlayer in static state and offers play variants that release the current
 * player, then build, load and start a new one for a url; packaged assets get a separate player
 * that releases itself. The speed-aware play pairs the player with a Handler ticker. Its runnable
 * restarts playback at a fixed interval and adds that interval to elapsedMillis until the
 * configured play-minutes limit is reached. Tick, pitch and volume settings come from
 * UserInfoConfig, where isSoundOrRecord picks the sound set or the record set of values on every
 * read, so changed settings apply on the next tick.
 */
package com.ralvifen.pet.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import com.ralvifen.pet.R;
import com.ralvifen.pet.common.config.UserInfoConfig;

import java.io.IOException;

import app.ui.adapter.PlayCallbacks.PlayCallback;
import app.ui.adapter.SoundListAdapter;
import app.ui.fragment.CatHomeFragment.PlayCompleteListener;
import com.hjq.toast.ToastUtils;

@SuppressLint("StaticFieldLeak")
public class MediaPlay {
    /**
     * The stop and url play calls release this player and assign a new instance, so a reference a
     * caller keeps across any of them ends up pointing at a released player.
     */
    public static MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Listener of the last speed-aware play. stop() reports onPlayStop to it, and the next
     * speed-aware play hands it to stop(listener). Nothing here clears it.
     */
    public static SoundListAdapter.PlaybackListener callBack;
    /**
     * Cleared by stop(listener), and by the speed-aware completion listener once the play-time
     * limit is reached; stop() leaves it unchanged.
     */
    public static boolean isPlaying;

    /**
     * Milliseconds counted toward the play-minutes limit, starting at one tick interval. The
     * interval is playMin*60000/(frequency*playMin), which is 60000/frequency for a nonzero
     * playMin: playMin 5 and frequency 2 give 300000/10 = 30000 ms. A zero frequency or playMin
     * makes this initializer throw ArithmeticException, and class initialization fails.
     */
    public static final int [] elapsedMillis = {((UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().getSoundPlayMin() : UserInfoConfig.getInstance().getRecordPlayMin()) * 60 * 1000) /((UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().getSoundFrequency() : UserInfoConfig.getInstance().getRecordFrequency()) * (UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().getSoundPlayMin() : UserInfoConfig.getInstance().getRecordPlayMin()))};
    /**
     * Wall-clock time of the last rewind; the runnable seeks back only after at least one interval
     * has passed since it.
     */
    public static final long [] millisLast = {System.currentTimeMillis()};

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that first
     * loads this class; loading the class on a thread without a looper throws.
     */
    public static Handler handler = new Handler();
    public static Runnable runnable = new Runnable()
    {

        @Override
        public void run()
        {

            // The limit applies only when the play-time switch is on. With playMin 5 and frequency
            // 2 the count starts at 30000 and grows by 30000 per run, so the tenth run sees 300000
            // and stops rescheduling.
            if ((UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().isSoundPlayTime() : UserInfoConfig.getInstance().isRecordPlayTime())
                    && elapsedMillis[0] >= (UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().getSoundPlayMin() : UserInfoConfig.getInstance().getRecordPlayMin()) * 60 * 1000)
            {
                handler.removeCallbacks(runnable);
            } else
            {
                // Called on every run before the rewind check, so playback resumes whether or not
                // this run rewinds.
                mediaPlayer.start();
                long millisSinceRestart = System.currentTimeMillis() - millisLast[0];
                if (millisSinceRestart >= ((UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().getSoundPlayMin() : UserInfoConfig.getInstance().getRecordPlayMin()) * 60 * 1000) /
                        ((UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().getSoundFrequency() : UserInfoConfig.getInstance().getRecordFrequency()) *
                                (UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().getSoundPlayMin() : UserInfoConfig.getInstance().getRecordPlayMin())))
                {
                    millisLast[0] = System.currentTimeMillis();
                    // Rewinds to 10 ms, at most once per interval as measured on the wall clock.
                    mediaPlayer.seekTo(10);
                }
                // The count grows by the nominal interval per run, not by measured time, so the
                // limit counts runs rather than clock time.
                elapsedMillis[0] = elapsedMillis[0] + (((UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().getSoundPlayMin() : UserInfoConfig.getInstance().getRecordPlayMin()) * 60 * 1000) /
                        ((UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().getSoundFrequency() : UserInfoConfig.getInstance().getRecordFrequency()) *
                                (UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().getSoundPlayMin() : UserInfoConfig.getInstance().getRecordPlayMin())));
                // Reposting keeps the ticker alive. The limit branch, both stop methods and the
                // next speed-aware play end it through removeCallbacks.
                handler.postDelayed(runnable, ((UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().getSoundPlayMin() : UserInfoConfig.getInstance().getRecordPlayMin()) * 60 * 1000) /
                        ((UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().getSoundFrequency() : UserInfoConfig.getInstance().getRecordFrequency()) * (UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().getSoundPlayMin() : UserInfoConfig.getInstance().getRecordPlayMin())));
            }
        }
    };

    /**
     * Plays a packaged asset on its own local player, not the shared field, so stop() cannot halt
     * it; the player releases itself when the asset ends.
     */
    public static void play(AssetFileDescriptor afd) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        try {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Cancels the ticker, releases the shared player and reports onPlayStop to the stored callBack
     * if there is one. It then installs a fresh player, so later calls work on an unreleased
     * instance.
     */
    public static void stop() {
        handler.removeCallbacks(runnable);
        mediaPlayer.release();
        if (callBack != null) {
            callBack.onPlayStop();
        }
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Returns false only when it released an active player (its ticker cancelled and a fresh
     * player put in its place), so the caller treats the call as a stop toggle. Otherwise it does
     * a full stop() and returns true. Only the speed-aware play() sets isPlaying to true.
     */
    public static boolean stop(SoundListAdapter.PlaybackListener listener) {
        if (mediaPlayer != null) {
            if (isPlaying) {
                handler.removeCallbacks(runnable);
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                isPlaying = false;
                listener.onPlayStop();
                // The flag was just cleared, so this returns false.
                return isPlaying;
            } else {
                // The idle path ends in stop(), which notifies the stored callBack, not the
                // listener argument.
                MediaPlay.stop();
            }
        }
        return true;
    }

    /**
     * The network is checked first. With no connection, the call only shows a message and leaves
     * the current player untouched. A previous player is stopped while it is playing, and
     * released in any case.
     */
    public static void play(Context context,final String url,final PlayCompleteListener mediaPlayCallback){
        if (!NetworkUtils.checkWifiAndGPRS(context)) {
            ToastUtils.show(R.string.common_text_error_check_network);
            return;
        }
        try {
            if (null != mediaPlayer) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // Released whether or not it was playing, because the field is replaced right
                // after.
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // 设置音乐流的类型
            mediaPlayer.setDataSource(context, Uri.parse(url));
            // prepare() loads the url synchronously, so this call blocks until the stream is ready
            // or an IOException is thrown.
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setVolume(1, 1);
            // Completion only notifies the listener; the player stays in the field until the next
            // play or stop.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayCallback.onComplete();
                }
            });
        }catch (IOException e){
            // On a load failure the exception is only printed, and the unprepared player stays in
            // the field.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the PlayCompleteListener variant, but it reports onPlayStop for a replaced
     * active player, onPlayStart before loading begins, and onPlayStop again when the url cannot
     * be loaded.
     */
    public static void play(Context context,final String url, final PlayCallback mediaPlayCallback){
        if (!NetworkUtils.checkWifiAndGPRS(context)) {
            ToastUtils.show(R.string.common_text_error_check_network);
            return;
        }
        try {
            if (null != mediaPlayer) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayCallback.onPlayStop();
                }
                mediaPlayer.release();
            }
            mediaPlayCallback.onPlayStart();

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // 设置音乐流的类型
            mediaPlayer.setDataSource(context, Uri.parse(url));
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayCallback.onComplete();
                }
            });
        }catch (IOException e){
            e.printStackTrace();
            mediaPlayCallback.onPlayStop();
        }
    }

    /**
     * Plays a url at the given speed, with pitch, volume and the restart ticker taken from
     * settings, but also works as a toggle. When stop(callBack) releases a player still marked
     * playing, the call ends without starting anything. Otherwise the old player is released, the
     * new listener becomes callBack and a fresh player starts.
     */
    public static void play(Context context, final String url,float speed, SoundListAdapter.PlaybackListener mediaPlayCallback){
        handler.removeCallbacks(runnable);
        // Counters are reset before the network check, so even an offline call restarts the limit
        // clock at one interval, with the last rewind time set to now.
        elapsedMillis[0] = ((UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().getSoundPlayMin() : UserInfoConfig.getInstance().getRecordPlayMin()) * 60 * 1000) /
                ((UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().getSoundFrequency() : UserInfoConfig.getInstance().getRecordFrequency()) *
                        (UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().getSoundPlayMin() : UserInfoConfig.getInstance().getRecordPlayMin()));

        millisLast[0] = System.currentTimeMillis();
        if (!NetworkUtils.checkWifiAndGPRS(context)) {
            ToastUtils.show(R.string.common_text_error_check_network);
            return;
        }
        try {
            boolean shouldPlay = true;
            if (callBack != null) {
                shouldPlay = stop(callBack);
            }
            if (shouldPlay) {
                // onPlayPause goes to the new listener before anything is loaded.
                mediaPlayCallback.onPlayPause();
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                // Stored so that stop() and the next call here notify this listener.
                callBack = mediaPlayCallback;
                mediaPlayer.setAudioAttributes(
                        new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build());
                mediaPlayer.setDataSource(context, Uri.parse(url));
                mediaPlayer.prepare();
                // PlaybackParams exists only from API 23, so older devices skip both the speed and
                // the pitch setting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Pitch is 5.0 * tone/100 + 0.2: tone 0 gives 0.2, tone 50 gives 2.7 and tone
                    // 100 gives 5.2.
                    mediaPlayer.setPlaybackParams(new PlaybackParams()
                            .setPitch(5.0f * ((UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().getSoundTone() : UserInfoConfig.getInstance().getRecordTone())/100f)+0.2f));
                    mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
                }
                mediaPlayer.start();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                        isPlaying = true;
                        handler.postDelayed(runnable, ((UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().getSoundPlayMin() : UserInfoConfig.getInstance().getRecordPlayMin()) * 60 * 1000) /
                                ((UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().getSoundFrequency() : UserInfoConfig.getInstance().getRecordFrequency()) *
                                        (UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().getSoundPlayMin() : UserInfoConfig.getInstance().getRecordPlayMin())));
                    }
                });
                // The same distance setting is used as the gain for both the left and the right
                // channel.
                mediaPlayer.setVolume(UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().getSoundDistance() : UserInfoConfig.getInstance().getRecordDistance(), UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().getSoundDistance() : UserInfoConfig.getInstance().getRecordDistance());

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Once the switch is on and the limit is reached, completion sends
                        // onPlayStart to the listener and clears isPlaying. Before that point
                        // completion does nothing here.
                        if ((UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().isSoundPlayTime() : UserInfoConfig.getInstance().isRecordPlayTime())
                                && elapsedMillis[0] >= (UserInfoConfig.getInstance().isSoundOrRecord() ? UserInfoConfig.getInstance().getSoundPlayMin() : UserInfoConfig.getInstance().getRecordPlayMin()) * 60 * 1000) {
                            mediaPlayCallback.onPlayStart();
                            isPlaying = false;
                        }
                    }
                });
            }
        } catch (IOException e) {
            // A load failure is only printed; by this point callBack already refers to the new
            // listener.
            e.printStackTrace();
        }
    }

    /**
     * Plays a url with no callback. prepareAsync lets the call return before loading finishes, and
     * playback begins in onPrepared. No completion listener is set.
     */
    public static void play(Context context,final String url){
        if (!NetworkUtils.checkWifiAndGPRS(context)) {
            ToastUtils.show(R.string.common_text_error_check_network);
            return;
        }
        try {
            if (null != mediaPlayer) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(context, Uri.parse(url));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();

                }
            });
            mediaPlayer.setVolume(1, 1);
        }catch (IOException e){
            e.printStackTrace();
        }
    }
}
