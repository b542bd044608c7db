/*
 * Static slots shared across the process that pass a selected goods item, a goods draft, a vehicle
 * entity or vehicle detail, their ids, a price string and a shipment fee between parts of the
 * code. Values persist until something overwrites them.
 */
package com.mellavik.entity;

import com.mellavik.entity.car.CarDetail;
import com.mellavik.entity.car.CarEntity;
import com.mellavik.entity.goods.GoodsEntity;
import com.mellavik.entity.goods.GoodsTemp;

public class TempParams {
    public static GoodsEntity goods;// 货源单条对象
    public static String goodsId;// 货源id

    public static CarEntity carTemp;

    public static GoodsTemp goodsTemp;// 货源

    public static CarDetail car;// 车源单条对象
    public static int carId;// 车源id

    public static String price = "0";

    public static double shipmentfee = 0;

}
