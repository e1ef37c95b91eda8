/*
 * Event carrying a tab index. Companion returns the fixed indices 0 to 4 for TAB_HOME, TAB_RANK,
 * TAB_CATE, TAB_SHARE and TAB_MINE, in that order.
 */
package com.event;

public class HomeTabEvent {
    public static final Companion Companion = new Companion();

    private final int tab;

    public HomeTabEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }

    public static final class Companion {
        public int getTAB_HOME() {
            return 0;
        }

        public int getTAB_RANK() {
            return 1;
        }

        public int getTAB_CATE() {
            return 2;
        }

        public int getTAB_SHARE() {
            return 3;
        }

        public int getTAB_MINE() {
            return 4;
        }
    }
}
