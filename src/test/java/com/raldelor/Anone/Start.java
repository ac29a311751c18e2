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

/**
 * The start, run by `mvn -q test -Dtest=Start`: launches the app offline and prints each screen it
 * reaches with what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Idles the main looper until the activity starts another one, for 40 s at the most. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 40000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            shadowOf(Looper.getMainLooper()).idle();
            if (intent != null) {
                return intent;
            }
        }
        throw new AssertionError("no activity started by " + activity);
    }

    static <T extends Activity> T follow(Activity from, Class<T> to) throws InterruptedException {
        Intent intent = nextStarted(from);
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(to, intent).setup().get();
    }

    static void offline() {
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
        for (int i = 0; i < paginas.getCount(); i++) {
            System.out.println("MainActivity page " + i + ": " + paginas.getItem(i).getClass().getSimpleName());
        }
    }
}
