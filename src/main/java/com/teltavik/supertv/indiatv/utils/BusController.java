/*
 * A single Otto Bus, created when the class loads, is returned by every getInstance call.
 */
package com.teltavik.supertv.indiatv.utils;

import com.squareup.otto.Bus;

/**
 * 全局一个 Otto Bus
 */
public class BusController {
    private static final Bus bus = new Bus();

    public static Bus getInstance() {
        return bus;
    }
}
