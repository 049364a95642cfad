/*
 * Shows videos as thumbnail rows with a title and a like toggle, and opens PlayActivity at the
 * tapped position with the whole list. A video's like state is found by searching the JSON of
 * UserInfoConfig's stored video list for the video's own JSON. Each toggle rewrites that list and
 * saves the cache. PlayPagerAdapter uses the same scheme, so both screens read and write the same
 * likes.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.ui.activity.PlayActivity;
import com.yc.video.config.VideoInfoBean;

import androidx.annotation.NonNull;

import java.util.List;

public class ThumbListAdapter extends RecyclerView.Adapter<ThumbListAdapter.ThumbViewHolder> {

    public List<VideoInfoBean> videoList;
    public int selectedPosition;

    public ThumbListAdapter(List<VideoInfoBean> videoList) {
        this.videoList = videoList;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public class ThumbViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;
        public TextView titleView;
        public ImageView likeView;
        /**
         * Adapter position of the bound item, written by onBindViewHolder and read by the click
         * listener.
         */
        public int position;

        public ThumbViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_thumb);
            titleView = itemView.findViewById(R.id.tv_title);
            likeView = itemView.findViewById(R.id.iv_is_like);
            // Set once per holder; because it reads the position field at click time, it stays
            // correct after the holder is rebound to another row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = itemView.getContext();
                    // Opens the player with this adapter's videoList and the row's position.
                    PlayActivity.start(context, position, videoList);
                }
            });
        }
    }

    @NonNull
    @Override
    public ThumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.thumb_list_item, parent, false);
        return new ThumbViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbViewHolder holder, int position) {
        VideoInfoBean video = videoList.get(position);
        holder.titleView.setText(video.getTitle());
        Gson gson = new Gson();
        String videoJson = gson.toJson(video);//video转json
        // The JSON sits in a one-element array so the click listener can read it afresh from the
        // stored list and replace it after each toggle.
        final String[] likes =
                {gson.toJson(UserInfoConfig.getInstance().getiLike())};//查询是否有点赞信息
        // Liked when the video's JSON text occurs in the stored list's JSON, so a video whose
        // fields serialize differently looks unliked.
        int index = likes[0].indexOf(videoJson);
        if (index != -1) {
            holder.likeView.setImageResource(R.mipmap.like_btn_sel);
        } else {
            holder.likeView.setImageResource(R.mipmap.like_btn);
        }
        holder.likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again at click time, so a toggle made in the player or another row is taken
                // into account.
                likes[0] = gson.toJson(UserInfoConfig.getInstance().getiLike());
                int index = likes[0].indexOf(videoJson);
                if (index == -1) {
                    holder.likeView.setImageResource(R.mipmap.like_btn_sel);
                    List<VideoInfoBean> iLikes =
                            gson.fromJson(likes[0], new TypeToken<List<VideoInfoBean>>(){}.getType());//查询所有点赞信息
                    // Gson builds a fresh list from the JSON; the video is appended and that list
                    // is stored.
                    iLikes.add(video);
                    likes[0] = gson.toJson(iLikes);
                    UserInfoConfig.getInstance().setiLike(iLikes);
                } else {
                    //如果已点过赞 取消点赞
                    holder.likeView.setImageResource(R.mipmap.like_btn);
                    // Unliking cuts the video's JSON out of the text and then tidies commas.
                    // Removing the middle of [A,B,C] gives [A,,C] → [A,C], removing the first
                    // gives [,B,C] → [B,C], and removing the last gives [A,B,] → [A,B].
                    likes[0] = likes[0].replace(videoJson, "");//替换清除视频json
                    likes[0] = likes[0].replaceAll(",+", ",");//将中逗号替换成一个逗号，防止报错
                    likes[0] = likes[0].replaceAll("\\[,+", "[");//去掉开头多余的逗号，防止报错
                    likes[0] = likes[0].replaceAll(",+\\]", "]");//去掉结尾多余的逗号，防止报错
                    List<VideoInfoBean> iLikes =
                            gson.fromJson(likes[0], new TypeToken<List<VideoInfoBean>>(){}.getType());//查询所有点赞信息
                    UserInfoConfig.getInstance().setiLike(iLikes);

                }
                // Runs after both branches, once the new list is set.
                UserInfoConfig.getInstance().setUserInfoCache();
            }
        });
        if ("".equals(video.getCover()) && !"".equals(video.getVideoUrl())) {
            // The frame option is in microseconds, so the thumbnail is the frame at 4 seconds. A
            // null cover is not "", so it takes the else branch.
            Glide.with(holder.thumbView.getContext()).setDefaultRequestOptions(new RequestOptions().frame(4000000).centerCrop()).load(video.getVideoUrl()).into(holder.thumbView);//取帧时间
        } else {
            Glide.with(holder.thumbView.getContext()).load(video.getCover()).centerCrop().into(holder.thumbView);
        }

        // Must be set on every bind because the holder's click listener reads it.
        holder.position = position;

    }


    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return videoList == null ? 0 : videoList.size();
    }
}
