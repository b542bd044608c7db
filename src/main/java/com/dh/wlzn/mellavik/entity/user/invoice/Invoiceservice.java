/*
 * Wraps the app's server calls for invoices, invoice addresses, oil cards and sub-orders. Each
 * method either converts a request bean to a map with ConvertUtil.getMap or builds a query string,
 * sends it through HttpUtils, and reads the reply state with FromJsonUtils.checkState. The add and
 * set-default methods return that state string unchanged and leave its handling to the caller. The
 * fetch methods parse the reply only when the state is "2", using FromJsonUtils for ResponseResult
 * wrappers or ParseJson for envelope classes, and otherwise return null. The injected context is
 * used only by showToast, which two list calls use to report a state other than "2".
 */
package com.dh.wlzn.mellavik.entity.user.invoice;

import android.content.Context;

import com.dh.wlzn.mellavik.activity.user.invoicenew.entity.AllInvoice;
import com.dh.wlzn.mellavik.activity.user.invoicenew.entity.InvoiceNewMain;
import com.dh.wlzn.mellavik.activity.user.invoicenew.entity.PaperinvoiceModel;
import com.dh.wlzn.mellavik.activity.user.invoicenew.entity.PaperinvoiceResponseModel;
import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.neworder.ResponseAllData;
import com.dh.wlzn.mellavik.entity.page.CommonBasepage;
import com.dh.wlzn.mellavik.entity.user.Addoilcard;
import com.dh.wlzn.mellavik.entity.user.OilCardInfo;
import com.dh.wlzn.mellavik.entity.user.OilcardNewInfo;
import com.dh.wlzn.mellavik.entity.user.OilcardRechargerecord;
import com.dh.wlzn.mellavik.entity.user.Oilcardpage;
import com.dh.wlzn.mellavik.entity.user.ResponseOilcard;
import com.dh.wlzn.mellavik.entity.user.ResponseOilcardrecord;
import com.dh.wlzn.mellavik.entity.user.child.ChildBasepage;
import com.dh.wlzn.mellavik.entity.user.child.ChildOrder;
import com.dh.wlzn.mellavik.entity.user.child.ResponseChildorder;
import com.dh.wlzn.mellavik.entity.user.invoice.address.Addressinfo;
import com.dh.wlzn.mellavik.entity.user.invoice.address.InvoiceAddress;
import com.dh.wlzn.mellavik.entity.user.invoice.address.invoiceAddressmain;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class Invoiceservice {
	/**
	 * Set by the subclass's init_ from the Context given to getInstance_ or rebind; showToast
	 * reads it.
	 */
	@RootContext
	Context context;

	public Invoiceservice() {
		super();

	}

	/* 增加发票信息 */
	public String Addinvoice(Invoiceinfo info, String url) {
		// Every add call follows this pattern: bean to map, POST, then the raw checkState string
		// is returned, whatever its value.
		Map<String, Object> map = ConvertUtil.getMap(info);
		String result = HttpUtils.doPost(url, map);
		return FromJsonUtils.checkState(result);
	}

	/* 增加发票头信息 */
	public String AddinvoiceNew(PaperinvoiceModel info, String url) {
		Map<String, Object> map = ConvertUtil.getMap(info);
		String result = HttpUtils.doPost(url, map);
		return FromJsonUtils.checkState(result);
	}

	/* 增加油卡信息 */
	public String AddOilcard(Addoilcard info, String oilcard_add) {
		Map<String, Object> map = ConvertUtil.getMap(info);
		String result = HttpUtils.doPost(oilcard_add, map);
		return FromJsonUtils.checkState(result);
	}

	/* 增加发票地址信息 */
	public String Addinvoiceaddress(InvoiceAddress info, String url) {
		Map<String, Object> map = ConvertUtil.getMap(info);
		String result = HttpUtils.doPost(url, map);
		return FromJsonUtils.checkState(result);
	}

	/* 设为默认的接口 */
	public String SetDefault(int id, String url) {
		// The query is built here, so id 15 gives "?id=15" as doGet's second argument, where the
		// other GET calls pass an empty string.
		String result = HttpUtils.doGet(url, "?id=" + id);
		return FromJsonUtils.checkState(result);
	}

	/* 发送纸质发票信息到后台 */
	public String Commitinvoices(Commitinvoice info, String url) {
		Map<String, Object> map = ConvertUtil.getMap(info);
		String result = HttpUtils.doPost(url, map);
		return FromJsonUtils.checkState(result);
	}

	/* 获取纸质发票详情列表 */
	public AllInvoice GetAllinvoice(String url) {
		AllInvoice res = null;
		// Uses the single-argument doPost, so no request map is passed.
		String result = HttpUtils.doPost(url);
		String state = FromJsonUtils.checkState(result);
		// Only state "2" leads to parsing; for any other state, or when fromJson yields null, res
		// stays null and null is returned.
		if (state.equals("2")) {
			FromJsonUtils fromJsonUtils = new FromJsonUtils(AllInvoice.class,
					result);
			ResponseResult<AllInvoice> responseResult = fromJsonUtils
					.fromJson();
			if (responseResult != null) {
				res = responseResult.getData();
			}
		}
		return res;
	}

	/* 获取默认发票头信息 */
	public PaperinvoiceModel GetDefaultinvoice(String url) {
		PaperinvoiceModel res = null;
		String result = HttpUtils.doPost(url);
		String state = FromJsonUtils.checkState(result);
		// Same flow as GetAllinvoice: parse only on "2", otherwise null.
		if (state.equals("2")) {
			FromJsonUtils fromJsonUtils = new FromJsonUtils(
					PaperinvoiceModel.class, result);
			ResponseResult<PaperinvoiceModel> responseResult = fromJsonUtils
					.fromJson();
			if (responseResult != null) {
				res = responseResult.getData();
			}
		}
		return res;
	}

	/* 获取发票信息 */
	public Invoicelist getInvoiceList(String url) {
		String result = HttpUtils.doGet(url, "");
		String state = FromJsonUtils.checkState(result);
		// GET with an empty second argument; only a "2" state is parsed into an Invoicelist, and
		// anything else returns null.
		if (state.equals("2")) {
			FromJsonUtils fromJsonUtils = new FromJsonUtils(Invoicelist.class,
					result);
			ResponseResult<Invoicelist> responseClienOrder = fromJsonUtils
					.fromJson();
			return responseClienOrder.getData();
		}
		return null;
	}
	
	/**
	 * Posts the paging map to the fixed LookAllOrdreList address rather than a caller-given URL,
	 * and returns the ListData of the parsed ResponseChildorder.
	 */
	public List<ChildOrder> getChildOrderList(CommonBasepage basePage) {
		Map<String, Object> map = ConvertUtil.getMap(basePage);
		String result = HttpUtils.doPost(RequestHttpUtil.LookAllOrdreList,
				map);
		String state = FromJsonUtils.checkState(result);
		if (state.equals("2")) {
			FromJsonUtils fromJsonUtils = new FromJsonUtils(
					ResponseChildorder.class, result);
			ResponseResult<ResponseChildorder> responseClienOrder = fromJsonUtils
					.fromJson();
			if (responseClienOrder != null) {
				return responseClienOrder.getData().ListData;
			}
		} else {
			// For any state other than "2", the state string itself is shown as a toast and null
			// is returned.
			showToast(state);
		}
		return null;
	}

	/* 获取发票信息列表 */
	public List<ListData> getWholenewinvoice(ChildBasepage childBasepages) {
		Map<String, Object> map = ConvertUtil.getMap(childBasepages);
		// Posts to RequestHttpUtil.InvoiceInfo and unwraps ResponseAllData into its ListData rows;
		// a state other than "2" returns null with no toast.
		String result = HttpUtils.doPost(RequestHttpUtil.InvoiceInfo, map);
		String state = FromJsonUtils.checkState(result);
		if (state.equals("2")) {
			FromJsonUtils fromJsonUtils = new FromJsonUtils(
					ResponseAllData.class, result);
			ResponseResult<ResponseAllData> responseClienOrder = fromJsonUtils
					.fromJson();

			if (responseClienOrder != null) {
				return responseClienOrder.getData().getListData();
			}
		}
		return null;
	}

	/* 获取纸质发票列表 */
	public List<PaperinvoiceResponseModel> getWholenewinvoiceHistory(
			ChildBasepage childBasepages) {
		Map<String, Object> map = ConvertUtil.getMap(childBasepages);
		String result = HttpUtils.doPost(
				RequestHttpUtil.InvoicenewInfoList, map);
		String state = FromJsonUtils.checkState(result);
		if (state.equals("2")) {

			// This call and the two below parse with ParseJson into an envelope class and read its
			// Data directly, instead of going through ResponseResult.
			InvoiceNewMain invoicemain = (InvoiceNewMain) ParseJson.parseJson(
					result, InvoiceNewMain.class);
			if (invoicemain != null) {
				return invoicemain.Data.ListData;
			}
		}
		return null;
	}

	/* 获取地址列表 */
	public List<Addressinfo> getWholeinvoiceads(String ads_url) {
		// Posts with no map; the address list sits directly in the envelope's Data field, not
		// under a ListData.
		String result = HttpUtils.doPost(ads_url);

		String state = FromJsonUtils.checkState(result);
		if (state.equals("2")) {

			invoiceAddressmain invoicemain = (invoiceAddressmain) ParseJson
					.parseJson(result, invoiceAddressmain.class);
			if (invoicemain != null) {
				return invoicemain.Data;
			}
		}
		return null;
	}

	/* 获取发票列表 */
	public List<InvoiceListData> getWholeinvoice(ChildBasepage childBasepages) {
		Map<String, Object> map = ConvertUtil.getMap(childBasepages);
		// The page request goes to InvoiceInfoList, and the rows come from
		// Invoicemain.Data.getListData().
		String result = HttpUtils.doPost(RequestHttpUtil.InvoiceInfoList, map);
		String state = FromJsonUtils.checkState(result);
		if (state.equals("2")) {

			Invoicemain invoicemain = (Invoicemain) ParseJson.parseJson(result,
					Invoicemain.class);
			if (invoicemain != null) {
				return invoicemain.Data.getListData();
			}
		}
		return null;
	}

	/**
	 * Marked to run on the UI thread; the subclass override posts the call there, so callers on
	 * any thread can use it.
	 */
	@UiThread
	void showToast(String titlemsg) {
		T.show(context, titlemsg, 2);
	}

	/* 获取油卡充值记录 */
	public List<OilcardRechargerecord> getOilCardrecordList(Oilcardpage oilcardpage) {
		Map<String, Object> map = ConvertUtil.getMap(oilcardpage);
		// Posts the oil-card page map to OliLook; a state other than "2" is shown as a toast, as
		// in getChildOrderList.
		String result = HttpUtils.doPost(RequestHttpUtil.OliLook, map);
		String state = FromJsonUtils.checkState(result);
		if (state.equals("2")) {
			FromJsonUtils fromJsonUtils = new FromJsonUtils(
					ResponseOilcardrecord.class, result);
			ResponseResult<ResponseOilcardrecord> responseClienOrder = fromJsonUtils
					.fromJson();
			if (responseClienOrder != null) {
				return responseClienOrder.getData().getListData();
			}
		} else {
			showToast(state);
		}
		return null;
	}
	/* 获取油卡列表 */
	public List<OilCardInfo> getOilCardList(CommonBasepage basePage) {
		Map<String, Object> map = ConvertUtil.getMap(basePage);
		// For state "2" this unwraps ResponseOilcard into its ListData; any other state returns
		// null without a toast.
		String result = HttpUtils
				.doPost(RequestHttpUtil.OilCardList, map);
		String state = FromJsonUtils.checkState(result);
		if (state.equals("2")) {
			FromJsonUtils fromJsonUtils = new FromJsonUtils(ResponseOilcard.class,
					result);
			ResponseResult<ResponseOilcard> responseClienOrder = fromJsonUtils.fromJson();
			if (responseClienOrder != null) {
				return responseClienOrder.getData().getListData();
			}
		}
		return null;
	}

	/* 获取油卡详情 */
	public OilcardNewInfo getOilCardinfo(String url) {
		// GET by the full URL with an empty second argument; the reply is parsed into
		// OilcardNewInfo only for state "2".
		String result = HttpUtils.doGet(url, "");
		String state = FromJsonUtils.checkState(result);
		if (state.equals("2")) {
			FromJsonUtils fromJsonUtils = new FromJsonUtils(
					OilcardNewInfo.class, result);
			ResponseResult<OilcardNewInfo> responseClienOrder = fromJsonUtils
					.fromJson();
			return responseClienOrder.getData();
		}
		return null;
	}
}
