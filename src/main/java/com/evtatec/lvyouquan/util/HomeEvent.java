package com.evtatec.lvyouquan.util;

/**
 * Marks the page that MainActivity's home tab hands its events to.
 */
public interface HomeEvent {
}
