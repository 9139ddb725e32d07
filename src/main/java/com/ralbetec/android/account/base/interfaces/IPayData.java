package com.ralbetec.android.account.base.interfaces;

/**
 * The pay data of an order, parsed into the bean of its pay channel. No SDK of these channels is
 * in this app, so the beans name the channel and keep no field.
 */
public interface IPayData {
}
