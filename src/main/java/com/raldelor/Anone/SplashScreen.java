/*
 * An activity that sets no layout of its own and, on each creation, starts a MyCustomAsyncTask,
 * passing itself as the context.
 */
package com.raldelor.Anone;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyCustomAsyncTask task = new MyCustomAsyncTask(this);
        task.execute();
    }
}
