package com.elrotro.eden.gdjanusclient.app.view;

import android.app.Fragment;

/**
 * A panel of the call screen.
 */
public class BaseFragment extends Fragment {
    /** True while the panel is added to the screen. */
    public boolean isAttach() {
        return isAdded();
    }
}
