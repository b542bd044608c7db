/*
 * One page of truck policy records: ListData holds the entries of the page given by PageIndex and
 * PageSize, while RowCount and PageCount describe the whole result.
 */
package com.dh.wlzn.mellavik.entity.insurance.newInsurance;

import java.io.Serializable;
import java.util.List;

public class ResponseTruckSecureList implements Serializable {
    private static final long serialVersionUID = 1L;		//序列化版本,当服务器修改实体后,客户端相同的实体类需要重新序列化，否则客户端会接受不到数据
    /// <summary>
    /// 保险信息列表
    /// </summary>
    public ResponseTruckSecureList(){
    }
    public int RowCount;
    public int PageCount;
    public int PageIndex;
    public int PageSize;
    public  List<ResponseTruckSecure> ListData;
}
