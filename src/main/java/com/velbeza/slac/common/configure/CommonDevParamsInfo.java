/*
 * Holds one selectable option for device parameter pickers: a display label, the raw value it
 * stands for, and drawable ids for its selected and unselected look.
 */
package com.velbeza.slac.common.configure;

public class CommonDevParamsInfo {
    private String showName;
    /**
     * The type is Object, but the option lists in DeviceStatusInfo_Water store boxed ints and cast
     * them back with (int), so a non-Integer value here makes those lookups throw
     * ClassCastException.
     */
    private Object value;
    /**
     * Zero is used by option lists that have no icons.
     */
    private int iconId_select;
    private int iconId_unselect;

    public CommonDevParamsInfo(String showName, Object value, int iconId_select, int iconId_unselect) {
        this.showName = showName;
        this.value = value;
        this.iconId_select = iconId_select;
        this.iconId_unselect = iconId_unselect;
    }

    public CommonDevParamsInfo() {
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public int getIconId_select() {
        return iconId_select;
    }

    public void setIconId_select(int iconId_select) {
        this.iconId_select = iconId_select;
    }

    public int getIconId_unselect() {
        return iconId_unselect;
    }

    public void setIconId_unselect(int iconId_unselect) {
        this.iconId_unselect = iconId_unselect;
    }

    @Override
    public String toString() {
        return "CommonDevParamsInfo{" +
                "showName='" + showName + '\'' +
                ", value=" + value +
                ", iconId_select=" + iconId_select +
                ", iconId_unselect=" + iconId_unselect +
                '}';
    }
}
