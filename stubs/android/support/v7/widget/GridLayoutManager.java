// Stand-in for the support library's GridLayoutManager (not served on Maven Central): a vertical LinearLayoutManager that puts spanCount items in each row.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // A span count below 1 becomes 1; the library throws IllegalArgumentException.
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    int spans() {
        return spanCount;
    }
}
