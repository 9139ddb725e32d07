/*
 * Declares a final utility class with no members.
 */
package com.ralbetec.jalnoren.eshop.page.shop;

public final class ShopUtils {
}
