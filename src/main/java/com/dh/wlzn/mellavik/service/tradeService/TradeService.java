/*
 * Sends trade requests for orders, contracts, addresses, freight payment and discount and
 * fuel-card rates, and reduces every HTTP response to the flag from FromJsonUtils.checkState. When
 * that flag is "2", some methods also parse data from the response. Request bodies are either
 * hand-built form strings or maps that ConvertUtil.getMap builds from an entity. Parsing goes
 * through FromJsonUtils with a target class, or through ParseJson into envelope types. Lookups
 * return null, or an empty id, when the flag is not "2". A few of them also pass the failing flag
 * to showToast, which needs the Context injected into the @RootContext field.
 */
package com.dh.wlzn.mellavik.service.tradeService;

import android.content.Context;
import android.net.Uri;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.contract.Contract;
import com.dh.wlzn.mellavik.entity.contract.Discountrate;
import com.dh.wlzn.mellavik.entity.contract.address.AddRaddress;
import com.dh.wlzn.mellavik.entity.contract.address.AddressPage;
import com.dh.wlzn.mellavik.entity.contract.address.ResponseRaddressinfo;
import com.dh.wlzn.mellavik.entity.driver.ShipmentConfirm;
import com.dh.wlzn.mellavik.entity.goods.GoodsTemp;
import com.dh.wlzn.mellavik.entity.order.CarRequestOrder;
import com.dh.wlzn.mellavik.entity.order.GoodsRequestOrder;
import com.dh.wlzn.mellavik.entity.order.OrderDetail;
import com.dh.wlzn.mellavik.entity.order.OrderStateInfo;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.entity.user.OilRateDisplay;
import com.dh.wlzn.mellavik.entity.user.ResponseOilRateDisplay;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

/**
 * @描述: 交易服务
 */
@EBean
public class TradeService {
    /**
     * Set by TradeService_.init_ from the Context given to getInstance_ or rebind; showToast hands
     * it on, so a TradeService built any other way keeps it null.
     */
    @RootContext
    Context context;

    /**
     * 确认订单
     *
     * @param orderId
     * @param url
     * @return
     */
    public String confirmOrder(String orderId, String url) {
        String result = HttpUtils.doPost(url, "id=" + orderId);
        return FromJsonUtils.checkState(result);
    }

    /**
     * 取消订单
     *
     * @param orderId
     * @param url
     * @return
     */
    public String cancelOrder(String orderId, String url) {
        // The body is the same as confirmOrder's, so the url alone decides which action is
        // requested.
        String result = HttpUtils.doPost(url, "id=" + orderId);
        return FromJsonUtils.checkState(result);
    }

    /**
     * 付运费
     *
     * @param url
     * @return
     */
    public String payShipmentFee(int orderid,String payword,String url){
        // payword is user text inside a form body, so it is percent-encoded; for example "a&b"
        // becomes "a%26b" and cannot split off a second field. orderid is an int and needs no
        // encoding.
        String result = HttpUtils.doPost(url,"orderid="+orderid+"&payword="+Uri.encode(payword));
        return FromJsonUtils.checkState(result);
    }

    /**
     * 获取订单状态
     *
     * @param url
     * @return
     */
    public List<OrderStateInfo> orderState(BasePage page, String url) {
        List<OrderStateInfo> list = null;
        String result = HttpUtils.doPost(url, ConvertUtil.getMap(page));
        // Only the flag "2" leads to parsing; any other flag leaves list null for the caller to
        // check.
        if (FromJsonUtils.checkState(result).equals("2")) {
            ResponseOrderStates data = ParseJson.parseJson(result, ResponseOrderStates.class);
            // ResponseOrderStates mirrors the nested envelope, so two field hops reach the list.
            list = data.Data.ListData;
        }
        return list;
    }

    /** A page of order states in the envelope: {"Data":{"ListData":[...]}}. */
    static class ResponseOrderStates {
        Page Data;

