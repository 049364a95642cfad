/*
 * Pages through full-screen video items, one per page, pooling the page views it removes and
 * reusing them for later pages. Each page shows a thumbnail, either the cover image or a frame
 * from the video when there is no cover. It also shows a title cut to 45 characters, a back button
 * placed below the status bar, and like and share buttons. Like state lives in UserInfoConfig as a
 * list of videos matched by comparing JSON text, and every toggle writes the changed list back and
 * saves the cache. A PlayViewHolder is kept as each view's tag, so a pooled view keeps its
 * references.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.util.IntentUtils;
import com.ralvifen.pet.widget.PlayView;
import com.yc.video.config.VideoInfoBean;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlayPagerAdapter extends PagerAdapter {
    /**
     * The hosting activity; the back button finishes it.
     */
    private Activity activity;

    public static Activity getActivity(PlayPagerAdapter adapter) {
        return adapter.activity;
    }

    /**
     * Views removed by destroyItem wait here, and instantiateItem takes the first one before
     * inflating a new one.
     */
    public List<View> recycledViews = new ArrayList<>();
    public List<VideoInfoBean> videoList;


    public PlayPagerAdapter(List<VideoInfoBean> videoList, Activity activity) {
        this.videoList = videoList;
        this.activity = activity;
    }



    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return videoList == null ? 0 : videoList.size();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final Context context = container.getContext();
        View itemView = null;
        if (recycledViews.size() > 0) {
            itemView = recycledViews.get(0);
            recycledViews.remove(0);
        }
        PlayViewHolder holder = null;
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.play_item, container, false);
            holder = new PlayViewHolder(itemView);
        } else {
            // A pooled view already carries the holder that the PlayViewHolder constructor stored
            // as its tag.
            holder = (PlayViewHolder) itemView.getTag();
        }


        final VideoInfoBean video = videoList.get(position);
        final PlayViewHolder finalHolder = holder;
        k.b0.e.v.a.b(context).a(video.getVideoUrl(), position);


        //判断返回图片判是否显示缩略图
        if ("".equals(video.getCover()) && !"".equals(video.getVideoUrl())) {
            // Glide's frame option is in microseconds, so 4000000 selects the frame at 4 seconds.
            // A null cover is not "", so it takes the cover branch.
            Glide.with(context).setDefaultRequestOptions(new RequestOptions().frame(4000000).fitCenter()).load(video.getVideoUrl()).into(finalHolder.thumbView);//取帧时间
        } else {
            Glide.with(context).load(video.getCover()).placeholder(android.R.color.white).into(finalHolder.thumbView);
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) finalHolder.returnView.getLayoutParams();
        // This converts 20 dp to pixels. At density 3 that is 60, so the back button sits 60 px
        // from the left and the status-bar height plus 60 px from the top.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());//px
        int statusHeight = getStatusBarHeight(context);
        layoutParams.setMargins(margin, statusHeight + margin, 0, 0);
        finalHolder.returnView.setLayoutParams(layoutParams);
        //判断标题字数
        finalHolder.titleView.setText(video.getTitle().length() > 45 ? video.getTitle().substring(0, 45) + "..." : video.getTitle());
        finalHolder.likeShareLayout.setVisibility(View.VISIBLE);
        //返回页面
        finalHolder.returnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(PlayPagerAdapter.this).finish();
            }
        });
        //根据视频信息查询点赞显示点赞图标
        Gson gson = new Gson();
        String videoJson = gson.toJson(video);//video转json
        final String[] likes =
                {gson.toJson(UserInfoConfig.getInstance().getiLike())};//查询是否有点赞信息
        // A video counts as liked when its JSON text appears inside the JSON of the stored list,
        // so a copy whose fields serialize differently looks unliked.
        int index = likes[0].indexOf(videoJson);
        if (index != -1) {
            finalHolder.likeView.setImageResource(R.mipmap.like_btn_sel);
        } else {
            finalHolder.likeView.setImageResource(R.mipmap.like_btn);
        }
        finalHolder.likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read on every click, so likes changed on other pages or screens are seen
                // before toggling.
                likes[0] = gson.toJson(UserInfoConfig.getInstance().getiLike());
                int index = likes[0].indexOf(videoJson);
                if (index == -1) {
                    finalHolder.likeView.setImageResource(R.mipmap.like_btn_sel);
                    List<VideoInfoBean> iLikes =
                            gson.fromJson(likes[0], new TypeToken<List<VideoInfoBean>>(){}.getType());//查询所有点赞信息
                    // Gson builds a fresh list from the JSON; the video is appended and that list
                    // is stored.
                    iLikes.add(video);
                    likes[0] = gson.toJson(iLikes);
                    UserInfoConfig.getInstance().setiLike(iLikes);
                } else {
                    //如果已点过赞 取消点赞
                    finalHolder.likeView.setImageResource(R.mipmap.like_btn);
                    // Unliking edits the JSON text. Every occurrence of this video's JSON is cut,
                    // then leftover commas collapse. For example, removing B from [A,B,C] gives
                    // [A,,C] → [A,C]; removing A gives [,B,C] → [B,C]; removing C gives [A,B,] →
                    // [A,B]; removing the only item gives [].
                    likes[0] = likes[0].replace(videoJson, "");//替换清除视频json
                    likes[0] = likes[0].replaceAll(",+", ",");//将中逗号替换成一个逗号，防止报错
                    likes[0] = likes[0].replaceAll("\\[,+", "[");//去掉开头多余的逗号，防止报错
                    likes[0] = likes[0].replaceAll(",+\\]", "]");//去掉结尾多余的逗号，防止报错
                    List<VideoInfoBean> iLikes =
                            gson.fromJson(likes[0], new TypeToken<List<VideoInfoBean>>(){}.getType());//查询所有点赞信息
                    UserInfoConfig.getInstance().setiLike(iLikes);

                }
                // Runs after either branch, once the new list is set in UserInfoConfig.
                UserInfoConfig.getInstance().setUserInfoCache();
            }
        });
        finalHolder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the video URL when it is non-empty, otherwise the cover, with a matching
                // MIME type. The context is cast to Activity, so the pager must sit in one.
                if (!"".equals(video.getVideoUrl())) {

                    IntentUtils.saveFile((Activity) context, video.getVideoUrl(), "video/*");
                } else {
                    IntentUtils.saveFile((Activity) context, video.getCover(), "image/*");

                }
            }
        });


        finalHolder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap switches between the truncated and the full title and hides the
                // like/share row while the full text is shown.
                if (video.getTitle().length() > 45) {
                    if (finalHolder.titleView.getText().toString().equals(video.getTitle())) {
                        finalHolder.likeShareLayout.setVisibility(View.VISIBLE);
                        finalHolder.titleView.setText(video.getTitle().substring(0, 45) + "...");
                    } else {
                        finalHolder.likeShareLayout.setVisibility(View.GONE);//隐藏view
                        finalHolder.titleView.setText(video.getTitle());
                    }
                }
            }
        });

        // Records the page index on the holder, which travels with the view into the pool.
        holder.index = position;
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // After removal the view joins the pool with its holder still attached as the tag.
        View itemView = (View) object;
        container.removeView(itemView);
        VideoInfoBean video = videoList.get(position);
        k.b0.e.v.a.b(container.getContext()).g(video.getVideoUrl());
        recycledViews.add(itemView);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. If it is not found the
        // result stays 0, and the back button keeps only its 20 dp top margin.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Created once per inflated play_item view and stored as that view's tag.
     */
    public static class PlayViewHolder {
        public PlayView playView;
        public TextView titleView;
        public ImageView thumbView;
        public ImageView returnView;
        public int index;
        public FrameLayout container;
        public LinearLayout likeShareLayout;
        public ImageView likeView;
        public ImageView shareView;

        public PlayViewHolder(View itemView) {
            playView = itemView.findViewById(R.id.play_View);
            // The title and thumbnail are looked up inside the PlayView, not the whole item view.
            titleView = playView.findViewById(R.id.tv_title);
            thumbView = playView.findViewById(R.id.iv_thumb);
            returnView = itemView.findViewById(R.id.iv_return_controller);
            container = itemView.findViewById(R.id.container);
            likeShareLayout = itemView.findViewById(R.id.ll_like_share);
            likeView = itemView.findViewById(R.id.iv_like_play);
            shareView = itemView.findViewById(R.id.iv_share_play);
            itemView.setTag(this);
        }
    }
}
