/*
 * Becomes the process-wide handler for uncaught exceptions, keeping whichever handler was set
 * before. On a crash it passes the exception to that earlier handler unless that handler's class
 * is in com.android.internal.os, then kills its own process and exits with status 10.
 */
package app.message;

import android.app.Application;

import androidx.annotation.NonNull;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public Thread.UncaughtExceptionHandler defaultHandler;

    public static void install(Application application) {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(application));
    }

    public Application application;

    /**
     * 初始化
     */
    public CrashHandler(Application application) {
        this.application = application;
        // 获取当前默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 判断两个类的名称是否一致，如果条件成立表示已设置过捕捉程序异常
        if (CrashHandler.class.getName().equals(defaultHandler.getClass().getName())) {
            // Makes a second install throw rather than wrap an earlier instance of this class.
            throw new IllegalStateException("are you ok?");
        }
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
        if (defaultHandler != null && !defaultHandler.getClass().getName().startsWith("com.android.internal.os")) {
            // 将异常交给原来的异常处理器进行处理
            defaultHandler.uncaughtException(thread, throwable);
        }

        // 结束程序进程
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
