/*
 * Shows a loading bar that fills in random steps and then opens SplashScreen, first settling ad
 * consent when the network check passes. onCreate calls isOnline, which holds the UI thread for
 * about three seconds on any connected network while a worker thread tries an HTTP request.
 * Offline, or if the consent update fails, the bar starts at once. Otherwise PERSONALIZED and
 * NON_PERSONALIZED are stored back before it starts, while UNKNOWN either shows a consent form and
 * starts the bar when it closes or errors, or, outside the EEA, stores PERSONALIZED. Every path
 * shares progressStatus, handler and the two views.
 */
package com.raldelor.Anone;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class Intro extends AppCompatActivity {

    private ProgressBar progressBar;
    /**
     * Written by worker threads and read by the runnables they post; each step adds 1 or 2, so
     * from 99 a step of 2 ends the loop at 101 and the label then shows 101 over the bar's max.
     */
    private int progressStatus = 0;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it
     * update the views on that thread.
     */
    private Handler handler = new Handler();
    private TextView textView;
    private int connect;
    /**
     * Kept as a field so the form listener can call show() on it once loading finishes.
     */
    ConsentForm form;

    int min = 1; // Entre este hay un rango
    int max = 2; // En este rango se generan números aleatorios

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide pbprogreso and lblcargando, the two views every loop updates.
        setContentView(R.layout.activity_splash_screen);
        progressBar = findViewById(R.id.pbprogreso);
        textView = findViewById(R.id.lblcargando);

        // Used here only to send the update request; the callbacks fetch the instance again
        // through Intro.this.
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};

        // isOnline returns only after its wait, so onCreate, and with it the first drawing of this
        // layout, waits too.
        if (isOnline()) {
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(final ConsentStatus consentStatus) {
                    // User's consent status successfully updated.
                    switch (consentStatus) {
                        // The status the SDK reports is written back unchanged before the bar
                        // starts.
                        case PERSONALIZED:
                            ConsentInformation.getInstance(Intro.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                            // Selected the option to show ads

                            new Thread(new Runnable() {
                                public void run() {
                                    // Runs on its own thread; each step sleeps 200 ms, and with
                                    // steps averaging 1.5 it takes about 67 steps, roughly 13
                                    // seconds, to reach 100.
                                    while (progressStatus < 100) {

                                        // nextInt(max - min + 1) gives 0 or 1 here, so num is 1 or
                                        // 2; raising max widens the step range.
                                        int num = new Random().nextInt(max - min + 1) + min;
                                        progressStatus += num;

                                        // Update the progress bar and display the progress
                                        handler.post(new Runnable() {
                                            public void run() {
                                                // Reads progressStatus when the runnable runs, not
                                                // when it was posted, so the shown value can be
                                                // ahead of the step that posted it.
                                                progressBar.setProgress(progressStatus);
                                                // The label is progress over the bar's max, for
                                                // example 37/100 when the max is 100.
                                                textView.setText(progressStatus + "/" + progressBar.getMax());
                                            }
                                        });
                                        try {
                                            // An interrupt is only logged and the loop carries on.
                                            Thread.sleep(200);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // The loop exits only once progressStatus reaches 100, so
                                    // SplashScreen is always started, from this worker thread;
                                    // Intro is not finished here.
                                    if (progressStatus >= 100) {
                                        Intent fp = new Intent(Intro.this, SplashScreen.class);
                                        startActivity(fp);
                                    }
                                }
                            }).start();

                            break;
                        // Stored back as NON_PERSONALIZED, after which the bar runs just as in the
                        // personalized case.
                        case NON_PERSONALIZED:

                            ConsentInformation.getInstance(Intro.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                            //Selected the option to show immediate non personalized ads

                            new Thread(new Runnable() {
                                public void run() {
                                    while (progressStatus < 100) {

                                        int num = new Random().nextInt(max - min + 1) + min;
                                        progressStatus += num;

                                        // Update the progress bar and display the progress
                                        handler.post(new Runnable() {
                                            public void run() {
                                                progressBar.setProgress(progressStatus);
                                                textView.setText(progressStatus + "/" + progressBar.getMax());
                                            }
                                        });
                                        try {
                                            Thread.sleep(200);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    if (progressStatus >= 100) {
                                        Intent fp = new Intent(Intro.this, SplashScreen.class);
                                        startActivity(fp);
                                    }
                                }
                            }).start();

                            break;
                        case UNKNOWN:

                            // True when the SDK places the request in the EEA or cannot tell; only
                            // then is the form shown.
                            if (ConsentInformation.getInstance(Intro.this).isRequestLocationInEeaOrUnknown()) {
                                URL privacyUrl = null;
                                try {
                                    // On a MalformedURLException the error is only logged and
                                    // privacyUrl stays null when passed to the builder.
                                    privacyUrl = new URL("https://privacy.example/politica-de-privacidad");

                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                }

                                // The form offers both personalized and non-personalized ads, and
                                // its listener drives the rest of this branch.
                                form = new ConsentForm.Builder(Intro.this, privacyUrl)
                                        .withListener(new ConsentFormListener() {
                                            // show() waits for this callback, which follows the
                                            // form.load() call below.
                                            @Override
                                            public void onConsentFormLoaded() {
                                                // Consent form loaded successfully.
                                                form.show();

                                            }

                                            @Override
                                            public void onConsentFormOpened() {
                                                // Consent form was displayed.

                                            }

                                            // The bar starts whatever the user picked;
                                            // consentStatus and userPrefersAdFree are not read
                                            // here.
                                            @Override
                                            public void onConsentFormClosed(
                                                    ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                                // Consent form was closed.

                                                new Thread(new Runnable() {
                                                    public void run() {
                                                        while (progressStatus < 100) {

                                                            int num = new Random().nextInt(max - min + 1) + min;
                                                            progressStatus += num;

                                                            // Update the progress bar and display the progress
                                                            handler.post(new Runnable() {
                                                                public void run() {
                                                                    progressBar.setProgress(progressStatus);
                                                                    textView.setText(progressStatus + "/" + progressBar.getMax());
                                                                }
                                                            });
                                                            try {
                                                                Thread.sleep(200);
                                                            } catch (InterruptedException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        if (progressStatus >= 100) {
                                                            Intent fp = new Intent(Intro.this, SplashScreen.class);
                                                            startActivity(fp);
                                                        }
                                                    }
                                                }).start();

                                            }

                                            // If the form fails to load or show, the progress
                                            // runs as when it closes, with the status left as is.
                                            @Override
                                            public void onConsentFormError(String errorDescription) {
                                                onConsentFormClosed(ConsentStatus.UNKNOWN, false);
                                            }
                                        })
                                        .withPersonalizedAdsOption()
                                        .withNonPersonalizedAdsOption()
                                        .build();
                                // Starts loading; nothing appears until onConsentFormLoaded or
                                // onConsentFormError runs.
                                form.load();

                            } else {
                                // With UNKNOWN status and a location known to be outside the EEA,
                                // PERSONALIZED is stored without asking.
                                ConsentInformation.getInstance(Intro.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                                new Thread(new Runnable() {
                                    public void run() {
                                        while (progressStatus < 100) {

                                            int num = new Random().nextInt(max - min + 1) + min;
                                            progressStatus += num;

                                            // Update the progress bar and display the progress
                                            handler.post(new Runnable() {
                                                public void run() {
                                                    progressBar.setProgress(progressStatus);
                                                    textView.setText(progressStatus + "/" + progressBar.getMax());
                                                }
                                            });
                                            try {
                                                Thread.sleep(200);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        if (progressStatus >= 100) {
                                            Intent fp = new Intent(Intro.this, SplashScreen.class);
                                            startActivity(fp);
                                        }
                                    }
                                }).start();
                            }
                    }
                }

                // If the consent update fails, the progress runs as when the device is offline.
                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    // User's consent status failed to update.

                    new Thread(new Runnable() {
                        public void run() {
                            while (progressStatus < 100) {

                                int num = new Random().nextInt(max - min + 1) + min;
                                progressStatus += num;

                                // Update the progress bar and display the progress
                                handler.post(new Runnable() {
                                    public void run() {
                                        progressBar.setProgress(progressStatus);
                                        textView.setText(progressStatus + "/" + progressBar.getMax());
                                    }
                                });
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                            if (progressStatus >= 100) {
                                Intent fp = new Intent(Intro.this, SplashScreen.class);
                                startActivity(fp);
                            }
                        }
                    }).start();
                }
            });

        } else {

            // No network, so no consent request is made and the bar starts at once.
            new Thread(new Runnable() {
                public void run() {
                    while (progressStatus < 100) {

                        int num = new Random().nextInt(max - min + 1) + min;
                        progressStatus += num;

                        // Update the progress bar and display the progress
                        handler.post(new Runnable() {
                            public void run() {
                                progressBar.setProgress(progressStatus);
                                textView.setText(progressStatus + "/" + progressBar.getMax());
                            }
                        });
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    if (progressStatus >= 100) {
                        Intent fp = new Intent(Intro.this, SplashScreen.class);
                        startActivity(fp);
                    }
                }
            }).start();
        }
    }

    /**
     * Returns false at once with no connected network; otherwise it starts a worker thread that
     * requests a page and waits on the calling thread for MAX_WAIT_TIME before reading the
     * worker's result.
     */
    public boolean isOnline() {
        // A one-element array because the anonymous thread cannot assign a local; the worker
        // writes slot 0 and this method reads it.
        final boolean[] isOnline = {false};
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active.
        if (netInfo == null || !netInfo.isConnected()) {
            return false;
        }

        // Tiempo hasta el cual intentará conectarse con la página.
        final int MAX_WAIT_TIME = 3000;

        // Obtiene el tiempo actual, es decir, el instante en el cual se llama a este método.
        final long startTime = System.currentTimeMillis();

        // Este hilo es para comunicarse con la página.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null if openConnection throws, which is why the finally block checks it
                // before disconnecting.
                HttpURLConnection con = null;
                try {
                    // Obtiene la conexión http.
                    con = (HttpURLConnection)
                            new URL("http://www.google.com").openConnection();
                    // Establece un tiempo máximo de espera.
                    con.setConnectTimeout(MAX_WAIT_TIME);
                    // Connect and read may each take up to 3000 ms, so the worker can outlive the
                    // caller's wait.
                    con.setReadTimeout(MAX_WAIT_TIME);
                    // Establece la conexión.
                    con.connect();
                    // Si puede conectarse con La página y se recibe un status 200 entonces se confirma la conexión.
                    // 200 es el código HTTP para comunicación exitosa.
                    isOnline[0] = con.getResponseCode() == HttpURLConnection.HTTP_OK;
                } catch (IOException e) {
                } finally {
                    // Releases the connection whether the request passed, failed or timed out.
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
        }).start();

        // Mientras que no haya pasado el tiempo máximo el bucle se ejecuta.
        while (System.currentTimeMillis() - startTime <= MAX_WAIT_TIME) {
            // Spins without sleeping until 3000 ms have passed, even if the worker already
            // finished; a 200 reply at 500 ms still returns true only at about 3000 ms, while a
            // reply after the wait is missed and gives false.
            if (System.currentTimeMillis() - startTime >= MAX_WAIT_TIME) {
                // Si se ha excedido el tiempo de espera para la conexión entonces se deja de esperar y se sigue el
                // flujo del programa.
                return isOnline[0];
            }
        }

        // Reached when the outer check already sees more than MAX_WAIT_TIME elapsed, as when the
        // clock moves from 2999 to 3001 between checks.
        return isOnline[0];

    }
}
