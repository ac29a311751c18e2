/*
 * Runs no background work; it shows a "Please wait..." toast before it starts and, when it
 * finishes on the UI thread, asks the consent SDK to refresh consent info for one publisher id. If
 * the SDK then reports the request location as in the EEA or unknown, the stored consent status is
 * reset to UNKNOWN and a toast confirms it. Otherwise a toast says it applies only in Europe, and
 * a failed refresh shows the SDK's error text.
 */
package com.raldelor.Anone;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class CustomAsyncTask2 extends AsyncTask<Void, Void, Void> {


    private Context context;


    public CustomAsyncTask2(Context context) {
        this.context = context;
    }


    @Override
    protected void onPreExecute() {
        Toast.makeText(context, "Please wait...", Toast.LENGTH_SHORT).show();
        super.onPreExecute();
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.

                ConsentInformation mConsentInformation = ConsentInformation.getInstance(context);
                if (mConsentInformation.isRequestLocationInEeaOrUnknown()) {
                    mConsentInformation.setConsentStatus(ConsentStatus.UNKNOWN);
                    Toast.makeText(context,"Modificado",Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(context,"¡Solo de Europa!",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                Toast.makeText(context,errorDescription,Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Returning at once means onPostExecute follows onPreExecute with nothing done in between.
     */
    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

}
