/*
 * Implements IPageService, but only getBillList does any work. It posts a BasePage as a form map,
 * parses a ResponseExtension when the state is "2" and returns its list data. Otherwise it shows
 * the state as a message and returns null. The other list methods return null without making a
 * request. showMsg is marked to run on the UI thread, so getBillList can run off the main thread
 * and still show its message through T.show.
 */
package com.mellavik.service.userService;

import android.content.Context;

import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.ResponseResult;
import com.mellavik.common.utils.T;
import com.mellavik.entity.car.CarListPage;
import com.mellavik.entity.goods.GoodsListPage;
import com.mellavik.entity.page.BasePage;
import com.mellavik.entity.response.ResponseExtension;
import com.mellavik.entity.user.Extension;
import com.mellavik.entity.user.MessagePage;
import com.mellavik.service.carService.IPageService;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class ExtensionService implements IPageService{

	@RootContext Context context;

	public <V> List<V> getExtensionList(BasePage basepage, String url) {
		return null;
	}

	@Override
	public <V> List<V> getCarList(CarListPage carpage, String url) {
		return null;
	}

	@Override
	public <V> List<V> getGoodsList(GoodsListPage goodspage, String url) {
		return null;
	}

	@Override
	public <V> List<V> getBiddingGoodsList(GoodsListPage biddingpage, String url) {
		return null;
	}

	@Override
	public <V> List<V> getBillList(BasePage basepage, String url) {
	    List<Extension> billist = null;
		Map<String, Object> map = ConvertUtil.getMap(basepage);
		String result = HttpUtils.doPost(url, map);
		String state = FromJsonUtils.checkState(result);
		// Any state other than "2" skips parsing, so the result stays null after the message is
		// shown.
		if (state.equals("2")) {
			ResponseResult<ResponseExtension> datamsg = new FromJsonUtils<ResponseExtension>(ResponseExtension.class,result).fromJson();

			 billist = datamsg.getData().getListData();
		}
		else{
			showMsg(state);
		}
		
		// The cast is unchecked: the list holds Extension items whatever V the caller names, so a
		// mismatched V fails only when elements are read.
		return (List<V>) billist;
	}

	@Override
	public <V> List<V> getMessageList(MessagePage basepage, String url) {
		return null;
	}

	/**
	 * Must reach the UI thread; the subclass override posts this call onto the main looper before
	 * T.show runs.
	 */
	@UiThread
	void showMsg(String msg){
		T.show(context, msg, 3);
	}
}
