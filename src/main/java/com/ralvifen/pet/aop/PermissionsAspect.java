package com.ralvifen.pet.aop;

import android.app.Activity;
import android.util.Log;

import com.ralvifen.pet.R;

import java.util.Arrays;
import java.util.List;

import app.pet.main.aop.Permissions;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * The @Permissions aspect. Its around advice is already woven into the marked methods: it asks for
 * the permissions through the activity among the method's arguments and runs the method only once
 * all of them are granted; a refusal shows a hint and the method does not run.
 */
public class PermissionsAspect {
    private static final String TAG = "PermissionsAspect";
    private static final PermissionsAspect INSTANCE = new PermissionsAspect();

    public static PermissionsAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Returns nothing, so it can stand in only for methods without a result. When the method does
     * run, it runs later from the permission callback, after its caller has returned.
     */
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, Permissions permissions) {
        Activity activity = null;
        for (Object arg : joinPoint.getArgs()) {
            // The first Activity argument is used; a method with no Activity argument never runs.
            if (arg instanceof Activity) {
                activity = (Activity) arg;
                break;
            }
        }
        // No request is made on a finishing or destroyed activity; the call is dropped with only a
        // log line.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Log.e(TAG, "no live activity to ask for " + Arrays.toString(permissions.value()));
            return;
        }
        XXPermissions.with(activity).permission(permissions.value()).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // A partial grant leads to neither the method nor the hint.
                if (all) {
                    proceed(joinPoint);
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                // The denied list and the never flag are not used.
                ToastUtils.show(R.string.permissions_denied_hint);
            }
        });
    }

    /**
     * Checked throwables are wrapped because the callback method cannot throw them;
     * RuntimeException and Error pass through unchanged.
     */
    private static void proceed(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
