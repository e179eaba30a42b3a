/*
 * Keeps a single instance per process, holding the application context taken from whatever context
 * first asks for it.
 */
package com.telnevan.mylibrary.dialog;

import android.content.Context;

/**
 * One manager per application, holding the application context for dialogs.
 */
public class DialogManager {

    private static DialogManager instance;
    private final Context context;

    private DialogManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two threads cannot each create an instance; contexts passed after the
     * first call are ignored.
     */
    public static synchronized DialogManager getInstance(Context context) {
        if (instance == null) {
            instance = new DialogManager(context);
        }
        return instance;
    }
}
