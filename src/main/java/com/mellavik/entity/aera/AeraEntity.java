/*
 * Serializable tree node for a region: its children are further AeraEntity nodes, and its
 * coordinates are kept as strings.
 */
package com.mellavik.entity.aera;

import java.io.Serializable;
import java.util.List;

public class AeraEntity implements Serializable {
    public String Text;
    public String Code;
    public String PId;
    public String PyName;
    public List<AeraEntity> Children;
    public String Latitude;
    public String Longitude;
    public int Id;
    public String CarNum;
}
