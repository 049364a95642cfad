/*
 * Shows three cat sound-category buttons and opens the sound screen for the one tapped, after a
 * debounce check. Each click goes through onClick, which builds an AspectJ join point from a
 * static part prepared once in the static initializer. It then fetches the SingleClickAspect
 * instance, caches the @SingleClick annotation on first use, and hands everything to
 * singleClickAround. A click is accepted there only if it is not a repeat of the same id within
 * singleClick.value() milliseconds. An accepted click reaches startSoundActivity, which puts
 * petType 1 and a classificationType of 1, 2 or 3 into the intent.
 */
package app.ui.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.ralvifen.pet.R;
import com.ralvifen.pet.aop.SingleClickAspect;
import com.ralvifen.pet.ui.activity.AnimalSoundActivity;
import com.ralvifen.pet.ui.activity.HomeActivity;

import java.lang.annotation.Annotation;
import java.util.Calendar;

import app.pet.core.aop.SingleClick;
import app.pet.core.base.BaseFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @description: 猫咪发现页面(声音识别入口)
 */
@SuppressWarnings("unchecked")
public final class CatFindFragment
        extends BaseFragment<HomeActivity> {

    /**
     * Set once by initJoinPoints from the static initializer, before any instance can receive a
     * click; onClick needs it non-null to build its join point.
     */
    public static JoinPoint.StaticPart onClickPointcut = null;
    /**
     * Filled lazily by the first onClick and reused afterwards, so the reflective lookup runs at
     * most once per class load unless clicks race.
     */
    public static Annotation onClickAnnotation;

    static {
        initJoinPoints();
    }

    // 初始化onClick的切入点信息
    public static void initJoinPoints() {
        // The factory ties the join point to this class; the signature describes onClick(View) as
        // a public void method.
        Factory factory;
        onClickPointcut = (factory = new Factory("CatFindFragment.java", CatFindFragment.class))
                .makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "k.u.b.k.d.e",
                        "android.view.View", "v", "", "void"), 54);
    }

    public static CatFindFragment newInstance() {
        return new CatFindFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment_cat;
    }

    @Override
    public void initViews() {
        // Only these three ids get the listener, so they are the only ids startSoundActivity can
        // receive through onClick.
        setOnClickListener(R.id.iv_type_cat,
                R.id.iv_place_cat,
                R.id.iv_train_cat);
    }

    /**
     * No data to load; the screen is static buttons.
     */
    @Override
    public void initData() {
    }

    /**
     * Every failure inside, including the checked NoSuchMethodException from getDeclaredMethod and
     * a failed cast, is rethrown unchanged through rethrow.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            // The fragment is both the executing object and the target, and view is the single
            // argument that singleClickAround later scans for.
            JoinPoint joinPoint = Factory.makeJP(onClickPointcut, this, this, view);
            // The last accepted click time and id live on this aspect object, not on the fragment.
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = CatFindFragment.onClickAnnotation;
            // On a null cache the annotation is read from this class's own onClick and stored, so
            // later clicks skip reflection.
            if (annotation == null) {
                annotation = CatFindFragment.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                CatFindFragment.onClickAnnotation = annotation;
            }
            singleClickAround(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword only satisfies the compiler's flow check.
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts whatever the base fragment reports for the status bar.
        return !super.isStatusBarEnabled();
    }

    // 按点击的控件跳转到对应的声音识别页面
    public static final void startSoundActivity(CatFindFragment fragment, View view, JoinPoint joinPoint) {
        // 跳转到声音识别页面
        Intent intent = new Intent(fragment.getContext(), AnimalSoundActivity.class);
        // Ids other than the three buttons fall to default and start nothing; the intent is built
        // but unused.
        switch (view.getId()) {
            case R.id.iv_type_cat:
                intent.putExtra("petType", 1);
                intent.putExtra("classificationType", 1);
                fragment.startActivity(intent);
                break;
            case R.id.iv_place_cat:
                intent.putExtra("petType", 1);
                intent.putExtra("classificationType", 2);
                fragment.startActivity(intent);
                break;
            case R.id.iv_train_cat:
                intent.putExtra("petType", 1);
                intent.putExtra("classificationType", 3);
                fragment.startActivity(intent);
                break;
            default:
                break;
        }
    }

    // 防快速点击：同一控件在间隔内重复点击时忽略
    public static final void singleClickAround(CatFindFragment fragment, View view, JoinPoint joinPoint,
                                               SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint,
                                               SingleClick singleClick) {
        // The loop keeps the last View argument found; with onClick's single parameter that is the
        // clicked view.
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;
        for (Object arg : args) {
            if (arg instanceof View) {
                clickedView = (View) arg;
            }
        }
        // When no View argument is present, nothing is recorded and nothing opens.
        if (clickedView != null) {
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            // Both conditions must hold to drop a click: with value() 500, a last click at 10000
            // on the same id and now at 10300, the gap 300 is under 500 and the click is ignored;
            // a different id at 10300 passes.
            if (timeInMillis
                    - SingleClickAspect.ajc$inlineAccessFieldGet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastTime(aspect)
                    < singleClick.value() && clickedView.getId()
                    == SingleClickAspect.ajc$inlineAccessFieldGet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastId(aspect)) {
                // Returns before updating the stored time, so a burst of taps is measured from the
                // last accepted click, not the latest tap.
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            // The time and id are stored before navigating, so a second tap during the activity
            // launch is already debounced.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastTime(aspect,
                    timeInMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastId(aspect,
                    clickedView.getId());
            startSoundActivity(fragment, view, proceedingJoinPoint);
        }
    }

    /**
     * Type erasure makes the cast to T unchecked, so any Throwable, checked or not, leaves without
     * wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
