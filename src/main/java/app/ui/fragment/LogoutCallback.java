/*
 * Handles the account-deletion dialog opened from MeFragment. validateInput gates the confirm
 * button on an exact word. onConfirm then posts a DeleteUserRequest. On a 200 result code it
 * deletes stored user info, opens LoginActivity and hides the fragment's logout view.
 */
package app.ui.fragment;

import android.content.Intent;
import android.view.View;

import app.billing.model.GenericResult;
import app.pet.request.DeleteUserRequest;
import app.dialog.MessageDialog;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.ui.activity.LoginActivity;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import androidx.lifecycle.LifecycleOwner;

public class LogoutCallback implements MessageDialog.MessageDialogListener {
    /**
     * Owning fragment: it shows the messages, supplies the request and intent context, and exposes
     * logoutView.
     */
    public final MeFragment fragment;

    public LogoutCallback(MeFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {

        fragment.showText("注销账号并退出登录");
        // The fragment's context is cast to LifecycleOwner for the request and to OnHttpListener
        // for the callback, so the host must implement both.
        EasyHttp.post((LifecycleOwner) fragment.getContext())
                .api(new DeleteUserRequest().setConfirmText("我同意注销账号"))
                .request(new HttpCallback<GenericResult>((OnHttpListener) fragment.getContext()) {
                    @Override
                    public void onSucceed(GenericResult result) {
                        fragment.showText(result.getMsg());
                        // The server message is shown whatever the code; user info is deleted and
                        // login opened only when the code is 200.
                        if(result.getCode() == 200){
                            UserInfoConfig.getInstance().delUserInfo();
                            fragment.startActivity(new Intent(fragment.getContext(), LoginActivity.class));
                            MeFragment.getLogoutView(fragment).setVisibility(View.GONE);
                        }
                    }
                });

    }

    @Override
    public void onCancel(BaseDialog dialog) {
        MessageDialog.MessageDialogListener.super.onCancel(dialog);
    }

    @Override
    public boolean validateInput(String input) {
        // Only this exact string passes; null, extra spaces or any other text shows a prompt and
        // returns false.
        if("同意".equals(input)){
            return  true;
        }else{

            fragment.showText("亲请输入'同意',才可以确定哦.");
            return false;
        }
    }


}
