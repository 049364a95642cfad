/*
 * Keeps one instance for the woven calls. aroundJoinPoint builds a call line from the declaring
 * type, the method name and the parameter names paired with the argument values. It logs that
 * line, runs the method through proceed, then logs the time the method took.
 */
package com.ralvifen.pet.aop;

import android.os.SystemClock;
import android.util.Log;

import app.pet.main.aop.DebugLog;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;

/**
 * The @DebugLog aspect. Its around advice is already woven into the marked methods: it logs the
 * call with its arguments, runs it, and logs its end with the time it took.
 */
public class DebugLogAspect {
    private static final String TAG = "DebugLog";
    private static final DebugLogAspect INSTANCE = new DebugLogAspect();

    public static DebugLogAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, DebugLog debugLog) throws Throwable {
        CodeSignature signature = (CodeSignature) joinPoint.getSignature();
        String method = signature.getDeclaringTypeName() + "." + signature.getName();
        String[] names = signature.getParameterNames();
        Object[] values = joinPoint.getArgs();
        StringBuilder call = new StringBuilder(method).append('(');
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                call.append(", ");
            }
            // Parameter names may be missing, and the values are then listed bare. Example: f(int
            // x, String y) called with 1 and null logs ⇢ a.B.f(x=1, y=null).
            if (names != null && i < names.length) {
                call.append(names[i]).append('=');
            }
            call.append(values[i]);
        }
        Log.d(TAG, "⇢ " + call.append(')'));
        long start = SystemClock.elapsedRealtime();
        // If the method throws, the exception propagates and no end line is logged.
        // elapsedRealtime keeps counting through deep sleep.
        Object result = joinPoint.proceed();
        Log.d(TAG, "⇠ " + method + " [" + (SystemClock.elapsedRealtime() - start) + "ms]");
        // The method's result is returned unchanged.
        return result;
    }
}
