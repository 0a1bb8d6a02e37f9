package com.elrotro.eden.gdjanusclient.app.view;

import android.content.Context;

/**
 * A screen where a party logs in to a hearing by its trial code.
 */
public interface ILoginView {
    String getTrialCode();

    void showError(String error);

    Context getContext();
}
