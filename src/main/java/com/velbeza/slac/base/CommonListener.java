package com.velbeza.slac.base;

/**
 * Both outcomes carry an untyped payload that callers must cast.
 */
public interface CommonListener {
    void onSuccess(Object obj);

    void onFail(Object obj);
}
