// Stand-in for iwgang's cn.iwgang.familiarrecyclerview.FamiliarRecyclerView (1.3.x, served by no registry reached
// here): a vertical RecyclerView with an empty view (shown while the adapter has no items), a divider between
// items, the first visible position, and item click and long-click listeners. Only the members that the app calls.
// The listeners take the parameters that the app's code uses: the real ones also pass the item's View
// (onItemClick(FamiliarRecyclerView, View, int), onItemLongClick(FamiliarRecyclerView, View, int)).
package cn.iwgang.familiarrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FamiliarRecyclerView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(FamiliarRecyclerView familiarRecyclerView, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    private View emptyView;
    private int dividerHeight = 1;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public FamiliarRecyclerView(Context context) {
        this(context, null);
    }

    public FamiliarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        final Paint dividerPaint = new Paint();
        dividerPaint.setColor(Color.rgb(224, 224, 224));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull android.graphics.Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                outRect.set(0, 0, 0, parent.getChildAdapterPosition(view) < state.getItemCount() - 1 ? dividerHeight : 0);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1 && dividerHeight > 0)
                        c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerHeight, dividerPaint);
                }
            }
        });
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                int position = positionAt(e);
                if (position == NO_POSITION || itemClickListener == null) return false;
                itemClickListener.onItemClick(FamiliarRecyclerView.this, position);
                return true;
            }

            @Override
            public void onLongPress(@NonNull MotionEvent e) {
                int position = positionAt(e);
                if (position != NO_POSITION && itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(position);
                }
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                detector.onTouchEvent(e);
                return false;
            }
        });
    }

    /** The item under the finger, unless a view in it with a click listener of its own takes the tap there. */
    private int positionAt(MotionEvent e) {
        View child = findChildViewUnder(e.getX(), e.getY());
        return child == null || takesTouch(child, e.getX() - child.getLeft(), e.getY() - child.getTop())
                ? NO_POSITION : getChildAdapterPosition(child);
    }

    private static boolean takesTouch(View parent, float x, float y) {
        if (!(parent instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
            View c = ((ViewGroup) parent).getChildAt(i);
            float cx = x + parent.getScrollX() - c.getLeft(), cy = y + parent.getScrollY() - c.getTop();
            if (c.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < c.getWidth() && cy < c.getHeight()
                    && (c.hasOnClickListeners() || takesTouch(c, cx, cy))) return true;
        }
        return false;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) old.unregisterAdapterDataObserver(emptyObserver);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(emptyObserver);
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setDividerHeight(int height) {
        dividerHeight = height;
        invalidateItemDecorations();
    }

    public int getFirstVisiblePosition() {
        return ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    private void updateEmptyView() {
        if (emptyView == null) return;
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
