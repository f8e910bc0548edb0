/*
 * Single-method callback that hands the listener one untyped Object argument.
 */
package com.velbeza.slac.func.home.impl;

public interface IListenerWorkModelPop {
    void onListener(Object object);
}
