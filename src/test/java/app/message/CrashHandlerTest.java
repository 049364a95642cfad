/*
 * Checks CrashHandler.install: it becomes the default uncaught-exception handler, keeps the
 * handler it replaced in its defaultHandler field, and throws IllegalStateException on a second
 * install. The test puts a do-nothing handler in place first so there is one to keep. It restores
 * the original in finally so the process-wide handler does not leak into other tests.
 */
package app.message;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The crash handler takes over from the process's handler once, and refuses a second install. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void installsOnceAndKeepsThePreviousHandler() {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // An app process always has the runtime's handler; the test host has none.
        Thread.UncaughtExceptionHandler runtime = (thread, error) -> { };
        Thread.setDefaultUncaughtExceptionHandler(runtime);
        try {
            CrashHandler.install(app);
            Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(installed instanceof CrashHandler);
            assertSame(runtime, ((CrashHandler) installed).defaultHandler);
            // The second install fails even though the handler already in place is a CrashHandler.
            assertThrows(IllegalStateException.class, () -> CrashHandler.install(app));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
