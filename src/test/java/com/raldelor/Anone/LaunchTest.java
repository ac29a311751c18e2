/*
 * Runs the whole offline launch from Intro through SplashScreen to MainActivity, then checks the
 * loading label and the four pages.
 */
package com.raldelor.Anone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void offlineLaunchReachesTheFourPages() throws InterruptedException {
        Start.offline();
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        SplashScreen splash = Start.follow(intro, SplashScreen.class);
        // When SplashScreen starts, the label must read 100/100 or 101/100. The pattern 10[01]
        // accepts only those two values.
        assertTrue(((TextView) intro.findViewById(R.id.lblcargando)).getText().toString().matches("10[01]/100"));
        MainActivity main = Start.follow(splash, MainActivity.class);
        FragmentPagerAdapter paginas = (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vppaginas)).getAdapter();
        // The share page is expected last of the four, at index 3.
        assertEquals(4, paginas.getCount());
        assertTrue(paginas.getItem(3) instanceof Page_Share);
    }
}
