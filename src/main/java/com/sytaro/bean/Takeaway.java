package com.sytaro.bean;

import java.io.Serializable;

/**
 * 外卖店铺分页信息（Shop、Life 的 page 字段）
 */
public class Takeaway implements Serializable {
}
