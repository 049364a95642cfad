/*
 * Sets up the shopping SDK and places a draggable floating button over an activity. initSdk copies
 * the given parameters into HttpUtils' common parameters. It then starts the Kepler SDK's
 * asynchronous init with values read from the same map, and it only logs the result.
 * addFloatButton inflates the button into the activity's content frame and lets it be dragged by
 * touch. A tap opens CpsActivity, and the close icon removes the button.
 */
package app.cps.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.IOaidCallBck;
import com.ralvifen.shop.CpsActivity;

import java.util.Map;

import app.base.res.R;
import com.kepler.jd.login.KeplerApiManager;

public class CpsSdkHelper {


    /**
     * The map should hold the app key, key secret and Android id entries read below; a missing
     * entry passes null for that argument. The oaid entry is looked up each time the SDK asks for
     * it, so the value present at that moment is returned.
     */
    public static void initSdk(Application application,final Map<String, String> params){
        HttpUtils.putCommonParams(params);
        //做以下初始化操作
        KeplerApiManager.asyncInitSdk(application,
                params.get("jdappKey"),
                params.get("jdkeySecret"),
                params.get("androidId"),
                new IOaidCallBck() {
                    @Override
                    public String getOaid() {
                        return params.get("oaid");
                    }
                }, new AsyncInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.e("Kepler", "Kepler asyncInitSdk onSuccess ");
                    }

                    @Override
                    public void onFailure() {
                        Log.e("Kepler", "Kepler asyncInitSdk 授权失败，请检查 lib 工程资源引用；包名,签名证书是否和注册一致");
                    }
                });

    }


    public static void showFloatButton(Activity activity,int jumpId,int type){
        // Passing 0 for both coordinates makes addFloatButton use its default position, because
        // only positive values override it.
        addFloatButton(activity,jumpId,type,0,0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public static  void addFloatButton(Activity activity,int jumpId,int type,int x,int y){
        final ViewGroup content = activity.findViewById(android.R.id.content);
        // The default spot is 240 px in from the right edge and 150 px above the vertical middle;
        // on a 1080 × 1920 screen that is x 840, y 810.
        final int defaultX = ScreenUtils.getScreenWidth(activity) - 240;
        final int defaultY = ScreenUtils.getScreenHeight(activity) / 2 - 150;
        @SuppressLint("InflateParams")
        final FrameLayout floatView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.cps_float, content, false);

        ImageView ivFloat = floatView.findViewById(R.id.ivFloat);

        // Types 1 and 2 choose between two animated GIFs; any other type keeps whatever image the
        // layout defines.
        if (type == 1) {
            Glide.with(activity).asGif().load(R.mipmap.cps_red_gif).into(ivFloat);
        } else if (type == 2) {
            Glide.with(activity).asGif().load(R.mipmap.cps_redy_gif).into(ivFloat);
        }
        ImageView ivClose = floatView.findViewById(R.id.ivClose);
        // A click listener makes ivFloat clickable, so it consumes ACTION_DOWN and keeps receiving
        // the MOVE and UP events the touch listener below depends on; that listener, not this one,
        // posts the jump.
        ivFloat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转由触摸监听处理
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {//关闭
            @Override
            public void onClick(View v) {
                Toast.makeText(activity, "下次再见,拜拜",Toast.LENGTH_LONG).show();
                // The parent check makes a second close, once the view is already detached, do
                // nothing.
                ViewParent parent = floatView.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(floatView);
                }
            }
        });

        final FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(-2, -2);
        // A coordinate of 0 or below falls back to the default, so the button can't be placed
        // exactly at 0.
        floatView.setTranslationX(x>0?x:defaultX);
        floatView.setTranslationY(y>0?y:defaultY);
        // This runnable is posted from ACTION_UP with a 100 ms delay and cancelled on every new
        // press or drag, so only a tap that never turned into a drag opens CpsActivity with
        // jumpId.
        final Runnable jumpRunnable = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "跳转页面中...",Toast.LENGTH_LONG).show();
                CpsActivity.start(activity, jumpId);
            }
        };
        ivFloat.setOnTouchListener(new View.OnTouchListener() {
            // Drag threshold in raw pixels, checked separately on each axis against the point
            // where the press began.
            int touchSlop = 50;
            double lastX, lastY, downX, downY;
            boolean move = false;
            // The Handler is bound to the looper of the thread that calls addFloatButton, and
            // jumpRunnable runs on that thread.
            Handler handler = new Handler();

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //获取到手指在屏幕上的实时位置x,y
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        //按钮按下时，获取手指在屏幕的坐标
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        downX = event.getRawX();
                        downY = event.getRawY();
                        handler.removeCallbacks(jumpRunnable);
                        move = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //按钮按下状态下移动时，重新获取手指在屏幕的坐标

                        double currentX = (int) event.getRawX();
                        double currentY = (int) event.getRawY();
                        // Each step is the change since the previous event rather than since the
                        // press, so every MOVE shifts the button only by its latest step;
                        // coordinates are first cut to whole pixels.
                        double moveX = currentX - lastX;
                        double moveY = currentY - lastY;
                        lastX = currentX;
                        lastY = currentY;

                        //控件自己位置移动到哪
                        floatView.setX(floatView.getX() + (int) moveX);
                        floatView.setY(floatView.getY() + (int) moveY);
                        //控件实时刷新显示
                        content.updateViewLayout(floatView, param);

                        // For example, a press at (100, 100) followed by a move to (130, 160)
                        // passes 50 on the y axis, so the touch becomes a drag and no jump
                        // follows; move stays true until the next ACTION_DOWN.
                        if (Math.abs(downX - lastX) > touchSlop || Math.abs(downY - lastY) > touchSlop) {
                            handler.removeCallbacks(jumpRunnable);
                            move = true;
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        //手指抬起
                        if (move) {
                            handler.removeCallbacks(jumpRunnable);
                        } else {
                            handler.postDelayed(jumpRunnable, 100);
                        }

                        downX = event.getRawX();
                        downY = event.getRawY();
                        break;
                }
                // Returning false lets the view's own touch handling run as well for every event.
                return false;
            }
        });

        content.addView(floatView, param);
    }




}
