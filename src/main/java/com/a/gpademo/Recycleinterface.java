/*
 * Declares a single callback that reports a clicked row's position.
 */
package com.a.gpademo;

public interface Recycleinterface {

    void onclick(int position);

}
