/*
 * Response wrapper that pairs one vehicle detail with a GetMainNumber set of counts, plus a
 * message and a state code.
 */
package com.mellavik.entity.car;

import com.mellavik.entity.GetMainNumber;

import java.io.Serializable;

public class ResponseOnlineCarDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    public OnLineCarDetail Data;

    public GetMainNumber CarData;

    public String Msg;
    public int State;

}
