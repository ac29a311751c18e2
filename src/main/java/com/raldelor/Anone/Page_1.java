/*
 * A fragment showing only the page1 layout, inflated without attaching to the container; the
 * public no-argument constructor lets the system recreate it.
 */
package com.raldelor.Anone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Page_1 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.page1,container,false);
    }

    public Page_1(){}
}
