/*
 * Scrolling is done by laying the items out again, not by scrolling the view. onScroll updates
 * scrollOffset and requests a layout. onLayout then places every child rightwards from
 * -scrollOffset and records the total width that the next scroll is clamped by. setAdapter clears
 * the children, and the next layout builds them again in adapter order.
 */
package lanrotra.girlfriendphoto.girlsphoto.girlfriend.MyTouch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays the adapter's views out left to right, scrolls sideways when dragged, and hands a tap on
 * an item to the OnItemClickListener. Every item is created once, when the adapter is set.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * How far the items are scrolled to the left, in pixels; kept with its fraction, so that
     * moves of under a pixel add up.
     */
    private float scrollOffset;
    private int contentWidth;
    private final GestureDetector gestureDetector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming here; without it no
                // scroll or tap would arrive.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Clamped to 0..contentWidth - getWidth(): 500 px of items in a 300 px view scroll
                // at most 200. When the items are narrower than the view, the upper bound is
                // negative and max pins the offset to 0.
                scrollOffset = Math.max(0, Math.min(scrollOffset + distanceX, contentWidth - getWidth()));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Only x is compared, since every child is laid out from the top of the list.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        // The child index is the adapter position, because children are added from
                        // 0 to getCount() - 1 in order and never reordered.
                        return performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        scrollOffset = 0;
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (getChildCount() == 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
            }
        }
        int start = -(int) scrollOffset;
        int x = start;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width unconstrained, so each item takes its natural width; height at most the list's
            // own.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.AT_MOST));
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Subtracting start removes the scroll, so this is the full width of all items wherever
        // the list is scrolled.
        contentWidth = x - start;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
