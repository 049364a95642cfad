/*
 * Handles clicks on the cancelled notice's button. After the same join point and SingleClick
 * throttle as the other dialog listeners, handleClick passes the dialog's position to remove on
 * the shared AutoRenewalListConfig list. It then refreshes the adapter or, if the list is empty,
 * clears the auto-renewal status and finishes the activity. In both cases the dialog's adapter is
 * then installed on AutomaticRenewalManaged.autoRenewalList.
 */
package app.dialog;

import android.util.Log;
import android.view.View;

import com.ralvifen.pet.aop.SingleClickAspect;
import com.ralvifen.pet.common.config.AutoRenewalListConfig;
import com.ralvifen.pet.ui.activity.AutomaticRenewalManaged;

import java.lang.annotation.Annotation;
import java.util.Calendar;

import app.pet.core.aop.SingleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CanceledDialogClickListener implements View.OnClickListener {

    // Join point data for the woven @SingleClick advice around onClick
    public static JoinPoint.StaticPart clickStaticPart;
    /**
     * Filled by reflection on the first click, then reused.
     */
    public static Annotation clickAnnotation;
    /**
     * Supplies position, adapter and getActivity(); the adapter is set because bindCanceledView,
     * which wires this listener, creates it.
     */
    public final AutoRenewalCanceledDialogs.AutoRenewalCanceledDialog dialog;

    static {initJoinPoint();}

    public CanceledDialogClickListener(AutoRenewalCanceledDialogs.AutoRenewalCanceledDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The static initializer above runs this, so clickStaticPart exists before any click.
     */
    public static void initJoinPoint(){ Factory factory;
    clickStaticPart = (factory = new Factory("AutomaticRenewalCanceledDialog.java",
                CanceledDialogClickListener.class)).makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "k.u.b.k.c.l$a$a","android.view.View", "v", "", "void"), 62); }

    public static final void handleClick(
            CanceledDialogClickListener b,View c, JoinPoint joinPoint1) {
        // The notice closes before the shared list changes.
        b.dialog.dismiss();
        // The position comes from the cancel dialog's payType, passed on by CancelDialogCallback.
        AutoRenewalListConfig.getAutoList().remove(b.dialog.position);
        if (AutoRenewalListConfig.getAutoList().size() != 0) {
                    b.dialog.adapter.updateData(AutoRenewalListConfig.getAutoList());
                } else {
                    // When the last item is gone, the global auto-renewal status is cleared and
                    // getActivity() is finished instead of refreshing the adapter.
                    AutoRenewalListConfig.setStatus(false);
                    b.dialog.getActivity().finish();
                }
        // Runs in both branches, even after finish() was requested in the empty case.
        AutomaticRenewalManaged.autoRenewalList
                .setAdapter(b.dialog.adapter);
    }

    public static final void clickAdvice(CanceledDialogClickListener b, View co, JoinPoint jointPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // Nothing happens when no View is among the arguments. A tap on the same view id within
        // singleClick.value() ms of the aspect's last accepted tap is logged and dropped.
        // Otherwise the aspect's time and id are updated before handleClick runs, e.g. with a
        // value of 1000, taps at 0 and 1500 ms both pass.
        Object[] a = proceedingJoinPoint.getArgs();View view2 = null;for (Object arg : a) {if (arg instanceof View) {view2 = (View) arg;}}if (view2 != null){ Calendar inst = Calendar.getInstance();long timeInMillis = inst.getTimeInMillis();if (timeInMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastTime(aspect) < singleClick.value() && view2.getId() == SingleClickAspect.ajc$inlineAccessFieldGet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastId(aspect)) {Log.i("SingleClick", "发生快速点击");return;}SingleClickAspect.ajc$inlineAccessFieldSet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastTime(aspect, timeInMillis);SingleClickAspect.ajc$inlineAccessFieldSet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastId(aspect, view2.getId());handleClick(b, co, proceedingJoinPoint);}}

    @Override
    @SingleClick
    public void onClick(View co) {
        try {
            JoinPoint jointPoint = Factory.makeJP(clickStaticPart, this, this, co);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) jointPoint;
            Annotation annotation = clickAnnotation;
            // The annotation is looked up once by reflection and cached in the static field.
            if (annotation == null) {
                annotation = CanceledDialogClickListener.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                clickAnnotation = annotation;
            }
            clickAdvice(this, co, jointPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Rethrows any Throwable, checked ones included, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The unchecked cast lets a checked Throwable escape; the return type only lets callers write
     * throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
