// Stand-in for the ad-consent SDK (an ad service, not rebuilt): the form is a plain AlertDialog
// with the options that the builder enabled; the choice is stored and handed to the listener.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {

    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    public void load() {
        if (builder.privacyUrl == null) {
            builder.listener.onConsentFormError("No privacy policy URL.");
        } else {
            builder.listener.onConsentFormLoaded();
        }
    }

    public void show() {
        String[] names = new String[builder.options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = builder.options.get(i).name();
        }
        new AlertDialog.Builder(builder.context)
                .setCancelable(false)
                .setItems(names, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ConsentStatus choice = builder.options.get(which);
                        ConsentInformation.getInstance(builder.context).setConsentStatus(choice);
                        // This stub always reports userPrefersAdFree as false and offers no
                        // ad-free option. The SDK's form reports true when the user picks its
                        // ad-free option.
                        builder.listener.onConsentFormClosed(choice, false);
                    }
                })
                .show();
        builder.listener.onConsentFormOpened();
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private final List<ConsentStatus> options = new ArrayList<>();
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            options.add(ConsentStatus.PERSONALIZED);
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            options.add(ConsentStatus.NON_PERSONALIZED);
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
