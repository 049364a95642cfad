/*
 * Handles clicks on the VIP page button by opening the automatic renewal management screen, after
 * a fast-click check. The static initializer builds a join-point static part once. Each onClick
 * call wraps it in a new AspectJ join point, gets the SingleClickAspect instance and the
 * SingleClick annotation of onClick, and passes them all to checkFastClick_aroundBody1$advice.
 * That method finds the View among the join point arguments and compares the time and view id with
 * the last accepted click stored in the aspect. It then either logs and drops the click, or
 * records it and calls openRenewalPage_aroundBody0.
 */
package com.ralvifen.pet.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.ralvifen.pet.aop.SingleClickAspect;

import java.lang.annotation.Annotation;
import java.util.Calendar;

import app.pet.core.aop.SingleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VipClickListener implements View.OnClickListener{
    /**
     * Set once by ajc$preClinit; every click wraps this static part in a fresh join point.
     */
    public static JoinPoint.StaticPart joinPoint = null;
    /**
     * The SingleClick annotation of onClick is null until the first click looks it up by
     * reflection, and is reused for every later click.
     */
    public static Annotation clickAnnotation;
    /**
     * Supplies both the context for the intent and the activity that starts the renewal screen.
     */
    public final VipDetailActivity activity;

    public VipClickListener(VipDetailActivity activity) {
        this.activity = activity;
    }

    static {
        // Runs before any instance can exist, so onClick never builds a join point from a null
        // static part.
        ajc$preClinit();
    }
    /**
     * Click body, reached only through the advice below once a click has been accepted.
     */
    public static final  void openRenewalPage_aroundBody0(VipClickListener listener, View view, JoinPoint point)
    {
        Intent pageIntent = new Intent(
                listener.activity.getContext(),
                AutomaticRenewalManaged.class
        );
        listener.activity.startActivity(pageIntent);
    }

    // Ignores a repeated click on the same view within the interval given by the annotation.
    public static final  void checkFastClick_aroundBody1$advice(com.ralvifen.pet.ui.activity.VipClickListener listener, View view, JoinPoint point, com.ralvifen.pet.aop.SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint, SingleClick singleClick)
    {
        Object[] args = proceedingPoint.getArgs();
        Object clickedView = null;
        int count = args.length;

        // If several arguments are Views, the loop keeps the last one; for onClick the only
        // argument is the clicked view.
        for(int i = 0; i < count; ++i) {
            Object arg = args[i];
            if (arg instanceof View) {
                clickedView = arg;
            }
        }

        // If no argument is a View, nothing is recorded and the renewal page is not opened.
        if (clickedView != null) {
            long now = Calendar.getInstance().getTimeInMillis();
            long elapsed = now - com.ralvifen.pet.aop.SingleClickAspect.ajc$inlineAccessFieldGet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastTime(aspect);
            int lastId = com.ralvifen.pet.aop.SingleClickAspect.ajc$inlineAccessFieldGet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastId(aspect);
            int viewId = ((View)clickedView).getId();
            // The interval is in milliseconds, because elapsed comes from getTimeInMillis. If
            // value() returns 500, a click on the same view 300 ms after the last accepted click
            // is dropped. A click 600 ms later, or on a view with another id, goes through.
            if (elapsed < (long)singleClick.value() && viewId == lastId) {
                Log.i("SingleClick", "发生快速点击");
            } else {
                // Only accepted clicks update the stored time and id, so ignored clicks do not
                // extend the window; it always counts from the last click that got through.
                com.ralvifen.pet.aop.SingleClickAspect.ajc$inlineAccessFieldSet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastTime(aspect, now);
                com.ralvifen.pet.aop.SingleClickAspect.ajc$inlineAccessFieldSet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastId(aspect, viewId);
                openRenewalPage_aroundBody0(listener, view, proceedingPoint);
            }

        }
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("VipDetailActivity.java", com.ralvifen.pet.ui.activity.VipClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralvifen.pet.ui.activity.VipDetailActivity$a", "android.view.View", "v", "", "void"), 58);
    }

    @Override
    @SingleClick
    public  void onClick(View view) {
        try {
            // This listener is both this and target, and view is the only argument, which the
            // advice scans for a View.
            JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
            com.ralvifen.pet.aop.SingleClickAspect aspect = com.ralvifen.pet.aop.SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint)point;
            Annotation annotation = clickAnnotation;
            if (annotation == null) {
                // getDeclaredMethod can throw NoSuchMethodException, which the catch below
                // rethrows unchanged.
                annotation = com.ralvifen.pet.ui.activity.VipClickListener.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                clickAnnotation = annotation;
            }

            SingleClick singleClick = (SingleClick)annotation;
            checkFastClick_aroundBody1$advice(this, view, point, aspect, proceedingPoint, singleClick);
        } catch (Throwable throwable) {
            // onClick cannot declare checked exceptions, so rethrow lets any throwable reach the
            // caller without being wrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original object is thrown unwrapped; the
        // RuntimeException return type only lets callers write throw rethrow(t), and nothing is
        // ever returned.
        throw (T) thrown;
    }
}
