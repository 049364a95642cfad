/*
 * Counts down with Android's CountDownTimer, writing the time left into the given TextView on each
 * tick and dismissing the dialog through the given builder when time runs out.
 */
package app.message;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import com.hjq.base.BaseDialog;

public class DiscountCountdownTimer extends CountDownTimer {

    public TextView textView;
    public BaseDialog.Builder listener;
    public Activity activity;

    public DiscountCountdownTimer(BaseDialog.Builder listener, Activity activity, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
        this.textView = textView;
        this.activity = activity;
    }

    //计时结束触发
    @Override
    public void onFinish() {
        listener.dismiss();
    }

    /**
     * @param millisUntilFinished 剩余的毫秒数
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Under one minute it shows whole seconds; otherwise it shows whole minutes plus the
        // leftover seconds, e.g. 125,400 ms gives 2 minutes and 125 % 60 = 5 seconds.
        if (millisUntilFinished < 1000 * 60) {
            textView.setText("在优惠时间购买享折扣：" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)) + "秒");
        } else {
            textView.setText("在优惠时间购买享折扣：" + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)) + "分" +(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)%60)+"秒" );
        }

    }



}
