/*
 * A fragment that inflates the page2 layout unattached and returns it; the empty public
 * constructor is what re-instantiation after a restart needs.
 */
package com.raldelor.Anone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Page_2 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.page2,container,false);
    }

    public Page_2(){}
}
