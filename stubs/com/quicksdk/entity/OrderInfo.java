// Stand-in for the QuickSDK jar.
package com.quicksdk.entity;

import lombok.Data;

@Data
public class OrderInfo {
    private String cpOrderID, goodsID, goodsName, goodsDesc, extrasParams, callbackUrl;
    private int count;
    private double amount;
}
