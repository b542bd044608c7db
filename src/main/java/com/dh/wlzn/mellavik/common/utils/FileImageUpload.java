/*
 * Sends a local file to a server as a multipart POST through the xUtils HTTP client, with the
 * app's stored cookie and any extra string fields. The first three methods build the same request
 * body and treat an upload as successful only when FromJsonUtils.checkState returns "2". They
 * report the outcome with a toast and, where given, a listener. uploadMethod posts parameters the
 * caller has already built. Each send returns before the request finishes, so results arrive only
 * through the callbacks.
 */
package com.dh.wlzn.mellavik.common.utils;

import android.util.Log;

import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.activity.newInsurance.truck.PersonalFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Map;

/**
 *@描   述: 文件上传
 */
public class FileImageUpload {
    public static final String SUCCESS = "上传图片成功";
    public static final String FAILURE = "上传图片失败，请重新上传";
    private static final String TAG = "uploadFile";
    private static final int TIME_OUT = 1 * 100000000; // 超时时间
    private static final String CHARSET = "utf-8"; // 设置编码

    /**
     * Reports the result only through toasts. A completed response with State 1 shows SUCCESS. Any
     * other parsed result, or a transport error, shows a failure toast, and the transport error is
     * also logged with its message.
     */
    public static void uploadFile(File file, final String RequestURL, Map<String, String> param) {
        //1。创建Param
        RequestParams params=new  RequestParams();

        //添加头文件
        params.addHeader("Cookie", HttpUtils.getCookie());

        //第二步：添加请求体参数

        if (param != null) {
            // Each map entry becomes a plain body field before the file is added. A null key or
            // value throws NullPointerException here, before anything is sent. A null map sends
            // only the file.
            for (Map.Entry<String, String> entry : param.entrySet()) {
                params.addBodyParameter(entry.getKey().toString(), entry.getValue().toString());
            }

        }

        //第三步：添加需要上传的文件
        params.addBodyParameter("file", file);
        com.lidroid.xutils.HttpUtils httpUtils=new com.lidroid.xutils.HttpUtils();
        // A new xUtils client is created for every call, so no client state is shared between
        // uploads.
        httpUtils.send(HttpRequest.HttpMethod.POST, RequestURL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String checkState = FromJsonUtils.checkState(responseInfo.result);
                // "2" is the marker checkState returns for State 1. A server Msg, an unparsed body
                // or the no-data text all take the else branch.
                if(checkState.equals("2")){
                    T.show(App.getContext(), SUCCESS, 1);
                }else{
                    T.show(App.getContext(), "上传失败", 1);
                }



            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // The client's error message is appended to the toast and logged under the tag
                // "上传失败".
                T.show(App.getContext(), "上传失败"+msg, 1);
                Log.i("上传失败",msg);

            }

            @Override
            public void onStart() {

            }
        });

    }

    /**
     * Same request as the three-argument form. The listener is handed back the same param map it
     * was built from, so the caller can tell which upload finished.
     */
    public static void uploadFile(File file, final String RequestURL, Map<String, String> param, final PersonalFragment.UploadImageListener listener) {
        //1。创建Param
        RequestParams params=new  RequestParams();

        //添加头文件
        params.addHeader("Cookie", HttpUtils.getCookie());

        //第二步：添加请求体参数

        if (param != null) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                params.addBodyParameter(entry.getKey().toString(), entry.getValue().toString());
            }
        }

        //第三步：添加需要上传的文件
        params.addBodyParameter("file", file);

        com.lidroid.xutils.HttpUtils httpUtils=new com.lidroid.xutils.HttpUtils();

        httpUtils.send(HttpRequest.HttpMethod.POST, RequestURL, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The listener is told the outcome once the server's State is checked.
                int statusCode = responseInfo.statusCode;
                String checkState = FromJsonUtils.checkState(responseInfo.result);
                // The listener is called before the toast in both branches.
                if(checkState.equals("2")){
                    if(listener!=null){
                        listener.uploadSuccess(param);
                    }
                    T.show(App.getContext(), SUCCESS, 1);
                }else{
                    if(listener!=null){
                        listener.uploadFail(param);
                    }
                    T.show(App.getContext(), "上传失败", 1);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                if(listener!=null){
                    listener.uploadFail(param);
                }
                T.show(App.getContext(), "上传失败请重新上传", 1);
            }

            @Override
            public void onStart() {

            }
        });

    }

    /*
    上传头像
     */
    public  static void uploadHeadImg(File file,final String RequestURL,Map<String, String> param, final UploadListener listener){
        //1。创建Param
        RequestParams params=new  RequestParams();

        //添加头文件
        params.addHeader("Cookie", HttpUtils.getCookie());

        //第二步：添加请求体参数

        if (param != null) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                params.addBodyParameter(entry.getKey().toString(), entry.getValue().toString());
            }

        }

        //第三步：添加需要上传的文件
        params.addBodyParameter("file", file);
        com.lidroid.xutils.HttpUtils httpUtils=new com.lidroid.xutils.HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, RequestURL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Success only when the server's State is 1.
                if(!"2".equals(FromJsonUtils.checkState(responseInfo.result))){
                    T.show(App.getContext(), "上传失败", 1);
                    if(listener!=null){
                        listener.uploadFailed(0);
                    }
                }else if(listener!=null){

                    listener.uploadSuccess(2);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {

                T.show(App.getContext(), "上传失败"+msg, 1);
                if(listener!=null){
                    listener.uploadFailed(0);
                }
            }

            @Override
            public void onStart() {

            }
        });

    }


    /*
    以已组装好的参数发起上传请求
     */
    public static void uploadMethod(RequestParams params, String url, final UploadListener listener) {

        // Uses the caller's RequestParams unchanged, so any cookie header or file field must
        // already be in them.
        com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The response body is not checked with checkState here. Any response xUtils
                // treats as successful reports code 2.
                if(listener!=null){

                    listener.uploadSuccess(2);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                T.show(App.getContext(), "上传失败"+msg, 1);

                if(listener!=null){

                    listener.uploadSuccess(0);
                }
            }
        });
    }

    //创建上传接口
    public  interface UploadListener{
        /**
         * Codes passed by this class: 2 from the successful paths and 0 to uploadFailed.
         */
        void uploadSuccess(int code);
        //失败回调
        void uploadFailed(int i);
    }
}
