/*
 * Holds a position, an exit flag and a second-password check flag; each constructor sets one of
 * the first two and leaves the rest at 0 or false.
 */
package com.dradarel.expertclient.entity;

public class TabEntity {

    private  boolean isExit;

    public boolean isExit() {
        return isExit;
    }

    public void setExit(boolean exit) {
        isExit = exit;
    }

    public TabEntity(int pos) {
        this.pos = pos;
    }
    public TabEntity(boolean isExit) {
        this.isExit = isExit;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    private int pos;

    public boolean isCheckSecoundPassword() {
        return isCheckSecoundPassword;
    }

    public void setCheckSecoundPassword(boolean checkSecoundPassword) {
        isCheckSecoundPassword = checkSecoundPassword;
    }

    /**
     * Set only through its setter, since neither constructor takes it.
     */
    private boolean isCheckSecoundPassword;

}
