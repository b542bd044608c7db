/*
 * Wraps a list of TruckType entries, each carrying its own nested size models, as the Data payload
 * of a BaseResponse.
 */
package com.dh.wlzn.mellavik.entity.response.truck;

import com.dh.wlzn.mellavik.entity.response.BaseResponse;
import com.dh.wlzn.mellavik.entity.truck.TruckType;

import java.util.List;

public class ResponseTruckType extends BaseResponse
{
    private List<TruckType> Data;

    public List<TruckType> getData()
    {
        return Data;
    }

    public void setData(List<TruckType> data)
    {
        Data = data;
    }
    
}
