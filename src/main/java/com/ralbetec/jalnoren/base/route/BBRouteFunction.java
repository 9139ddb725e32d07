/*
 * One abstract method, so an action can be registered as a lambda.
 */
package com.ralbetec.jalnoren.base.route;

/**
 * 路由动作：收到请求，返回响应
 */
public interface BBRouteFunction {
    BBRouteResponse invoke(BBRouteRequest request);
}
