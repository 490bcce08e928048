/*
 * Groups string keys naming a receiver, result data and a location extra, with integer codes that
 * tell success from failure.
 */
package com.a.gpademo;

class Constant {
    static final String RECEIVER = "com.a.goodwilllocation.RECEIVER";
    static final String RESULT_DATA_KEY = "com.a.goodwilllocation.RESULT_DATA_KEY";
    static final String LOCATION_DATA_EXTRA = "com.a.goodwilllocation.LOCATION_DATA_EXTRA";

    static final int SUCCESS_RESULT = 1;

    static final int FAILURE_RESULT = 0;

    private static final String PACKAGE_NAME = "com.a.goodwilllocation";
}
