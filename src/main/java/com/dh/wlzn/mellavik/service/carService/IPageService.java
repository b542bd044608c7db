/*
 * Contract for paged list queries. Each method takes a page object and a URL and returns a list
 * whose element type V the caller picks. Implementations must therefore cast, and callers must
 * know the element type. CarService implements it and does real work only in getCarList.
 */
package com.dh.wlzn.mellavik.service.carService;

import com.dh.wlzn.mellavik.entity.car.CarListPage;
import com.dh.wlzn.mellavik.entity.goods.GoodsListPage;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.entity.user.MessagePage;

import java.util.List;

public interface IPageService {

    /**
     * 车源
     */
    <V> List<V> getCarList(CarListPage carListPage, String url);

    /**
     * 消息
     */
    <V> List<V> getMessageList(MessagePage messagePage, String url);


    /**
     * 账单
     */
    <V> List<V> getBillList(BasePage billListPage, String url);

    /**
     * 货物
     */
    <V> List<V> getGoodsList(GoodsListPage goodsListPage, String url);

    /**
     * 获取竞价订单列表
     */
    <V> List<V> getBiddingGoodsList(GoodsListPage goodsListPage, String url);
}
