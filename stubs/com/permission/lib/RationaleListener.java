// Replaces the permission library's RationaleListener: the rationale dialog's answer.
package com.permission.lib;

public interface RationaleListener {
    /** Asks the system for the permissions. */
    void resume();

    /** Gives up; the permissions are reported denied. */
    void cancel();
}
