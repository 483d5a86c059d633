package com.sytaro.takeaway;

/**
 * 商家评价页的头部（评分、好评率、评价类型）
 */
public class EvaluationHeaderHelper {
}
