/*
 * Test helpers used by the other Robolectric tests, plus one test that walks the offline launch
 * and prints each screen it reaches. idleUntil runs the main looper while polling a condition.
 * follow uses idleUntil to catch the next activity that an activity starts, and builds it. offline
 * clears the active network so that consent updates fail.
 */
package com.raldelor.Anone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The start, run by `mvn -q test -Dtest=Start`: launches the app offline and prints each screen it
 * reaches with what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Idles the main looper until done holds, for 40 s at the most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Sleeps 20 ms between checks so other threads can post their results. A condition already
        // true on entry returns without any idling. The 40000 ms deadline is tested before each
        // idle.
        for (long end = System.currentTimeMillis() + 40000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until from starts an activity, checks that it is to, and builds it. */
    static <T extends Activity> T follow(Activity from, Class<T> to) throws InterruptedException {
        Intent[] intent = {null};
        // The one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // removes each intent it returns, so the one read here must be kept.
        idleUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Runs any work still queued on the main looper before the target activity is built.
        shadowOf(Looper.getMainLooper()).idle();
        // Fails when the intent names another class, for example MainActivity when SplashScreen
        // was expected.
        assertEquals(to.getName(), intent[0].getComponent().getClassName());
        // The target is built from the caught intent, so any extras in it reach the new activity.
        return Robolectric.buildActivity(to, intent[0]).setup().get();
    }

    static void offline() {
        // A null active network makes the connected check in ConsentInformation false.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void start() throws InterruptedException {
        offline();
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        SplashScreen splash = follow(intro, SplashScreen.class);
        System.out.println("Intro: " + ((TextView) intro.findViewById(R.id.lblcargando)).getText()
                + ", opens SplashScreen");
        MainActivity main = follow(splash, MainActivity.class);
        System.out.println("SplashScreen: opens MainActivity");
        FragmentPagerAdapter paginas = (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vppaginas)).getAdapter();
        // Prints one line per adapter page, for example "MainActivity page 3: Page_Share".
        for (int i = 0; i < paginas.getCount(); i++) {
            System.out.println("MainActivity page " + i + ": " + paginas.getItem(i).getClass().getSimpleName());
        }
    }
}
