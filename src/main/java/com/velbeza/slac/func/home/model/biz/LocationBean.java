/*
 * Holds one address string plus a selection flag that starts false.
 */
package com.velbeza.slac.func.home.model.biz;

public class LocationBean {
    public String adress;
    public boolean isSelected = false;
}
