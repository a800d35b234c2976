package com.obteria.sdk.bean;

/**
 * 替身：联运 SDK 的订单结果
 */
public class OrderInfo {
}
