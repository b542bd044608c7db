/*
 * Goods description with name, type and unit both as text and as int ids, plus a double quantity.
 */
package com.dh.wlzn.mellavik.entity.dedicatedline;

import java.io.Serializable;

public class GoodsInfo implements Serializable {
    public String goodsName;
    public String goodsType;
    public String goodsUnit;
    public double goodsNum;
    public int goodsUnitId;
    public int goodsTypeId ;
}