        static class Page {
            List<OrderStateInfo> ListData;
        }
    }

    /**
     * 得到订单详情
     *
     * @param orderId
     * @param url
     * @return
     */
    public OrderDetail orderDetail(String orderId, String url) {
        // orderId is the entire POST body, not a name=value pair, so the caller must pass it
        // already in the form the endpoint reads.
        String result = HttpUtils.doPost(url, orderId);
        OrderDetail orderDetail = null;
        String flag = FromJsonUtils.checkState(result);
        if (flag.equals("2")) {
            // Handing FromJsonUtils the OrderDetail class is what makes the cast of getData below
            // hold.
            FromJsonUtils fromJsonUtils = new FromJsonUtils(OrderDetail.class, result);
            ResponseResult responseResult = fromJsonUtils.fromJson();
            orderDetail = (OrderDetail) responseResult.getData();
        }
        return orderDetail;
    }

    /**
     * 地址管理查询
     *
     * @param pageList
     * @param Url
     * @return
     */
    public <V> List<V> getRaddressList(AddressPage pageList, String Url) {
        // The page object's fields become the form map.
        String result = HttpUtils.doPost(Url, ConvertUtil.getMap(pageList));
        String flag = FromJsonUtils.checkState(result);
        List<V> listData = null;
        if (flag.equals("2")) {
            FromJsonUtils fromJsonUtils = new FromJsonUtils(ResponseRaddressinfo.class, result);
            ResponseRaddressinfo responseInfo = (ResponseRaddressinfo) fromJsonUtils.fromJson().getData();
            // The unchecked cast lets the caller's assignment fix V; a V that differs from the
            // parsed element type fails only when an element is read.
            listData = (List<V>) responseInfo.getListData();
        } else {
            // A non-"2" flag is shown to the user and null is returned.
            showToast(flag);
        }
        return listData;

    }

    /**
     * 地址管理添加
     *
     * @param raddress
     * @param URL
     * @return
     */

    public String Addraddress(AddRaddress raddress, String URL) {
        String result = HttpUtils.doPost(URL, ConvertUtil.getMap(raddress));
        return FromJsonUtils.checkState(result);
    }

    /**
     * 签署合同
     *
     * @param contract
     * @param url
     * @return
     */
    public String confirmContract(ShipmentConfirm contract, String url) {
        String result = HttpUtils.doPost(url, ConvertUtil.getMap(contract));
        return FromJsonUtils.checkState(result);
    }

    /**
     * 确认合同
     *
     * @param contractId
     * @param url
     * @return
     */
    public String confirmContract(String contractId, String url) {
        // Overload chosen by argument type: a String id goes to doGet as its second argument,
        // while a ShipmentConfirm is posted as a form map.
        String result = HttpUtils.doGet(url, contractId);
        return FromJsonUtils.checkState(result);
    }

    /**
     * 创建运货合同
     *
     * @param contract
     * @param url
     * @return
     */
    public String createContract(Contract contract, String url) {
        String result = HttpUtils.doPost(url, ConvertUtil.getMap(contract));
        return FromJsonUtils.checkState(result);
    }


    /**
     * 取消合同
     *
     * @param contractId
     * @param url
     * @return
     */
    public String cancelContract(String contractId, String url) {
        // Same GET shape as confirmContract(String, String); only the url differs.
        String result = HttpUtils.doGet(url, contractId);
        return FromJsonUtils.checkState(result);
    }


