package com.dradarel.expertclient.account;

import org.junit.After;
import org.junit.Before;

/** The base of the account tests: the backend and its SMS codes before, the screens the test opened destroyed after. */
abstract class AccountBase {

    @Before
    public void setUp() {
        Accounts.setUp();
    }

    @After
    public void tearDown() {
        Accounts.tearDown();
    }
}
