package com.ralbetec.android.base;

/**
 * A module that the account libraries look up by name through ModuleManager.
 */
public interface IModule {
}
