/*
 * Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart, package com.github.mikephil.charting),
 * which is not served here: only the members this app uses.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The data sets of one chart. Settings made here are passed on to every set.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

    private final List<T> mDataSets;

    protected ChartData(List<T> dataSets) {
        this.mDataSets = dataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public void setValueTextSize(float size) {
        for (T set : mDataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public float getXMin() {
        return bound(true, false);
    }

    public float getXMax() {
        return bound(true, true);
    }

    public float getYMin() {
        return bound(false, false);
    }

    public float getYMax() {
        return bound(false, true);
    }

    /** The smallest or largest x or y of all entries, 0 when there is none. */
    private float bound(boolean x, boolean max) {
        boolean found = false;
        float bound = 0f;
        for (T set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float v = x ? e.getX() : e.getY();
                if (!found || (max ? v > bound : v < bound)) {
                    bound = v;
                    found = true;
                }
            }
        }
        return bound;
    }
}
