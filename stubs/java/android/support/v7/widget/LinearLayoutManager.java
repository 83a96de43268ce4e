// Stand-in for the recyclerview-v7 LinearLayoutManager: the RecyclerView stand-in lays its rows
// out as a vertical list already.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
