package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvifen.pet.R;
import com.ralvifen.pet.ui.activity.PlaygroundActivity;
import com.ralvifen.pet.ui.activity.VipDetailActivity;

import app.pet.request.GamePlayRequest;

import androidx.lifecycle.LifecycleOwner;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

/**
 * @description: 试玩会员弹窗
 */
public class TryPlayMemberDialogs {

    /**
     * Builder for the trial-membership dialog. All four views are bound in the constructor, so the
     * setters can run in any order.
     */
    public final static class TryPlayMemberDialogBuilder
            extends BaseDialog.Builder<TryPlayMemberDialogBuilder> {

        public final TextView titleView;    // 说明文字提示
        public final TextView contentView;  // 内容文字提示
        public final ImageView membersIcon; // 打开会员图标按钮
        public final ImageView closeIcon;   // 关闭弹窗按钮

        public TryPlayMemberDialogBuilder(Context context) {
            super(context);

            //加载布局文件
            setContentView(R.layout.tryplay_member_dialog);
            setAnimStyle(android.R.style.Animation_Toast);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            titleView = findViewById(R.id.tv_title);
            contentView = findViewById(R.id.tv_content);
            membersIcon = findViewById(R.id.iv_members_opened);
            closeIcon = findViewById(R.id.iv_close_dialog);
        }

        /**
         * 设置说明文字内容
         *
         * @param text spannablestring formatted text
         */
        public TryPlayMemberDialogBuilder setTitleText(SpannableString text) {
            titleView.setText(text);
            return this;
        }

        /**
         * 设置内容文字提示内容
         *
         * @param text  plain text
         */
        public TryPlayMemberDialogBuilder setContentText(CharSequence text) {
            contentView.setText(text);
            return this;
        }

        /**
         * 设置打开会员图片
         *
         * @param res   图片资源
         */
        public TryPlayMemberDialogBuilder setMembersIconRes(int res) {
            membersIcon.setImageResource(res);
            return this;
        }

        /**
         * 设置导航界面跳转
         *
         * @param clazz 具体跳转页面
         */
        public TryPlayMemberDialogBuilder setMembersClickAction(Class clazz, String gameId, int data) {
            // With a gameId the click sends a GamePlayRequest and hands clazz to
            // GameLaunchCallback. With a null gameId, clazz is unused and only VipDetailActivity
            // opens.
            membersIcon.setOnClickListener(view -> {
                if (gameId != null) {

                    // The context from getActivity() is cast to both LifecycleOwner and OnHttpListener. It must implement both, or
                    // the click throws ClassCastException.
                    EasyHttp.post(((LifecycleOwner) getActivity()))
                            .api(new GamePlayRequest().setGameGameId(gameId))
                            .request(new GameLaunchCallback(this, (OnHttpListener) getActivity(), clazz));

                } else {

                    // Both branches open the VIP page; only data == 1 also calls dismiss().
                    if (data == 1) {
                        startActivity(new Intent(getActivity(), VipDetailActivity.class));
                        dismiss();
                    } else {
                        startActivity(new Intent(getActivity(), VipDetailActivity.class));
                    }
                }

            });
            return this;
        }

        /**
         * 设置关闭弹窗按钮
         *
         * @param data  传递数据
         */
        public TryPlayMemberDialogBuilder setCloseClickAction(int data) {
            closeIcon.setOnClickListener(view -> {
                // With data == 1 the playground opens and dismiss() runs twice; any other value calls
                // dismiss() once.
                if (data == 1) {
                    startActivity(new Intent(getActivity(), PlaygroundActivity.class));
                    dismiss();
                }
                dismiss();
            });
            return this;
        }
    }
}
