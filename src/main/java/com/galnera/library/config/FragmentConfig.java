/*
 * Names the app's main pages with short fixed strings, one constant per page.
 */
package com.galnera.library.config;

public interface FragmentConfig {

    String FRAGMENT_PAGE_SWIPE = "Swipe";
    String FRAGMENT_PAGE_BROWSE = "Browse";
    String FRAGMENT_PAGE_CONNECTION = "Connection";
    String FRAGMENT_PAGE_MOMENTS = "Moments";
    String FRAGMENT_PAGE_MESSAGE = "Message";
    String FRAGMENT_PAGE_MY_PROFILE = "MyProfile";
}
