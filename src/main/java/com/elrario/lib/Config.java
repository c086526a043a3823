/*
 * Keeps a process-wide debug flag and turns HLog logging on or off to match it.
 */
package com.elrario.lib;

import com.elrario.lib.utils.HLog;

public class Config {
    private static boolean isDebug = false;

    /**
     * 是否是调试模式
     */
    public static void debug(boolean status) {
        isDebug = status;
        if (isDebug) HLog.openLog();
        else HLog.closeLog();
    }
}
