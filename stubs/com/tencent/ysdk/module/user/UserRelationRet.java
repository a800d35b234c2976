package com.tencent.ysdk.module.user;

/**
 * 替身：YSDK 的关系链结果
 */
public class UserRelationRet {
}
