/*
 * Lets the user pick two photos for the home insurance application and uploads each one to the
 * server. Tapping an upload image opens SelectPic under request code 1000, with a showView tag
 * naming the slot. onActivityResult shows the chosen picture and starts a background thread that
 * calls uploadImage with that slot's type code. uploadImage posts the server reply through
 * handler, which runs on the thread that created the fragment, so showUploadResult can record the
 * slot in picMap and show a toast.
 */
package com.mellavik.activity.insurance.fragment.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dh.wlzn.R;
import com.mellavik.activity.common.SelectPic;
import com.mellavik.activity.insurance.home.HomeinsuranceActivity;
import com.mellavik.common.utils.FileImageUpload;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.common.Photo;
import com.mellavik.entity.insurance.homeSecure.HomeSecure;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CardfragmentHome extends Fragment {
    private HomeinsuranceActivity activity;
    HomeSecure homeSecure;
    LinearLayout ll_identity;
    ImageView upload1;
    ImageView upload2;
    Map<String, Integer> picMap;

    /**
     * Type codes sent as imgType: 1 << 1 is 2 and 1 << 11 is 2048. Because they are final with
     * constant initializers they are constant expressions, which lets showUploadResult use them as
     * case labels.
     */
    final int value1 = 1 << 1;
    final int value2 = 1 << 11;
    boolean isCompany=false;
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.upload1:
                    intent.putExtra("showView", "upload1");
                    intent.setClass(getActivity(), GetClassUtil.<SelectPic>get(SelectPic.class));
                    startActivityForResult(intent, 1000);
                    break;
                case R.id.upload2:
                    intent.putExtra("showView", "upload2");
                    intent.setClass(getActivity(), GetClassUtil.<SelectPic>get(SelectPic.class));
                    startActivityForResult(intent, 1000);
                    break;
            }
            // Reassigns the host's homeSecure on each tap, before the picker returns.
            activity.homeSecure = homeSecure;
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        homeSecure=activity.homeSecure;
        picMap=new HashMap<>();

        ll_identity = (LinearLayout) getActivity().findViewById(R.id.ll_identity);
        upload1 = (ImageView) getActivity().findViewById(R.id.upload1);
        upload2 = (ImageView) getActivity().findViewById(R.id.upload2);
        upload1.setOnClickListener(clickListener);
        upload2.setOnClickListener(clickListener);
        // Hides the identity section for this flow.
        ll_identity.setVisibility(View.GONE);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (HomeinsuranceActivity) getActivity();
        View view = inflater.inflate(R.layout.carinsurance_upload, container, false);
        return view;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1001 from request 1000 is handled; any other code, such as a cancelled
        // pick, is ignored.
        if ((requestCode == 1000) && (resultCode == 1001)) {

            Photo photo = (Photo) data.getSerializableExtra("image");
            String showView = data.getStringExtra("showView");


            if (photo != null) {
                Bitmap bmpDefaultPic;
                bmpDefaultPic = BitmapFactory.decodeFile(photo.getPathString());
                // Any showView other than "upload1" is treated as the second slot.
                if (showView.equals("upload1")) {
                    final File file = new File(photo.getPathString());
                    // The upload runs on its own thread because FileImageUpload.uploadFile returns
                    // the server response directly and so blocks; the preview is set right away
                    // without waiting for it.
                    new Thread(new Runnable() {
                        public void run() {

                            uploadImage(value1, file);
                        }
                    }).start();
                    upload1.setImageBitmap(bmpDefaultPic);
                } else {
                    final File file = new File(photo.getPathString());
                    new Thread(new Runnable() {
                        public void run() {

                            uploadImage(value2, file);
                        }
                    }).start();
                    upload2.setImageBitmap(bmpDefaultPic);
                }
            }
        }
    }
    void uploadImage(int value, File file) {


        Map<String, String> map = new HashMap<String, String>();
        // imgType carries the code in decimal, for example "2" for value1 or "2048" for value2.
        map.put("imgType", String.valueOf(value));
        String result = FileImageUpload.uploadFile(file, RequestHttpUtil.uploadPicUrl, map);
        Message message = new Message();
        // arg1 carries the type code back so the handler knows which slot finished.
        message.arg1 = value;
        message.obj = result;


        handler.sendMessage(message);

    }

    /**
     * Built with the no-argument constructor, so it is tied to the Looper of the thread that
     * constructs the fragment, normally the main thread, and messages from upload threads are
     * handled there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            showUploadResult(msg.obj.toString(), msg.arg1);

        };

    };
    void showUploadResult(String result, int value) {

        // Codes other than value1 and value2 record nothing but still show the toast.
        switch (value) {

            case value1:
                picMap.put("p1", value);
                break;
            case value2:
                picMap.put("p2", value);
                break;

        }
        // The raw server response is shown as the toast text, with 3 passed as the duration.
        T.show(getActivity(), String.valueOf(result), 3);
    }

}
