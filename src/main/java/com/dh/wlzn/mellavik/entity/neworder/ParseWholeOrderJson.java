package com.dh.wlzn.mellavik.entity.neworder;

/**
 * Response envelope. The public fields are spelled exactly like the keys Msg, State and Data.
 */
public class ParseWholeOrderJson {
    //{"Msg": "","State": 0,"Data":response data}

    public String Msg;
    public int State;
    public ResponseAllData Data;

}
