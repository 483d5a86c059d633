/*
 * Empty serializable class with no fields or methods.
 */
package com.sytaro.main;

import java.io.Serializable;

public class GoodsSmallType implements Serializable {

}
