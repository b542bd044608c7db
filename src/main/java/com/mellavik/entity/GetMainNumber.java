/*
 * Three public int counts for goods, truck listings and trucks, each zero until assigned;
 * ResponseOnlineCarDetail carries one in CarData.
 */
package com.mellavik.entity;

public class GetMainNumber {
    /*
     * 货源数
     */
    public int GoodNumber;

    /*
     * 车源信息数
     */
    public int TruckInfoNumber;

    /*
     * 车辆数
     */
    public int TruckNumber;

}
