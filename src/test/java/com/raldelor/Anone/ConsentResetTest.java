/*
 * Robolectric tests of the consent button on page 2 of MainActivity, run with the Online rule and
 * starting from a stored PERSONALIZED status. Each test clicks the button, waits until the toast
 * moves past "Please wait...", and then checks the final toast and the status left in
 * SharedPreferences. The cases are a Spanish locale, a US locale and no network.
 */
package com.raldelor.Anone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ConsentResetTest {

    @Rule
    public final Online online = new Online();

    private MainActivity main;

    @Before
    public void openPage2() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vppaginas)).setCurrentItem(2);
        // Writes into the same "consent" preferences that Online.stored reads, so every test
        // starts from PERSONALIZED.
        ConsentInformation.getInstance(main).setConsentStatus(ConsentStatus.PERSONALIZED);
    }

    private String consentimiento() throws InterruptedException {
        main.findViewById(R.id.btnconsentimiento).performClick();
        // Idling the looper lets posted consent answers run. A null toast also ends the wait,
        // because null differs from "Please wait...".
        Start.idleUntil(() -> !"Please wait...".equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void inEeaTheNextLaunchShowsTheForm() throws InterruptedException {
        // ES is in ConsentInformation's EEA list, so the reset is expected to apply.
        Locale.setDefault(new Locale("es", "ES"));
        assertEquals("Modificado", consentimiento());
        // UNKNOWN is also what Online.stored returns when nothing is saved, so this passes whether
        // the status was cleared or written as UNKNOWN.
        assertEquals("UNKNOWN", Online.stored());
        // A fresh Intro launch with an UNKNOWN status inside the EEA must show the consent form.
        Robolectric.buildActivity(Intro.class).setup();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void outsideEeaNothingChanges() throws InterruptedException {
        // US is not in the EEA list, so the stored status must stay PERSONALIZED.
        Locale.setDefault(Locale.US);
        assertEquals("¡Solo de Europa!", consentimiento());
        assertEquals("PERSONALIZED", Online.stored());
    }

    @Test
    public void offlineShowsTheError() throws InterruptedException {
        // With no active network the consent update reports "No network connection.", and that
        // text is the toast expected.
        Start.offline();
        assertEquals("No network connection.", consentimiento());
        assertEquals("PERSONALIZED", Online.stored());
    }
}
