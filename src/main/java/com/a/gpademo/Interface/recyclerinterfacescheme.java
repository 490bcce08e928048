package com.a.gpademo.Interface;

/**
 * Callback for a tapped scheme document row; position is that row's index in its adapter.
 */
public interface recyclerinterfacescheme {

    void OnItemClick(int position);

}
