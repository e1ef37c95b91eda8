package com.event;

/**
 * Posted on the EventBus to show or hide the red dot on the "我的" tab.
 */
public class MineRedDot {
    private final boolean show;

    public MineRedDot(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
