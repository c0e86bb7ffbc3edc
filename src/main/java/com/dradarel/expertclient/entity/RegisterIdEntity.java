/*
 * An empty class with no fields, no methods and only the implicit no-argument constructor.
 */
package com.dradarel.expertclient.entity;

public class RegisterIdEntity {
}
