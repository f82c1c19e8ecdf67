/*
 * Three scroll states: stopped, moving up and moving down.
 */
package com.mitano.widget;

/**
 * 滚动状态
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}
