/*
 * Turns server JSON text into typed results. An instance holds a target class and the raw JSON for
 * ResponseResult or CommonList parsing. The static helpers read the response's integer "State"
 * field.
 */
package com.dh.wlzn.mellavik.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class FromJsonUtils<T> {

    private Class cls;
    private String json;

    public FromJsonUtils(Class cls,String json){
        this.cls = cls;
        this.json = json;
    }


    /**
     * Returns null if parsing throws for any reason; the stack trace is printed and not rethrown.
     */
    public ResponseResult<T> fromJson(){
        ResponseResult<T> responseReuslt = null;
        try {
            responseReuslt = (ResponseResult<T>) ResponseResult.fromJson(json,cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseReuslt;
    }
    public CommonList fromJsonList(){
        CommonList responseReuslt = null;
        try {
            responseReuslt = (CommonList) CommonList.fromJson(json,cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseReuslt;
    }
    /**
     * Examples: {"State":1} gives "2", and {"State":0,"Msg":"x"} gives "x". A body that is not
     * JSON, has no int State, or has a non-1 State without Msg is returned unchanged. A null body
     * gives the fixed no-data text.
     */
    public static String checkState(String json) {
        String s=json;
        if(json!=null){
            try {
                JSONObject jsonObject=new JSONObject(json);
                int state=jsonObject.getInt("State");
                if(state==1){//state=1 表示请求服务端成功
                    s="2";
                }else{
                //TODO 若服务端返回错误信息写在msg里
                   s= jsonObject.getString("Msg");
                }
            } catch (JSONException e) {
                return s;
            }

        }else{
            s="未获取到数据";
        }

        return s;
    }
    /**
     * Returns State as text, so {"State":3} gives "3". Unparsable input comes back unchanged, and
     * null gives the no-data text.
     */
    public static String checkStateMsg(String json){
        String s=json;
        if(json!=null){
            try {
                JSONObject jsonObject=new JSONObject(json);
                int state=jsonObject.getInt("State");
                s=state+"";
            } catch (JSONException e) {
                return s;
            }

        }else{
            s="未获取到数据";
        }

        return s;
    }

}
