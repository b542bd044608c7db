/*
 * Serializable vehicle listing detail with public fields only, carried in
 * ResponseOnlineCarDetail's Data field. It keeps truck length, load limit and class as Strings and
 * volume as a double.
 */
package com.mellavik.entity.car;

import java.io.Serializable;

/**
 * ListData is declared as a String here, not a list, so it holds whatever text is assigned rather
 * than CarEntity items.
 */
public class OnLineCarDetail implements Serializable {
    /**
     * 车源详情实体类
     */
    private static final long serialVersionUID = 1L;

    /**
     * 联系电话
     */
    public String Phone;

    /**
     * 车源列表
     */
    public String ListData;
    /**
     * 联系人
     */
    public String ContactName;

    /**
     * 类目
     */
    public String Classes;

    /**
     * 车图片
     */
    public String TruckUrl;

    /**
     * 可载体积
     */
    public double Volume;

    /**
     * 备注
     */
    public String Note;

    /**
     * 车牌号
     */
    public String CarNumber;

    /**
     * 车类型
     */
    public String TruckType;

    /**
     * 车身长
     */
    public String TruckLength;

    /**
     * 载重
     */
    public String LoadLimit;

    /**
     * 是否公司
     */
    public boolean IsCompany;

    /**
     * 是否斗货星
     */
    public boolean IsDHStar;

    /**
     * 是否有征信
     */
    public boolean IsCer;

    /**
     * 是否默认
     */
    public boolean IsDefault;


    /**
     * 添加时间
     */
    public String Addtime;

    /**
     * 是否认证
     */
    public boolean IsAuth;


    //所在地区

    public String AreaName;


}
