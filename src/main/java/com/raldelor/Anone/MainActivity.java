/*
 * Builds a four-page ViewPager when the activity is created, and starts a background task for each
 * of the two button handlers.
 */
package com.raldelor.Anone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Shows the four pages in a ViewPager and runs the tasks behind their buttons.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The fragments are created once, and the adapter returns these same instances, so
        // getCount is always four and getItem only accepts positions 0 to 3.
        final Fragment[] paginas = {new Page_0(), new Page_1(), new Page_2(), new Page_Share()};
        ViewPager vppaginas = findViewById(R.id.vppaginas);
        vppaginas.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return paginas[position];
            }

            @Override
            public int getCount() {
                return paginas.length;
            }
        });
    }

    /**
     * Each call starts a new task, because an AsyncTask instance can be executed only once.
     */
    public void compartir(View view) {
        new CustomAsyncTask3(this).execute();
    }

    public void consentimiento(View view) {
        new CustomAsyncTask2(this).execute();
    }
}
