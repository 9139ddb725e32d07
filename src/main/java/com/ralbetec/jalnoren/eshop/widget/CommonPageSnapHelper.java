/*
 * Snap behaviour for a paging RecyclerView that keeps the standard one-page snapping but lets the
 * list settle on its first or last item. findSnapView checks the list edges before deferring to
 * PagerSnapHelper, and fling targets are left to the base class.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

public class CommonPageSnapHelper extends PagerSnapHelper {

    public static final String TAG = "CommonPageSnapHelper";

    /**
     * With a LinearLayoutManager, a fully visible last item is checked first, then a fully visible
     * item 0. At either end the edge item becomes the snap target instead of the view nearest the
     * centre. Other layout managers and mid-list positions use the parent's choice.
     */
    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        EshopLogUtil.d(TAG, "findSnapView");
        if (layoutManager instanceof LinearLayoutManager) {
            int lastCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            if (lastCompletelyVisibleItemPosition == layoutManager.getItemCount() - 1) {
                EshopLogUtil.d(TAG, "findSnapView111111111111");
                return layoutManager.findViewByPosition(lastCompletelyVisibleItemPosition);
            }
            int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            if (firstCompletelyVisibleItemPosition == 0) {
                return layoutManager.findViewByPosition(firstCompletelyVisibleItemPosition);
            }
        }
        return super.findSnapView(layoutManager);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        EshopLogUtil.d(TAG, "findTargetSnapPosition");
        return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
    }
}
