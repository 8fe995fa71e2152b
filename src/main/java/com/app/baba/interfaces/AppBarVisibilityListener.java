/*
 * Lets a fragment show or hide its host's app bar, as HomeFragment does.
 */
package com.app.baba.interfaces;

/**
 * Implemented by the activity whose app bar a fragment shows or hides.
 */
public interface AppBarVisibilityListener {
    void showAppBar(boolean show);
}
