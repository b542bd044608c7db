/*
 * Serializable holder for one vehicle listing's details: contact, route, vehicle size, flags,
 * position and timestamps, each in a private field behind a getter and setter with no checks.
 * TempParams keeps one instance in its static car field so other code can hand it on. Sizes and
 * fees use numeric types here (TruckLength is a double; LoadLimit, ShipmentFee and Mileage are
 * ints), whereas CarEntity and OnLineCarDetail keep length and load limit as Strings, so moving
 * values between them needs parsing or formatting. Boolean flags are read through getIsX methods.
 */
package com.mellavik.entity.car;

import java.io.Serializable;

/**
 * 车源详情
 */
public class CarDetail implements Serializable {

    /**
     * 车源id
     */
    private int Id;

    /**
     * 联系电话
     */
    private String Phone;

    /**
     * 联系人
     */
    private String ContactName;

    /**
     * 类目
     */
    private int Classes;

    /**
     * 车图片
     */
    private String TruckUrl;
    /**
     * 车图片45
     */
    private String TruckUrl45;

    /**
     * 起点
     */
    private String StartPlace;

    /**
     * 终点
     */
    private String EndPlace;

    /**
     * 车牌号
     */
    private String CarNumber;

    /**
     * 车类型
     */
    private String TruckType;

    /**
     * 车长
     */
    private double TruckLength;

    /**
     * 车载重
     */
    private int LoadLimit;

    /**
     * 是否公司
     */
    private boolean IsCompany;

    /**
     * 是否斗货星
     */
    private boolean IsDHStar;

    /**
     * 是否有征信
     */
    private boolean IsCer;

    /**
     * 回程运费
     */
    private int ShipmentFee;

    /**
     * 经度
     */
    private double Longitude;

    /**
     * 纬度
     */
    private double Latitude;
    /**
     * 上架时间
     */
    private String StartTime;

    /**
     * 添加时间
     */
    private String Addtime;

    /**
     * 备注
     */
    private String Note;

    /**
     * 是否认证
     */
    private boolean IsAuth;

    /**
     * 里程数
     */
    private int Mileage;
    /**
     * 途径地区
     */
    private String DuringCitys;

    /**
     * 联系电话
     */
    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    /**
     * 车源id
     *
     * @param Id
     */
    public void setId(int Id) {
        // No range check: zero or a negative id is stored as given, and a new instance reads 0
        // until this is called.
        this.Id = Id;
    }

    public int getId() {
        return Id;
    }

    /**
     * 起点
     *
     * @param StartPlace
     */
    public void setStartPlace(String StartPlace) {
        this.StartPlace = StartPlace;
    }

    public String getStartPlace() {
        return StartPlace;
    }

    /**
     * 终点
     *
     * @param EndPlace
     */
    public void setEndPlace(String EndPlace) {
        this.EndPlace = EndPlace;
    }

    public String getEndPlace() {
        return EndPlace;
    }

    /**
     * 回程运费
     *
     * @param ShipmentFee
     */
    public void setShipmentFee(int ShipmentFee) {
        // ShipmentFee is an int here, while CarInfo and TempParams.shipmentfee hold a double, so
        // copying a fee of 150.5 in needs a cast that drops the fraction to 150.
        this.ShipmentFee = ShipmentFee;
    }

    public int getShipmentFee() {
        return ShipmentFee;
    }

    /**
     * 备注
     *
     * @param Note
     */
    public void setNote(String Note) {
        this.Note = Note;
    }

    public String getNote() {
        return Note;
    }

    /**
     * 经度
     *
     * @param Longitude
     */
    public void setLongitude(int Longitude) {
        // In this int overload Java widens the argument to double on assignment, so
        // setLongitude(116) stores 116.0. A call with a double argument picks the other overload.
        this.Longitude = Longitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    /**
     * The double overload is chosen for any double or float argument. Both overloads write the
     * same field that getLongitude returns.
     */
    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    /**
     * Latitude has only a double setter, so an int argument is widened at the call;
     * setLatitude(39) stores 39.0.
     */
    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    /**
     * 上架时间
     *
     * @param StartTime
     */
    public void setStartTime(String StartTime) {
        // StartTime and Addtime are raw strings: no format is parsed or checked here, so any text
        // or null is kept as given.
        this.StartTime = StartTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    /**
     * 添加时间
     *
     * @param Addtime
     */
    public void setAddtime(String Addtime) {
        this.Addtime = Addtime;
    }

    public String getAddtime() {
        return Addtime;
    }

    /**
     * 车类型
     *
     * @param TruckType
     */

    public void setTruckType(String TruckType) {
        this.TruckType = TruckType;
    }

    public String getTruckType() {
        return TruckType;
    }

    /**
     * 车长
     *
     * @param TruckLength
     */

    public void setTruckLength(double TruckLength) {
        // TruckLength is a double here, unlike the String TruckLength of CarEntity and
        // OnLineCarDetail.
        this.TruckLength = TruckLength;
    }

    public double getTruckLength() {
        return TruckLength;
    }

    public void setDuringCitys(String DuringCitys) {
        this.DuringCitys = DuringCitys;
    }

    public String getDuringCitys() {
        return DuringCitys;
    }

    /**
     * Mileage is an int with no lower bound; a fresh instance reports 0.
     */
    public void setMileage(int Mileage) {
        this.Mileage = Mileage;
    }

    public int getMileage() {
        return Mileage;
    }

    public void setCarNumber(String CarNumber) {
        this.CarNumber = CarNumber;
    }

    public String getCarNumber() {
        return CarNumber;
    }

    /**
     * Classes is an int here but a String in CarEntity and OnLineCarDetail.
     */
    public void setClasses(int Classes) {
        this.Classes = Classes;
    }

    public int getClasses() {
        return Classes;
    }

    /**
     * The boolean accessors in this class use getIsX names, while CarEntity uses isIsX for most of
     * its flags, so code moving between the two classes must change the call names.
     */
    public void setIsDHStar(boolean IsDHStar) {
        this.IsDHStar = IsDHStar;
    }

    public boolean getIsDHStar() {
        return IsDHStar;
    }

    public void setIsCompany(boolean IsCompany) {
        this.IsCompany = IsCompany;
    }

    public boolean getIsCompany() {
        return IsCompany;
    }

    public void setContactName(String ContactName) {
        this.ContactName = ContactName;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setTruckUrl(String TruckUrl) {
        this.TruckUrl = TruckUrl;
    }

    public String getTruckUrl() {
        return TruckUrl;
    }

    /**
     * TruckUrl45 is a separate image field from TruckUrl; setting one does not change the other.
     */
    public void setTruckUrl45(String TruckUrl45) {
        this.TruckUrl45 = TruckUrl45;
    }

    public String getTruckUrl45() {
        return TruckUrl45;
    }

    public void setIsAuth(boolean IsAuth) {
        this.IsAuth = IsAuth;
    }

    public boolean getIsAuth() {
        return IsAuth;
    }

    public void setIsCer(boolean IsCer) {
        this.IsCer = IsCer;
    }

    public boolean getIsCer() {
        return IsCer;
    }

    /**
     * LoadLimit is an int here, so a fractional value must be cast in, dropping the fraction (12.5
     * becomes 12).
     */
    public void setLoadLimit(int LoadLimit) {
        this.LoadLimit = LoadLimit;
    }

    public int getLoadLimit() {
        return LoadLimit;
    }
}
