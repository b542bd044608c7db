/*
 * Lets the user file a complaint about an order: it fills the order summary from the "goods"
 * extra, takes photos for two slots, and submits the text together with a photo count. Each slot
 * opens a picker activity; on its result the file is uploaded on a background thread and shown at
 * once, with the file path stored as the view's tag to mark the slot filled. Long-pressing a
 * filled slot empties it and asks the server to delete that image. imgCount is shared by upload,
 * delete and submit, and every server reply comes back through the UI-thread toast methods.
 */
package com.dh.wlzn.mellavik.activity.user.finished;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.common.SelectPic;
import com.dh.wlzn.mellavik.common.utils.FileImageUpload;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.common.Photo;
import com.dh.wlzn.mellavik.entity.contract.GooderModel;
import com.dh.wlzn.mellavik.entity.order.OrderInfo;
import com.dh.wlzn.mellavik.entity.order.OrderStateInfo;
import com.dh.wlzn.mellavik.entity.user.DeletePic;
import com.dh.wlzn.mellavik.entity.user.Weiquan;
import com.dh.wlzn.mellavik.service.userService.DeletePicService;
import com.dh.wlzn.mellavik.service.userService.WeiquanService;
import com.dh.wlzn.mellavik.view.iview.StarView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 维权：对一笔订单提交维权说明
 */
@EActivity(R.layout.usercenter_weiquan)
public class WeiquanActivity extends BaseActivity {

	@ViewById(R.id.place)
	TextView routeText;
	@ViewById(R.id.goodsInfo)
	TextView goodsNameText;
	@ViewById(R.id.wg_type)
	TextView weightText;
	@ViewById(R.id.name)
	TextView contactText;
	@ViewById(R.id.w_isinsurance)
	ImageView cerImage;
	@ViewById(R.id.w_isauthentication)
	ImageView authImage;
	@ViewById(R.id.w_isvip)
	ImageView vipImage;
	@ViewById(R.id.w_text)
	EditText contentEdit;
	@ViewById(R.id.carRatingBar)
	RatingBar ratingBar;
	@ViewById(R.id.wl_star)
	StarView starView;
	@ViewById(R.id.upload1)
	ImageView photo1;
	@ViewById(R.id.upload2)
	ImageView photo2;

	@Bean
	WeiquanService weiquanService;
	@Bean
	DeletePicService deletePicService;

	/**
	 * Stays null when the screen is opened without an order; submit then sends order id 0.
	 */
	private OrderInfo info;

	/**
	 * Raised each time an upload call returns and lowered only when the server confirms a delete;
	 * submit sends its current value.
	 */
	private int imgCount;

	@Override
	@AfterViews
	protected void init() {
		setTitle("维权");
		// HelpActivity opens this screen without an order; then the order fields keep the layout's text.
		OrderStateInfo goods = (OrderStateInfo) getIntent().getSerializableExtra("goods");
		if (goods == null) {
			return;
		}
		info = goods.OrderInfo;
		routeText.setText(info.StartPlace + "-" + info.EndPlace);
		goodsNameText.setText(info.GoodsName);
		// Weight and unit are joined with no separator, e.g. "10" and "t" give "10t".
		weightText.setText(info.GoodsWeight + info.UnitType);
		contactText.setText((info.IsCompany ? "企业:" : "个人:") + info.ContactName);
		GooderModel gooder = goods.GooderModel;
		// Without a GooderModel the badges and the star view keep their layout state.
		if (gooder != null) {
			cerImage.setVisibility(gooder.isIsCer() ? View.VISIBLE : View.GONE);
			authImage.setVisibility(gooder.isIsAuth() ? View.VISIBLE : View.GONE);
			vipImage.setVisibility(gooder.isIsDHStar() ? View.VISIBLE : View.GONE);
			// getClasses() must be a decimal integer string, otherwise parseInt throws.
			starView.setimgSize(Integer.parseInt(gooder.getClasses()));
		}
	}

	@Click(R.id.goBack)
	void onBackClicked() {
		goBack();
	}

	@Click(R.id.w_evaluationsubmit)
	void submit() {
		String content = contentEdit.getText().toString();
		// Only a completely empty text is rejected; whitespace alone passes.
		if (content.equals("")) {
			showWarning("请填写维权说明");
			return;
		}
		Weiquan weiquan = new Weiquan();
		weiquan.OrderId = info == null ? 0 : info.Id;
		weiquan.Content = content;
		weiquan.ImgCount = imgCount;
		// Runs on a background thread; the reply reaches showResult on the UI thread.
		submitComplaint(weiquan, RequestHttpUtil.ComplaintAdd);
	}

	/** 维权照片：选图后上传，imgType 为照片序号 1、2 */
	@Click({ R.id.upload1, R.id.upload2 })
	void onPhotoClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("showView", "upload");
		intent.setClass(this, GetClassUtil.get(SelectPic.class));
		// The request code doubles as the slot number, 1 for upload1 and 2 for upload2, and comes
		// back in onActivityResult to pick both the view and the imgType.
		startActivityForResult(intent, v == photo1 ? 1 : 2);
	}

	/** 长按已上传的照片将其删除 */
	@LongClick({ R.id.upload1, R.id.upload2 })
	void onPhotoLongClick(View v) {
		// An untagged slot holds no photo, so there is nothing to delete.
		if (v.getTag() == null) {
			return;
		}
		// The slot is cleared on screen before the server replies; if the delete fails, only the
		// server's message is shown.
		v.setTag(null);
		((ImageView) v).setImageResource(R.drawable.add);
		DeletePic picture = new DeletePic();
		// Both index and imgType get the slot number, 1 or 2.
		picture.index = picture.imgType = v == photo1 ? 1 : 2;
		deletePic(picture, RequestHttpUtil.DeleteImage);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1001 with an "image" extra is handled; any other result leaves the slot
		// as it was.
		if (resultCode == 1001 && data.getSerializableExtra("image") != null) {
			String path = ((Photo) data.getSerializableExtra("image")).getPathString();
			ImageView photo = requestCode == 1 ? photo1 : photo2;
			// The upload starts in the background while the preview is decoded and shown right
			// away, so the slot looks filled before the upload finishes.
			uploadImage(requestCode, new File(path));
			photo.setTag(path);
			photo.setImageBitmap(BitmapFactory.decodeFile(path));
		}
	}

	@Background
	void submitComplaint(Weiquan weiquan, String url) {
		showResult(weiquanService.getWeiquanResult(weiquan, url));
	}

	@Background
	void uploadImage(int index, File file) {
		Map<String, String> params = new HashMap<>();
		params.put("imgType", String.valueOf(index));
		FileImageUpload.uploadFile(file, RequestHttpUtil.uploadPicUrl, params);
		// Counts the photo once uploadFile returns.
		imgCount++;
	}

	@Background
	void deletePic(DeletePic picture, String url) {
		String msg = deletePicService.DeletepicResult(picture, url);
		// Only the exact reply "操作成功" lowers the count; any other text is shown as the message and
		// leaves the count unchanged.
		if (msg.equals("操作成功")) {
			imgCount--;
		}
		showMessage(msg);
	}

	/** 提交结果："2" 为成功，关闭本页；其他为错误信息 */
	@UiThread
	void showResult(String message) {
		if (message.equals("2")) {
			T.show(getApplicationContext(), "提交成功", 2);
			finish();
		} else {
			T.show(getApplicationContext(), message, 2);
		}
	}

	@UiThread
	void showWarning(String message) {
		T.show(getApplicationContext(), message, 2);
	}

	@UiThread
	void showMessage(String message) {
		T.show(getApplicationContext(), message, 2);
	}
}
