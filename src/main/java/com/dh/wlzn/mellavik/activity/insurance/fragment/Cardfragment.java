/*
 * Fragment that picks personal or company as the insured type and collects front and back ID
 * images. The click listener switches InsureType, button styles and the label text, or launches
 * SelectPic with request code 1000 and a showView extra naming the target image. onActivityResult
 * accepts result code 1001, decodes the chosen file for display and uploads it on a new thread.
 * The imgType sent is chosen from showView and isCompany. showUploadResult, reached through the
 * handler, records some image types in uploadResults and passes the text to T.show.
 */
package com.dh.wlzn.mellavik.activity.insurance.fragment;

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
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.common.SelectPic;
import com.dh.wlzn.mellavik.activity.insurance.car.CarinsuranceActivity;
import com.dh.wlzn.mellavik.common.utils.FileImageUpload;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.common.Photo;
import com.dh.wlzn.mellavik.entity.insurance.carSecure.TruckSecure;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Cardfragment extends Fragment {

	// image types sent with the uploaded picture
	final int personalFrontCode = 2;
	/**
	 * The front image uses companyFrontCode or personalFrontCode depending on isCompany; the back
	 * image always uses backCode.
	 */
	final int backCode = 2048;
	final int companyFrontCode = 4096;

	/**
	 * Read by the upload thread when it runs, not when the image is picked.
	 */
	boolean isCompany = false;
	TextView personalButton;
	TextView companyButton;
	TextView idcardLabel;
	ImageView frontImage;
	ImageView backImage;
	TruckSecure truckSecure;
	private CarinsuranceActivity activity;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		truckSecure = activity.truckSecure;
		// Must exist before showUploadResult runs, since that method puts into it without a null
		// check.
		uploadResults = new HashMap<String, Integer>();
		// Matches the default isCompany false: 1 means personal and 0 means company, as set in the
		// click cases.
		truckSecure.InsureType = 1;
		personalButton = (TextView) getActivity().findViewById(R.id.personal);
		companyButton = (TextView) getActivity().findViewById(R.id.company);
		idcardLabel = (TextView) getActivity().findViewById(R.id.idcard);
		frontImage = (ImageView) getActivity().findViewById(R.id.upload1);
		backImage = (ImageView) getActivity().findViewById(R.id.upload2);
		personalButton.setOnClickListener(clickListener);
		companyButton.setOnClickListener(clickListener);
		frontImage.setOnClickListener(clickListener);
		backImage.setOnClickListener(clickListener);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.personal:
				isCompany = false;
   				// Personal selection sets InsureType 1 and gives this button the filled style
   				// while company gets the outline style.
   				truckSecure.InsureType = 1;				
				personalButton
						.setBackgroundResource(R.drawable.button_ebule_default);
				personalButton.setTextColor(getResources().getColor(R.color.white));
				companyButton.setBackgroundResource(R.drawable.layout_eblue);
				companyButton.setTextColor(getResources().getColor(R.color.ebule));
				setIdcardText("身份证");
				break;
			case R.id.company:
				isCompany = true;
				truckSecure.InsureType = 0;
				companyButton
						.setBackgroundResource(R.drawable.button_ebule_default);
				companyButton.setTextColor(getResources().getColor(R.color.white));
				personalButton.setBackgroundResource(R.drawable.layout_eblue);
				personalButton.setTextColor(getResources().getColor(R.color.ebule));

				setIdcardText("组织机构代码证");
				break;
			case R.id.upload1:
				intent.putExtra("showView", "upload1");
				intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
				// Both upload rows share request code 1000; the showView extra is what tells them
				// apart when the result comes back.
				startActivityForResult(intent, 1000);
				break;
			case R.id.upload2:
				intent.putExtra("showView", "upload2");
				intent.setClass(getActivity(), GetClassUtil.get(SelectPic.class));
				startActivityForResult(intent, 1000);
				break;

			default:
				break;
			}
			// Runs for every click, including the two upload cases that leave truckSecure
			// unchanged.
			activity.truckSecure = truckSecure;

		}
	};
	Map<String, Integer> uploadResults;

	private void setIdcardText(String value) {
		idcardLabel.setText(value);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other code pair is ignored; data is dereferenced without a null check on this path.
		if (resultCode == 1001 && requestCode == 1000) {
			final Photo pictrue = (Photo) data
					.getSerializableExtra("image");
			// The result must carry showView, since its equals call below would otherwise throw;
			// any value other than upload1 is treated as the back image.
			String imageView = data.getStringExtra("showView");
			if (pictrue != null) {
				// Decoded on the calling thread and shown right away, while the upload runs
				// separately.
				Bitmap bm = BitmapFactory.decodeFile(pictrue.getPathString());
                if (imageView.equals("upload1")) {
                    final File file = new File(pictrue.getPathString());
                    // Android refuses network I/O on the main thread, so each upload runs on its
                    // own new Thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (isCompany) {
                                uploadImage(companyFrontCode, file);
                            } else {
                                uploadImage(personalFrontCode, file);
                            }
                        }
                    }).start();

                    frontImage.setImageBitmap(bm);
                }
                else {
                    final File file = new File(pictrue.getPathString());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            uploadImage(backCode, file);
                        }
                    }).start();
                    backImage.setImageBitmap(bm);
                }

			}
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = (CarinsuranceActivity) getActivity();
        return inflater.inflate(R.layout.carinsurance_upload, container, false);
    }

    /**
     * Bound to the looper of the thread creating the fragment; msg.obj must be non-null and arg1
     * should carry an image type.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showUploadResult(msg.obj.toString(), msg.arg1);
        }
    };

    /**
     * The type is sent as its decimal text, for example 4096 becomes "4096" under the imgType key.
     */
    void uploadImage(int what, File file) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("imgType", String.valueOf(what));
        FileImageUpload.uploadFile(file, RequestHttpUtil.uploadPicUrl,
                param);
    }

    void showUploadResult(String showTxt, int flag) {

        // Only personalFrontCode (key p1) and backCode (key p2) are recorded, with the flag as
        // value, for example 2048 puts p2=2048. companyFrontCode and any other flag record
        // nothing.
        switch (flag) {
            case personalFrontCode:
                uploadResults.put("p1", flag);
                break;
            case backCode:
                uploadResults.put("p2", flag);
                break;
            default:
                break;
        }

        // The third argument is passed through unchanged as 3.
        T.show(getActivity(), String.valueOf(showTxt), 3);
    }
}
