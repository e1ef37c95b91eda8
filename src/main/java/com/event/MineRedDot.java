/*
 * Immutable event that carries one boolean, read through isShow.
 */
package com.event;

public class MineRedDot {
    private final boolean show;

    public MineRedDot(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
