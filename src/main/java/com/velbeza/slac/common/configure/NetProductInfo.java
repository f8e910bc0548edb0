/*
 * Fixed lookup table of network-configurable products, built once when the class loads. The static
 * block fills a private list, and the static finders scan it front to back. getNetProduct matches
 * qrKey and getNetProductByDeviceType matches deviceType; each returns the first exact match or
 * null. getNetProductList returns a new list, so callers can reorder or remove entries without
 * touching the table, though the element objects are shared.
 */
package com.velbeza.slac.common.configure;

import java.util.ArrayList;
import java.util.List;

/**
 * 可配网的产品（WiFi 模块）。按二维码/蓝牙广播的产品码前 11 位（qrKey）、服务器配网指南的设备类型
 * （deviceType：0 空调，1 热泵，2 新风，3 无风热泵）或列表查找。requestCode 333、444 为蓝牙配网产品，
 * 调用方会改用固定 productId 并强制 BLE 配网；其它产品用这里的 productId。
 */
public class NetProductInfo {

    /**
     * Insertion order matters: a finder returns the first hit, so a later entry sharing a key with
     * an earlier one would never be found.
     */
    private static final List<NetProductInfo> PRODUCT_LIST = new ArrayList<>();

    static {
        // 一拖一：空调 TypeCode 3，新风 TypeCode 4/6/7
        PRODUCT_LIST.add(new NetProductInfo("SC-MIAS-W2U（一拖一 恒温新风机）", "a1AbNeRLGn3", "20265315", "MHN502A092B", "2", 333));
        PRODUCT_LIST.add(new NetProductInfo("SC_MIAS_W3U（一拖一恒温新风机）", "a1BxFVAFKSm", "19783658", "2AC51I79JK5", "0", 444));
        // 一拖多：最多 32 台内机/水模块（TypeCode 1、5），按 InternalAddress 区分
        PRODUCT_LIST.add(new NetProductInfo("SC-MIAS-W2M（一拖多 热泵）", "a1cffFWaOkM", "20265316", "SCMIASW2M01", "1", 111));
        PRODUCT_LIST.add(new NetProductInfo("SC_MIAS_W3M（一拖多 热泵 无风）", "a1nTjcwzY9r", "19783659", "SCMIASW3M01", "3", 222));
    }

    private String productName;
    private String productKey;
    private String productId;
    private String qrKey;
    /**
     * Kept as a String, so the type lookup needs "1", not the number 1.
     */
    private String deviceType;
    private int requestCode;

    public NetProductInfo(String productName, String productKey, String productId, String qrKey, String deviceType, int requestCode) {
        this.productName = productName;
        this.productKey = productKey;
        this.productId = productId;
        this.qrKey = qrKey;
        this.deviceType = deviceType;
        this.requestCode = requestCode;
    }

    /**
     * 按产品码查找，没有返回 null
     */
    public static NetProductInfo getNetProduct(String qrKeyOrVerCode) {
        for (NetProductInfo info : PRODUCT_LIST) {
            // Exact, case-sensitive comparison; a null argument matches nothing because
            // String.equals(null) is false.
            if (info.qrKey.equals(qrKeyOrVerCode)) {
                return info;
            }
        }
        return null;
    }

    /**
     * 按配网指南的设备类型查找，没有返回 null
     */
    public static NetProductInfo getNetProductByDeviceType(String deviceType) {
        for (NetProductInfo info : PRODUCT_LIST) {
            if (info.deviceType.equals(deviceType)) {
                return info;
            }
        }
        return null;
    }

    public static List<NetProductInfo> getNetProductList() {
        return new ArrayList<>(PRODUCT_LIST);
    }

    public String getProductName() {
        return productName;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getProductId() {
        return productId;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
