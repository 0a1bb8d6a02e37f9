package com.lanbenex.ssfw_business.sjsd;

import android.Manifest;
import android.support.v4.content.FileProvider;

import com.lanbenex.testsupport.CourtTest;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the served-documents and signature tests: 张三 (a party) is logged in and has allowed the
 * camera and storage. FileProvider keeps the roots it read in a static cache while each test has
 * its own external storage directory, so the roots of the tests before are forgotten.
 */
public abstract class ServedTest extends CourtTest {

    @Before
    public void logInAndAllow() throws Exception {
        logIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
