/*
 * Binds game list rows: each row shows the game image or a fallback icon, the name, an
 * introduction cut to ten characters, and try-play and lock badges. One touch listener per row
 * handles all input. Pressing toggles a bubble with the full introduction. A quick release passes
 * the static one-second click throttle and then either opens a membership or try-play dialog, or
 * requests the game's play data and starts BrowserActivity with it. The bubble and its title view
 * are rebuilt in every convert call and kept in fields, which the listeners read when a touch
 * arrives.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.pet.core.http.glide.GlideApp;
import app.billing.model.GameDetailResult;
import app.billing.model.GameListResult.GameItem;
import app.pet.request.GamePlayRequest;
import app.dialog.TryPlayMemberDialogs;

import com.bytedance.applog.AppLog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.ralvifen.pet.R;
import com.ralvifen.pet.ui.activity.BrowserActivity;
import com.ralvifen.pet.ui.activity.VipDetailActivity;
import com.ralvifen.pet.util.SpannableStringUtil;
import com.ralvifen.pet.widget.CornerImageview;
import com.xujiaji.happybubble.Auto;
import com.xujiaji.happybubble.BubbleDialog;

import com.blankj.utilcode.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.lifecycle.LifecycleOwner;

public class GameAdapter extends BaseQuickAdapter<GameItem, BaseViewHolder> {
    /**
     * Holds the bubble built by the latest convert call; every row's touch listener reads this
     * field rather than a per-row copy.
     */
    private BubbleDialog bubbleDialog;
    private TextView titleView;
    /**
     * Static, so it is shared by every adapter instance and every caller of isClickAllowed.
     */
    public static long lastClickTime;
    public static final int CLICK_INTERVAL_MS = 1000; // 1秒内不允许重复点击
    /**
     * Fallback icons for rows without an image, picked by row position modulo the five entries.
     */
    public final int[] iconResIds = {R.mipmap.game_ic_green, R.mipmap.game_ic_orange, R.mipmap.game_ic_pink, R.mipmap.game_ic_blue, R.mipmap.game_ic_red};
    private final Context context;

    public GameAdapter(Context context) {
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<GameItem>() {
            @Override
            public int getItemType(GameItem gameItem) {
                // Every item maps to type 1, so all rows use the single game_item layout
                // registered below.
                return 1;
            }
        });
        getMultiTypeDelegate().registerItemType(1, R.layout.game_item);
        this.context = context;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void convert(BaseViewHolder helper, GameItem item) {

        RelativeLayout relativeLayout = helper.getView(R.id.rl_game);
        CornerImageview gameImageView = helper.getView(R.id.iv_game_img);
        View view = View.inflate(context, R.layout.dialog_simple, null);
        titleView = view.findViewById(R.id.tv_title);
        // The bubble is 600 wide, wraps its height and positions itself around the view later
        // passed to setClickedView.
        bubbleDialog = new BubbleDialog(context)
                .addContentView(view)
                .setTransParentBackground()
                .setRelativeOffset(0)
                .setLayout(600, ViewGroup.LayoutParams.WRAP_CONTENT, 10)
                .setThroughEvent(true, false)
                .autoPosition(Auto.AROUND);


        // isTrimEmpty is true for null, empty or whitespace-only URLs, which fall back to a
        // bundled icon.
        if (!StringUtils.isTrimEmpty(item.getGameImage())) {
            GlideApp.with(context).load(item.getGameImage()).into(gameImageView);
        } else {
            // For example, position 7 gives 7 % 5 = 2, the third icon.
            helper.setImageResource(R.id.iv_game_img, iconResIds[helper.getPosition() % 5]);
        }
        helper.setText(R.id.tv_game_name, item.getGameName());

        // Introductions over 10 characters show their first 10 plus "...". A 14-character text
        // shows 10 characters and the dots. A text of exactly 10 is shown whole and gets no bubble
        // on press.
        if (item.getGameIntroduction().length() > 10) {
            helper.setText(R.id.tv_game_introduce, item.getGameIntroduction().substring(0, 10) + "...");
        } else {
            helper.setText(R.id.tv_game_introduce, item.getGameIntroduction());
        }
        // setGone shows the view when its flag is true. The try-play badge appears while any
        // try-plays remain, and the lock icon appears when isLock is 1.
        helper.setGone(R.id.iv_tryplay, !(item.getSurplusTryPlayNumber() == 0));
        helper.setGone(R.id.iv_lock, item.getIsLock() == 1);
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN only toggles the bubble. The tap action runs on UP when less than 100 ms
                // have passed since the down event.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Keeps the parent list from intercepting the gesture while the finger is
                        // down, so the press is not taken over as a scroll; the UP/MOVE branch
                        // hands control back.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        // Only truncated introductions get a bubble, and a press while it is open
                        // closes it instead.
                        if (item.getGameIntroduction().length() > 10) {
                            if (bubbleDialog.isShowing()) {
                                bubbleDialog.dismiss();
                            } else {
                                titleView.setText(item.getGameIntroduction());
                                bubbleDialog.setClickedView(v);
                                bubbleDialog.show();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    // MOVE shares this branch but never triggers the tap action.
                    case MotionEvent.ACTION_MOVE:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        if (event.getAction() == MotionEvent.ACTION_UP && (event.getEventTime() - event.getDownTime()) < 100) {
                            // 判断是否允许点击
                            if (isClickAllowed()) {
                                // Checked in order: locked with no try-play opens the membership
                                // dialog; try-play with plays left opens a dialog whose button
                                // opens BrowserActivity with the game id; try-play with none left
                                // opens the ended dialog; anything else, such as isLock 0 with
                                // isTryPlay 0, sends the play request.
                                if (item.getIsLock() == 1 && item.getIsTryPlay() == 0) {
                                    //处理点击事件逻辑
                                    new TryPlayMemberDialogs.TryPlayMemberDialogBuilder(context)
                                            .setMembersClickAction(VipDetailActivity.class, null, 1)
                                            .setCloseClickAction(0)
                                            .show();
                                } else if (item.getIsTryPlay() == 1 && !(item.getSurplusTryPlayNumber() == 0)) {
                                    new TryPlayMemberDialogs.TryPlayMemberDialogBuilder(context)
                                            .setTitleText(SpannableStringUtil.TryPlay(context, item.getTryPlayDuration(), item.getSurplusTryPlayNumber()))
                                            .setContentText("试玩结束后， 开通\n会员解锁更多场景")
                                            .setMembersIconRes(R.mipmap.play_ic_immediately)
                                            .setMembersClickAction(BrowserActivity.class, item.getGameGameId(), 1)
                                            .setCloseClickAction(0)
                                            .show();
                                } else if ((item.getSurplusTryPlayNumber() == 0) && item.getIsTryPlay() == 1) {
                                    new TryPlayMemberDialogs.TryPlayMemberDialogBuilder(context)
                                            .setTitleText(SpannableStringUtil.TryPlayEnd(context))
                                            .setContentText("试玩结束后， 开通\n会员解锁更多场景")
                                            .setMembersClickAction(VipDetailActivity.class, null, 1)
                                            .setCloseClickAction(0)
                                            .show();
                                } else {
                                    ToastUtils.show("正在进入场景...");
                                    // The context must be both a LifecycleOwner and an
                                    // OnHttpListener, or these casts throw ClassCastException.
                                    EasyHttp.post((LifecycleOwner) context).api(new GamePlayRequest()
                                            .setGameGameId(item.getGameGameId()))
                                            .request(new HttpCallback<GameDetailResult>((OnHttpListener) context) {
                                                @Override
                                                public void onSucceed(GameDetailResult result) {
                                                    // On success, the response's orientation flag and
                                                    // game URL go to BrowserActivity as the
                                                    // "isHorizontal" and "gameUrl" extras.
                                                    Intent intent = new Intent(context, BrowserActivity.class);
                                                    intent.putExtra("isHorizontal", result.getData().getIsHorizontal());
                                                    intent.putExtra("gameUrl", result.getData().getGameUrl());
                                                    context.startActivity(intent);
                                                }
                                            });
                                }
                                try {
                                    // Logged after every quick tap that passes the throttle,
                                    // whichever branch ran, including the dialog-only ones.
                                    AppLog.onEventV3("playgamestart", new JSONObject().put("gameid", item.getGameGameId()));
                                } catch (JSONException e) {
                                    // The checked JSONException is rethrown unchecked.
                                    throw new RuntimeException(e);
                                }
                            }
                        }
                        // Every UP or MOVE closes the bubble, so a bubble opened on DOWN stays up
                        // only until the finger moves or lifts.
                        bubbleDialog.dismiss();
                }
                // Consuming every event means the row never gets ordinary click handling; taps
                // exist only through this listener.
                return true;
            }
        });
    }

    // 判断点击事件是否在允许的时间间隔内
    public static boolean isClickAllowed() {
        // Every call resets lastClickTime, even a rejected one, so the window restarts. Taps at t,
        // t+600 and t+1500 ms, with t long after any earlier call, give allowed, rejected (600 <
        // 1000) and rejected (1500 − 600 = 900 < 1000).
        long currentTime = System.currentTimeMillis();
        boolean isAllowed = currentTime - lastClickTime >= CLICK_INTERVAL_MS;
        lastClickTime = currentTime;
        return isAllowed;
    }
}
