/*
 * An AspectJ around-closure that unpacks the state array, unboxing the flag, and calls
 * logStartCamera with it. It returns null.
 */
package app.pet.main.ui.activity;

import com.hjq.base.BaseActivity;
import com.ralvifen.pet.ui.activity.CameraActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * What the @Permissions advice of CameraActivity.F1 proceeds to: the @DebugLog advice
 * (CameraActivity.logStartCamera). The state is {activity, isVideo, listener, join point}.
 */
public class CameraPermissionsClosure extends AroundClosure {

    public CameraPermissionsClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        // Calls logStartCamera rather than startCamera, so once permission is granted the
        // @DebugLog advice still runs before the method body.
        CameraActivity.logStartCamera((BaseActivity) args[0], Conversions.booleanValue(args[1]),
                (CameraActivity.OnCameraListener) args[2], (JoinPoint) args[3]);
        return null;
    }
}
