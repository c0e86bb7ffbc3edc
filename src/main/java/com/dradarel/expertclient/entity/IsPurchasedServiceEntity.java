/*
 * Wraps one purchase flag; the only constructor needs its starting value, and ispurchased() and
 * setIspurchased read and change it.
 */
package com.dradarel.expertclient.entity;

public class IsPurchasedServiceEntity {

    private boolean ispurchased;

    public IsPurchasedServiceEntity(boolean ispurchased) {
        this.ispurchased = ispurchased;
    }

    public boolean ispurchased() {
        return ispurchased;
    }

    public void setIspurchased(boolean ispurchased) {
        this.ispurchased = ispurchased;
    }
}
