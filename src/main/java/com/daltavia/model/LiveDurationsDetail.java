/*
 * Per-date live duration figures split into a day part and a night part; both classes are
 * Serializable.
 */
package com.daltavia.model;

import java.io.Serializable;

public class LiveDurationsDetail implements Serializable {
    public String date;
    public LiveDurationsDetail.LiveDuration day_duration;
    public LiveDurationsDetail.LiveDuration night_duration;

    /**
     * Inner class, so Java serialization of a LiveDuration also writes its enclosing
     * LiveDurationsDetail, which is Serializable too.
     */
    public class LiveDuration implements Serializable {
        public int live_remain;
        public int live_seconds;
        public int female_connected_seconds;
        public int connected_remain;
        public String duration_range;
        public boolean reward;
    }
}
