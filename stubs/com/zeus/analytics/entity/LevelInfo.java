package com.zeus.analytics.entity;

/** Stand-in of the Zeus SDK: a player's level. */
public class LevelInfo {

    public enum LevelEvent {
        LEVEL_UP
    }

    private int level;

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return "level " + level;
    }
}
