// Stand-in for the recyclerview-v7 DefaultItemAnimator: the RecyclerView stand-in animates nothing.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
