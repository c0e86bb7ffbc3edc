/*
 * Holds one name string with a getter, but nothing here assigns it.
 */
package com.dradarel.expertclient.entity;

public class Type {

    private String name;

    public String getName() {
        return name;
    }
}
