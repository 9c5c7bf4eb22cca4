// Stand-in for ShimmerRecyclerView (com.cooltechworks.views.shimmer, not served), its public names: a RecyclerView
// that, while showShimmerAdapter() is in force, shows plain grey placeholder rows in place of its adapter, and
// puts the remembered adapter and layout manager back on hideShimmerAdapter().
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {

    /**
     * The row count is fixed here, while the library lets the layout attributes and
     * setDemoChildCount set it.
     */
    private static final int DEMO_CHILD_COUNT = 10;

    private Adapter mActualAdapter;
    private LayoutManager mActualLayoutManager;
    private Adapter mShimmerAdapter;
    private LayoutManager mShimmerLayoutManager;
    private boolean mCanScroll = true;

    public ShimmerRecyclerView(Context context) {
        super(context);
    }

    /**
     * The shimmer attributes in the layout are not read in this stub; the library reads them, such
     * as the demo layout and child count, when it is built.
     */
    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showShimmerAdapter() {
        mCanScroll = false;
        if (mShimmerLayoutManager == null) {
            mShimmerLayoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return mCanScroll;
                }
            };
        }
        if (mShimmerAdapter == null) mShimmerAdapter = new PlaceholderAdapter();
        setLayoutManager(mShimmerLayoutManager);
        setAdapter(mShimmerAdapter);
    }

    public void hideShimmerAdapter() {
        mCanScroll = true;
        setLayoutManager(mActualLayoutManager);
        setAdapter(mActualAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager manager) {
        if (manager == null) {
            mActualLayoutManager = null;
        } else if (manager != mShimmerLayoutManager) {
            mActualLayoutManager = manager;
        }
        super.setLayoutManager(manager);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter == null) {
            mActualAdapter = null;
        } else if (adapter != mShimmerAdapter) {
            mActualAdapter = adapter;
        }
        super.setAdapter(adapter);
    }

    /** Grey rounded bars, one per row. */
    private static class PlaceholderAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a static view with no shimmer animation, unlike the library, which
            // animates a shine across its demo layout.
            float dp = parent.getResources().getDisplayMetrics().density;
            View row = new View(parent.getContext());
            GradientDrawable bar = new GradientDrawable();
            bar.setColor(0xFFE6E6E6);
            bar.setCornerRadius(6 * dp);
            row.setBackground(bar);
            MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (64 * dp));
            lp.setMargins((int) (16 * dp), (int) (8 * dp), (int) (16 * dp), (int) (8 * dp));
            row.setLayoutParams(new RecyclerView.LayoutParams(lp));
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return DEMO_CHILD_COUNT;
        }
    }
}
