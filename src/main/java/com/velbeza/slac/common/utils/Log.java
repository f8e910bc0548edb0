/*
 * Declares an empty public class with no fields or methods.
 */
package com.velbeza.slac.common.utils;

public class Log{
}
