/*
 * Declares paged list lookups, each taking a page object and a URL. Each returns a list whose
 * element type V the caller picks, with nothing to check that choice.
 */
package com.mellavik.service.carService;

import com.mellavik.entity.car.CarListPage;
import com.mellavik.entity.goods.GoodsListPage;
import com.mellavik.entity.page.BasePage;
import com.mellavik.entity.user.MessagePage;

import java.util.List;

public interface IPageService {

	<V> List<V> getCarList(CarListPage carListPage, String url);

	<V> List<V> getGoodsList(GoodsListPage t, String url);

	<V> List<V> getBillList(BasePage basePage, String url);

	<V> List<V> getMessageList(MessagePage messagePage, String url);

	<V> List<V> getBiddingGoodsList(GoodsListPage goodsListPage, String url);
}
