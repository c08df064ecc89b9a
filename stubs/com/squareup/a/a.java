/*
 * Stand-in for an outside library class that no registry serves: the app only reads its shared
 * instance a once at start-up.
 */
package com.squareup.a;

public class a {
    public static final a a = new a();
}
