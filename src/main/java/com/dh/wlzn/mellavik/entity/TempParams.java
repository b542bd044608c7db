/*
 * Static, process-wide slots for the current goods, car, price and shipment fee; every caller
 * reads and overwrites the same shared fields, so a later write replaces an earlier one.
 */
package com.dh.wlzn.mellavik.entity;

import com.dh.wlzn.mellavik.entity.car.CarDetail;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;
import com.dh.wlzn.mellavik.entity.goods.GoodsTemp;

public class TempParams {

    public static String goodsId;
    public static GoodsTemp goodsTemp;
    public static CarEntity carTemp;
    public static int carId;
    public static String price = "0";
    public static double shipmentfee = 0;
    public static GoodsEntity goods;
    public static CarDetail car;
}
