package com.lanbenex.ssfw_business.sjsd;

import android.Manifest;

import com.lanbenex.testsupport.CourtTest;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;


import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the served-documents and signature tests: 张三 (a party) is logged in and has allowed the
 * camera and storage.
 */
public abstract class ServedTest extends CourtTest {

    @Before
    public void logInAndAllow() {
        logIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
