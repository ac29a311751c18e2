/*
 * Robolectric tests of Intro's start-up consent check, with the Online rule answering the probe.
 * They cover a stored status that is kept, an UNKNOWN status inside and outside the EEA, and a
 * probe during which the network is lost. Each test ends on the launch of SplashScreen, except
 * that the EEA case first waits on the consent form.
 */
package com.raldelor.Anone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ProgressBar;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Rule
    public final Online online = new Online();

    @Test
    public void storedStatusIsKeptAndProgressRuns() throws InterruptedException {
        // The status is stored before Intro is built, so its update finds NON_PERSONALIZED and no
        // form may appear.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        Start.follow(Robolectric.buildActivity(Intro.class).setup().get(), SplashScreen.class);
        assertEquals("NON_PERSONALIZED", Online.stored());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void unknownInEeaWaitsForTheForm() throws InterruptedException {
        Locale.setDefault(new Locale("es", "ES"));
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // Lets real time pass and then runs the queued main-looper work, to show that progress
        // stays at 0 and nothing is launched while the form is open.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ProgressBar) intro.findViewById(R.id.pbprogreso)).getProgress());
        assertNull(shadowOf(intro).getNextStartedActivity());
        // Item 1 is the second option added to the form, and the form stores and reports it. Here
        // that option is expected to be NON_PERSONALIZED.
        shadowOf(form).clickOnItem(1);
        assertEquals("NON_PERSONALIZED", Online.stored());
        Start.follow(intro, SplashScreen.class);
    }

    @Test
    public void unknownOutsideEeaStoresPersonalized() throws InterruptedException {
        // US is outside the EEA list, so Intro must store PERSONALIZED by itself without showing a
        // form.
        Locale.setDefault(Locale.US);
        Start.follow(Robolectric.buildActivity(Intro.class).setup().get(), SplashScreen.class);
        assertEquals("PERSONALIZED", Online.stored());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedUpdateStillOpensSplashScreen() throws InterruptedException {
        // Clears the network when the probe reaches the local server, before the server answers.
        // SplashScreen must still be opened.
        online.beforeAnswer = Start::offline;
        Start.follow(Robolectric.buildActivity(Intro.class).setup().get(), SplashScreen.class);
    }
}
