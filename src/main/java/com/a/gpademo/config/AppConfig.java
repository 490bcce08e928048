/*
 * Holds two reassignable static base addresses for API versions 1 and 2.
 */
package com.a.gpademo.config;

public class AppConfig {
    public static String BASE_URL = "https://api.example/api/v1/";
    public static String BASE_URL_V2 = "https://api.example/api/v2/";
}
