/*
 * Handles clicks on the cancel dialog's confirm button. onClick builds a join point, caches the
 * SingleClick annotation and passes both to clickAdvice. clickAdvice drops a repeated tap on the
 * same view within the annotation's value and otherwise calls handleClick. handleClick posts the
 * cancel request, and its reply goes to CancelDialogCallback.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import com.hjq.http.EasyHttp;
import com.ralvifen.pet.aop.SingleClickAspect;

import java.lang.annotation.Annotation;
import java.util.Calendar;

import com.hjq.http.listener.OnHttpListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import app.pet.core.aop.SingleClick;
import app.pet.request.CancelRenewalRequest;

import androidx.lifecycle.LifecycleOwner;

public class CancelDialogClickListener implements View.OnClickListener {

    // Join point data for the woven @SingleClick advice around onClick
    public static JoinPoint.StaticPart clickStaticPart;
    /**
     * Filled by reflection on the first click, then reused.
     */
    public static Annotation clickAnnotation;
    /**
     * Supplies the context, payType and dismiss() used by the request and its callback.
     */
    public final AutoRenewalCancelDialogs.AutoRenewalCancelDialog dialog;

    static {initJoinPoint();}

    public CancelDialogClickListener(AutoRenewalCancelDialogs.AutoRenewalCancelDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The static initializer above runs this, so clickStaticPart exists before any click.
     */
    public static void initJoinPoint() {Factory factory;
    clickStaticPart = (factory = new Factory("AutomaticRenewalCancelDialog.java", CancelDialogClickListener.class))
            .makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "k.u.b.k.c.k$a$a","android.view.View", "v", "", "void"), 67);}

        /**
         * Sends the cancel request with the static cancel type. dialog.dismiss() runs right after
         * sending, before any result arrives; on success CancelDialogCallback calls dismiss() on the
         * same dialog again. context must be both LifecycleOwner and OnHttpListener.
         */
        public static final void handleClick(CancelDialogClickListener b , View c, JoinPoint d) {
            EasyHttp.post((LifecycleOwner) b.dialog.context).api(new CancelRenewalRequest().setResAutomaticRenewalId(AutoRenewalCancelDialogs.AutoRenewalCancelDialog.getCancelType())).request(new CancelDialogCallback(b, (OnHttpListener) b.dialog.context));
            b.dialog.dismiss();
        }

    /**
     * Returns at once if no View is among the arguments. A tap is dropped when it comes within
     * singleClick.value() ms of the aspect's last accepted tap and has the same view id; a tap on
     * a different id passes. Accepted taps update the aspect's time and id before handleClick
     * runs. E.g. with a value of 1000 and a tap accepted at 0 ms, the same button at 400 ms is
     * dropped.
     */
    public static final void clickAdvice(CancelDialogClickListener binder, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint joinPoint1, SingleClick singleClick) {Object[] args = joinPoint1.getArgs(); View view1 = null; for (Object object : args) {if (object instanceof View) {view1 = (View) object;}}if (view1 == null) {return;}
        Calendar calendar = Calendar.getInstance();long time = calendar.getTimeInMillis();if ((time - SingleClickAspect.ajc$inlineAccessFieldGet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastTime(aspect)) < singleClick.value() && (view1.getId() == SingleClickAspect.ajc$inlineAccessFieldGet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastId(aspect))) {Log.i("SingleClick",  "发生快速点击");return;}
        // 记录时间
        SingleClickAspect.ajc$inlineAccessFieldSet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastTime(aspect, time);SingleClickAspect.ajc$inlineAccessFieldSet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastId(aspect, view1.getId());
        handleClick(binder,view,joinPoint1);
    }

        @Override
@SingleClick @SuppressLint("ResourceType")
    public void onClick(View view) {
    try {
    // The view passed in is the only argument that clickAdvice looks for.
    JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view); SingleClickAspect aspectOf = SingleClickAspect.aspectOf(); ProceedingJoinPoint joinPoint1 = (ProceedingJoinPoint) joinPoint;
    Annotation annotation = clickAnnotation;if (annotation == null) {annotation = CancelDialogClickListener.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);clickAnnotation = annotation;}
    clickAdvice(this, view, joinPoint, aspectOf, joinPoint1, (SingleClick) annotation);
    } catch (Throwable throwable) {
        // Any Throwable from the chain, checked or not, leaves onClick unwrapped.
        throw sneakyThrow(throwable);
    }
    }

    /**
     * The unchecked cast rethrows the original Throwable; the return type only lets callers write
     * throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
