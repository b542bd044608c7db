/*
 * Collects two identity photos and uploads each to the server as soon as it is picked. Tapping
 * either image starts SelectPic for a result with request code 1000 and a showView extra naming
 * the slot. onActivityResult accepts only result code 1001. It decodes the returned Photo's file
 * for display and starts a background thread that calls uploadImage with that slot's type code.
 * showUploadResult records a slot's status in uploadStatus under "p1" or "p2" and shows the
 * message. The handler feeds it the message text from obj and the type from arg1.
 */
package com.dh.wlzn.mellavik.activity.insurance.fragment.home;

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
import com.dh.wlzn.mellavik.activity.common.SelectPic;
import com.dh.wlzn.mellavik.activity.insurance.home.HomeinsuranceActivity;
import com.dh.wlzn.mellavik.common.utils.FileImageUpload;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.common.Photo;
import com.dh.wlzn.mellavik.entity.insurance.homeSecure.HomeSecure;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CardfragmentHome extends Fragment {
    private HomeinsuranceActivity activity;
    ImageView upload1Image;
    ImageView upload2Image;
    LinearLayout identityLayout;
    HomeSecure homeSecure;
    /**
     * Created in onActivityCreated, so showUploadResult must not run before that point.
     */
    Map<String, Integer> uploadStatus;
    /**
     * Sent as the imgType form value and used as case labels in showUploadResult; both fields must
     * stay constant initialised finals for the switch to compile.
     */
    final int upload1Type = 0x02;
    final int upload2Type = 0x800;
    boolean uploading = false;

    /**
     * A blocking upload that posts imgType as a form parameter with the file to uploadPicUrl. In
     * this class it is only called from the background threads started in onActivityResult.
     */
    void uploadImage(int imgType, File img) {
        Map<String, String> p = new HashMap<>();
        p.put("imgType", String.valueOf(imgType));
        FileImageUpload.uploadFile(img, RequestHttpUtil.uploadPicUrl, p);
    }

    /**
     * A type matching neither constant records no status, but the message is still shown.
     */
    void showUploadResult(String msg, int type) {
        switch (type) {
            case upload1Type:
                uploadStatus.put("p1", type);
                break;
            case upload2Type:
                uploadStatus.put("p2", type);
                break;
        }
        T.show(getActivity(), String.valueOf(msg), 3);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        homeSecure = activity.homeSecure;

        uploadStatus = new HashMap<>();

        identityLayout = (LinearLayout) getActivity().findViewById(R.id.ll_identity);
        upload1Image = (ImageView) getActivity().findViewById(R.id.upload1);
        upload2Image = (ImageView) getActivity().findViewById(R.id.upload2);
        upload1Image.setOnClickListener(clickListener);
        upload2Image.setOnClickListener(clickListener);

        // The identity row starts hidden, leaving only the two upload images interactive.
        identityLayout.setVisibility(View.GONE);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both images open the same picker and differ only in the showView extra, which
            // onActivityResult reads back from the result to decide which slot was filled.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.upload1:
                    intent.putExtra("showView", "upload1");
                    intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
                    startActivityForResult(intent, 1000);
                    break;
                case R.id.upload2:
                    intent.putExtra("showView", "upload2");
                    intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
                    startActivityForResult(intent, 1000);
                    break;
                default:break;
            }

            activity.homeSecure = homeSecure;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code is ignored. Once 1001 arrives, data is dereferenced
        // without a null check.
        if (requestCode == 1000 && resultCode == 1001) {
            Serializable seria = data.getSerializableExtra("image");
            String showView = data.getStringExtra("showView");
            Photo photo = (Photo) seria;
            if (photo != null) {
                Bitmap bm = BitmapFactory.decodeFile(photo.getPathString());
                // Any showView other than "upload1" is treated as the second slot. The bitmap is
                // set right after the thread starts, without waiting for the upload to finish.
                if (showView.equals("upload1")) {
                    final File file = new File(photo.getPathString());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            uploadImage(upload1Type, file);
                        }
                    }).start();
                    upload1Image.setImageBitmap(bm);
                } else {
                    final File file = new File(photo.getPathString());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            uploadImage(upload2Type, file);
                        }
                    }).start();
                    upload2Image.setImageBitmap(bm);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (HomeinsuranceActivity) getActivity();
        return inflater.inflate(R.layout.carinsurance_upload, container, false);
    }

    /**
     * Handles messages on the thread that created the fragment. A message must carry a non-null
     * obj, and its type code in arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showUploadResult(msg.obj.toString(), msg.arg1);
        }
    };
}
