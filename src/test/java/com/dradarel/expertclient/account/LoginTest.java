package com.dradarel.expertclient.account;

import com.dradarel.expertclient.TestSupport;
import com.dradarel.expertclient.data.ZZSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @Test
    public void expertLogsIn() {
        TestSupport.loginAsExpert();
        assertFalse(ZZSharedPreferences.getToken().isEmpty());
    }
}
