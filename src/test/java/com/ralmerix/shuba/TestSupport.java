package com.ralmerix.shuba;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.concurrent.Callable;

import bookserver.BookServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the stand-in server on the base_url address, the launcher activity as
 * the manifest names it, and waiting for background requests while the main looper runs.
 */
public final class TestSupport {

    /**
     * The port comes from base_url, so the app's requests reach this server. base_url needs an
     * explicit port, because URI.getPort gives -1 without one.
     */
    public static void server() {
        String url = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        BookServer.start(URI.create(url).getPort());
    }

    /**
     * Starts the activity the manifest marks MAIN/LAUNCHER, as a launcher would.
     */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity gives null when no launcher activity matches, and the next line then
        // throws NullPointerException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Runs the main looper until the condition holds; fails after 15 seconds.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling before each check runs the callbacks that background responses posted to the
            // main thread.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            // The sleep lets background threads progress. fail throws, so the loop ends there.
            Thread.sleep(20);
        }
    }
}
