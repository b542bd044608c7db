/*
 * Paging request that starts at page 1 with 20 rows per page.
 */
package com.mellavik.entity.receiveGoods;

/**
 * 分页获取数据的请求实体类
 *
 */
public class ReceiveListPage {
    public int PageIndex = 1;
    public int PageSize = 20;
    public String telPhone;

    public ReceiveListPage() {
    }
}
