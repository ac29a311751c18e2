/*
 * Robolectric tests of the share button on page 3 of MainActivity. Each test clicks the button and
 * waits until it is enabled again. It then checks the copy made in the hidden .Anone folder on
 * external storage, the latest toast, and whether a chooser wrapping a send intent was started.
 */
package com.raldelor.Anone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private MainActivity main;
    /**
     * A checked sound is copied into this folder. Creating a plain file at this path makes the
     * copy fail.
     */
    private File carpeta = new File(Environment.getExternalStorageDirectory(), ".Anone");

    @Before
    public void openSharePage() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vppaginas)).setCurrentItem(3);
    }

    private void compartir() throws InterruptedException {
        Button btncompartir = main.findViewById(R.id.btncompartir);
        btncompartir.performClick();
        // The wait ends once the button is enabled. If the click never disables the button, the
        // wait ends at once.
        Start.idleUntil(btncompartir::isEnabled);
    }

    @Test
    public void sharesTheCheckedSound() throws Exception {
        ((RadioButton) main.findViewById(R.id.rdbsound3)).setChecked(true);
        compartir();
        // Checking rdbsound3 is expected to produce Arigato.mp3 in the folder, byte for byte equal
        // to the raw arigato resource.
        File sonido = new File(carpeta, "Arigato.mp3");
        assertArrayEquals(main.getResources().openRawResource(R.raw.arigato).readAllBytes(),
                Files.readAllBytes(sonido.toPath()));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Compartir sonido...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        // The stream must be a file URI pointing to the copy on external storage.
        assertEquals(Uri.fromFile(sonido), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void nothingCheckedOnlyAsks() throws InterruptedException {
        compartir();
        assertEquals("Selecciona un sonido...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // With no sound checked, not even the folder may be created.
        assertFalse(carpeta.exists());
    }

    @Test
    public void failedCopyIsToldAndNothingShared() throws Exception {
        // A plain file named .Anone occupies the folder's path, so the sound cannot be saved under
        // it.
        carpeta.createNewFile();
        ((RadioButton) main.findViewById(R.id.rdbsound3)).setChecked(true);
        compartir();
        assertEquals("No se pudo guardar el sonido", ShadowToast.getTextOfLatestToast());
        // When the copy fails, no chooser may be started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
