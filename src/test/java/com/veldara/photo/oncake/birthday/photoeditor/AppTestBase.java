package com.veldara.photo.oncake.birthday.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What every test shares: Robolectric with the TestMyApp application (stand-in server started), the
 * storage permissions a user grants, and running the paused main looper while background work ends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @After
    public void tearDown() throws ReflectiveOperationException {
        // An answer still on its way is handed to this test, not to the next test's start: the main
        // looper runs until no call has been running at two checks in a row
        int[] quiet = {0};
        idleUntil(() -> (quiet[0] = noCallRunning() ? quiet[0] + 1 : 0) == 2);
        System.clearProperty("standin.data");
        Glide.tearDown();
        // FileProvider keeps the storage roots it read; each test has fresh folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** OkHttp names the thread that runs a call after the call's URL until the answer is handed on. */
    private static boolean noCallRunning() {
        return Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getName().startsWith("OkHttp http"));
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Points the stand-in server at its other answers (no items, selfie button off, publisher 2, store 1.15) until the test ends. */
    public static void otherAnswers() {
        System.setProperty("standin.data", "stubs/standin/other");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most 10 s of background work. */
    public static boolean idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }
}
