/*
 * Declares course purchase steps: checking whether a course package is bought, listing channels,
 * creating an order and reading its status. The media id is a String when checking the package and
 * an int when creating the order, as in CourseModel.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.AlbumListCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.CoursePackageCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayOrderCallback;

/**
 * 课程购买
 */
public interface CoursePresenter {

    void loadCourseOrderStatus(String orderID, OrderStatusCallback callback);

    void loadCoursePackage(String mediaID, CoursePackageCallback callback);

    void loadCoursePayChannels(AlbumListCallback callback);

    void createCourseOrder(int mediaID, int videoCount, PayOrderCallback callback);
}