    /**
     * 获取折扣率信息
     */
    public Discountrate GetDiscountrate(String url){
        // doPost with only a url sends no form fields.
        String result = HttpUtils.doPost(url);

        Discountrate disdata = null;
        String flag = FromJsonUtils.checkState(result);
        if (flag.equals("2")) {
            FromJsonUtils fromJsonUtils = new FromJsonUtils(Discountrate.class, result);
            ResponseResult responseResult = fromJsonUtils.fromJson();

            // If fromJson yields no result, disdata stays null instead of throwing on getData.
            if ( responseResult != null) {
                disdata = (Discountrate) responseResult.getData();
            }

        }
        return disdata;
    }
    /**
     * 获取油卡比例信息表
     * @param url
     * @param userid
     * @return
     */
    public List<OilRateDisplay> GetOilcardbl(String url, int userid){
        List<OilRateDisplay> listdata = null;
        String result = HttpUtils.doPost(url,"userid=" + userid);
        String flag = FromJsonUtils.checkState(result);
        if (flag.equals("2")) {
            // The whole response goes into ResponseOilRateDisplay, whose getData holds the rate
            // list; any other flag is shown through showToast and null is returned.
            ResponseOilRateDisplay  data = ParseJson.parseJson(result, ResponseOilRateDisplay.class);
            listdata = data.getData();
        }else showToast(flag);
        return  listdata;
    }

    /**
     * 将失败原因显示到界面
     */
    @UiThread
    void showToast(String msg) {
        // TradeService_ overrides this method to post the call to the main thread, so request
        // methods may call showToast from other threads.
        T.show(context, msg, 3);
    }


    /**
     * 汽车司机下单
     *
     * @param order CarRequestOrder
     * @param url
     * @return
     */
    public String carCreateOrder(CarRequestOrder order, String url) {
        String result = HttpUtils.doPost(url, ConvertUtil.getMap(order));
        return FromJsonUtils.checkState(result);
    }

    /**
     * 非汽车司机下单
     *
     * @param order GoodsRequestOrder
     * @param url
     * @return
     */
    public String goodsCreateOrder(GoodsRequestOrder order, String url) {
        // Same flow as carCreateOrder; only the entity type of the posted map differs.
        String result = HttpUtils.doPost(url, ConvertUtil.getMap(order));
        return FromJsonUtils.checkState(result);
    }

    /*
     * 发布临时货源
     */
    public String pubTempGoods(GoodsTemp order, String url) {
        String result = HttpUtils.doPost(url, ConvertUtil.getMap(order));
        String flag = FromJsonUtils.checkState(result);
        // Starting from "" makes a non-"2" flag return an empty string rather than null.
        String id = "";
        if (flag.equals("2")) {
            FromJsonUtils fromJsonUtils = new FromJsonUtils(String.class, result);
            ResponseResult responseResult = fromJsonUtils.fromJson();
            // On "2" the data field was parsed with String as its target, so it holds the new id.
            id = (String) responseResult.getData();
        }
        return id;
    }


    public String UrlCommon(String url) {
        String result = HttpUtils.doPost(url);
        String flag = FromJsonUtils.checkState(result);
        // Only a flag other than "2" is shown; either way the flag itself is returned.
        if (!flag.equals("2")) {
            showToast(flag);
        }
        return flag;
    }

    public String UrlCommon2(String url) {
        // Same as UrlCommon, but showing the flag is left to the caller.
        String result = HttpUtils.doPost(url);
        return FromJsonUtils.checkState(result);
    }

    /**
     * Confirm, cancel and pay calls that carry everything in the URL: POST with no body. Returns the
     * flag and leaves showing it to the caller.
     */
    public String confirmInfo(String url) {
        String result = HttpUtils.doPost(url);
        return FromJsonUtils.checkState(result);
    }

    /**
     * confirmInfo with fields sent in the body, such as the pay password, which stays out of the
     * URL.
     */
    public String confirmInfo(String url, String body) {
        String result = HttpUtils.doPost(url, body);
        return FromJsonUtils.checkState(result);
    }

    /*
    *单价是否显示公式
     */
    public String PayUnitprice(String url) {
        // GET with no parameters; only the flag is returned.
        String result = HttpUtils.doGet(url);
        return FromJsonUtils.checkState(result);
    }

    public String backCerMoney(int orderid, String url) {

        // orderid is an int, so the body needs no encoding.
        String result = HttpUtils.doPost(url,"orderid=" + orderid);
        return FromJsonUtils.checkState(result);
    }
}
