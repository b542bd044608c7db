/*
 * Response wrapper holding a list of region trees, a state code and a message.
 */
package com.mellavik.entity.aera;

import java.io.Serializable;
import java.util.List;

public class ResponseAeraEntity implements Serializable {
    public List<AeraEntity> Data;

    public int State;
    public String Msg;
}
