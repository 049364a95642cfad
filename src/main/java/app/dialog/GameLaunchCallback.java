/*
 * HTTP callback that, once game details arrive, opens the target screen with the game's URL,
 * orientation flag and try-play duration as extras, then closes the try-play dialog.
 */
package app.dialog;

import android.content.Intent;

import app.billing.model.GameDetailResult;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;

/**
 * 进入游戏回调函数
 */
public class GameLaunchCallback extends HttpCallback<GameDetailResult> {

    /**
     * Holds the try-play dialog builder, not an Activity. Its getActivity() supplies the Intent's context.
     */
    public final TryPlayMemberDialogs.TryPlayMemberDialogBuilder activity;
    /**
     * Screen opened on success; it receives the extras gameUrl, isHorizontal and tryPlayDuration.
     */
    public final Class targetClass;

    public GameLaunchCallback(TryPlayMemberDialogs.TryPlayMemberDialogBuilder activity, OnHttpListener lifecycle, Class targetClass) {
        super(lifecycle);
        this.activity = activity;
        this.targetClass = targetClass;
    }

    @Override
    public void onSucceed(GameDetailResult result) {
        /**
         * 跳转至体验场景页面
         */
        Intent intent = new Intent(activity.getActivity(), targetClass);
        // result.getData() is dereferenced three times without a check, so the response must carry
        // data.
        intent.putExtra("gameUrl",result.getData().getGameUrl());
        intent.putExtra("isHorizontal",result.getData().getIsHorizontal());
        intent.putExtra("tryPlayDuration",result.getData().getTryPlayDuration());
        ToastUtils.show("正在进入场景...");
        // The new screen is started before activity.dismiss() runs.
        activity.startActivity(intent);
        activity.dismiss();
    }
}
