/*
 * Starts MainActivity from the given context on the main thread, after a background step that does
 * nothing.
 */
package com.raldelor.Anone;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

/**
 * Opens MainActivity once its empty background step is done.
 */
public class MyCustomAsyncTask extends AsyncTask<Void, Void, Void> {

    /**
     * The context is kept for the whole run of the task and is used only in onPostExecute.
     */
    private Context context;

    public MyCustomAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

}
