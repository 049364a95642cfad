/*
 * Handles taps on RecordFragment's record button and sends each one through the SingleClickAspect
 * debounce before acting on it. The static initializer builds one static join-point part. For each
 * tap, onClick builds a join point from that part, fetches the aspect and the SingleClick
 * annotation, and calls clickAdvice. clickAdvice lets a tap through only when enough time has
 * passed or a different view was tapped. handleClick then either asks for storage and audio
 * permissions or toggles recording through RecordFragment's static helpers.
 */
package app.ui.fragment;

import android.util.Log;
import android.view.View;

import com.hjq.permissions.XXPermissions;
import com.ralvifen.pet.R;
import com.ralvifen.pet.aop.SingleClickAspect;

import java.lang.annotation.Annotation;
import java.util.Calendar;

import app.pet.core.aop.SingleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RecordClickListener implements View.OnClickListener {
    /**
     * Set by the static initializer before any instance exists; onClick passes it to
     * Factory.makeJP on every tap, so it must be ready before the first click.
     */
    public static JoinPoint.StaticPart clickStaticPart = null;
    static {
        initPointCut();
    }

    public static void initPointCut() {
        Factory factory = new Factory("RecordFragment.java", RecordClickListener.class);
        // Describes a method-execution join point for an onClick that takes one View; every tap's
        // join point is built from this single static part.
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "k.u.b.k.d.o$k", "android.view.View", "v", "", "void"), 238);
    }

    /**
     * The fragment whose views and record state the handler reads and changes; fixed for the life
     * of the listener.
     */
    public final RecordFragment fragment;
    public RecordClickListener(RecordFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * Without all three permissions it only starts the permission flow and leaves the record state
     * alone. With them, isRecordClicked picks the branch: true stops the take, resets the counter,
     * cancels the tick and restores the idle text and icon; false builds a fresh recorder and
     * posts the timer task, which starts recording on its first run.
     */
    public static final void handleClick(RecordClickListener recordClickListener, View view, JoinPoint currentJoinPoint) {
        if (!XXPermissions.isGranted(recordClickListener.fragment.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")) {
            RecordFragment.callRequestRecordPermission(recordClickListener.fragment);
        } else {
            if (RecordFragment.getRecordClicked(recordClickListener.fragment)) {
                // Resetting the counter here makes the next take's display start from 00:00.
                recordClickListener.fragment.elapsedMillis[0] = 0;
                recordClickListener.fragment.stopRecord();
                recordClickListener.fragment.handler.removeCallbacks(recordClickListener.fragment.recordTimerTask);
                RecordFragment.getRemindText(recordClickListener.fragment).setText("点击录音 可录制10秒");
                RecordFragment.getRecordButton(recordClickListener.fragment).setImageResource(R.mipmap.record_btn_sound);
            } else {
                // setupRecorder must run before the task is posted, because the task's startRecord
                // uses mediaRecorder.
                RecordFragment.callSetupRecorder(recordClickListener.fragment);
                recordClickListener.fragment.handler.postDelayed(recordClickListener.fragment.recordTimerTask, 0); // 0 表示立即启动
                RecordFragment.getRecordButton(recordClickListener.fragment).setImageResource(R.mipmap.stop_btn_sound);
            }
            // The flag flips now, before the posted task runs. If that task then cannot start the
            // recorder, it sets the flag back to false itself.
            RecordFragment.setRecordClicked(recordClickListener.fragment, !RecordFragment.getRecordClicked(recordClickListener.fragment));
        }

    }

    /**
     * Takes the last View among the join point's arguments. A tap passes when at least
     * singleClick.value() milliseconds have gone by since the last passed tap, or when it hits a
     * view with a different id. For example, with value 1000 and two taps on the record button at
     * 0 ms and 400 ms, the second has elapsed 400, so it is only logged. A passed tap stores its
     * time and view id in the aspect before handleClick runs.
     */
    public static final void clickAdvice(RecordClickListener recordClickListener, View view, JoinPoint currentJoinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;
        for (Object arg : args) {
            if (arg instanceof View) {
                clickedView = (View) arg;
            }
        }
        // With no View argument, nothing happens, not even the log.
        if (clickedView != null) {
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            long elapsed = currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastTime(singleClickAspect);
            if (elapsed >= singleClick.value() || clickedView.getId() != SingleClickAspect.ajc$inlineAccessFieldGet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastId(singleClickAspect)) {
                SingleClickAspect.ajc$inlineAccessFieldSet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
                SingleClickAspect.ajc$inlineAccessFieldSet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastId(singleClickAspect, clickedView.getId());
                handleClick(recordClickListener, view, proceedingJoinPoint);
                return;
            }
            Log.i("SingleClick", "发生快速点击");
        }

    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            // The listener is both this and target, and the tapped view is the only argument,
            // which clickAdvice later finds again.
            JoinPoint point = Factory.makeJP(clickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
            // The annotation is looked up by reflection once and kept in a static field for all
            // later taps.
            Annotation annotation = cachedAnnotation;
            if (annotation == null) {
                annotation = RecordClickListener.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                cachedAnnotation = annotation;
            }
            clickAdvice(this, view, point, aspect, proceedingPoint, (SingleClick) annotation);
        } catch (Throwable thrown) {
            // Any Throwable, including a checked one, leaves onClick as the same object rather
            // than wrapped.
            throw rethrow(thrown);
        }
    }
    public static Annotation cachedAnnotation;

    // 原样抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so at run time the original object is thrown; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

}
