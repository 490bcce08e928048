package com.a.gpademo.Interface;

/**
 * Callback for a tapped row; position is that row's index in its adapter.
 */
public interface PointTransactionReycleClick {

    void onclick(int position);

}
