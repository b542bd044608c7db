/*
 * Form screen for adding an address record. The user fills text fields and picks a member type and
 * a certificate type from drop-down lists. Submitting validates the fields, fills an Sfadd and
 * sends it to a remote endpoint through Sfservice on a background thread. init restores the
 * logged-in user from a Base64-encoded serialized object in shared preferences. When the intent
 * carries sfId, init fixes the account field to that value. The service reply comes back through
 * onSaveResult on the UI thread: "2" closes the screen and any other text is shown as a toast.
 */
package com.dh.wlzn.mellavik.activity.user.wallet.sf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.dialog.GoodsTypeDialog;
import com.dh.wlzn.mellavik.activity.dialog.LineGoodsTypePWin;
import com.dh.wlzn.mellavik.common.utils.KeyBoardUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.entity.user.sf.Sfadd;
import com.dh.wlzn.mellavik.service.pay.Sfservice;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;

@EActivity(R.layout.sfpay_address)
public class SfaddressActivity extends BaseActivity{

	@ViewById(R.id.sf_username)
	EditText sfUsername;
	@ViewById(R.id.user)
	EditText userName;
	@ViewById(R.id.phonenumber)
	EditText phoneNumber;
	@ViewById(R.id.sf_address)
	EditText contactAddress;
	@ViewById(R.id.sf_name)
	EditText trueName;
	@ViewById(R.id.sf_company)
	EditText companyName;
	@ViewById(R.id.zjnumber)
	EditText certNumber;
	@ViewById(R.id.usertype)
	TextView userTypeView;
	@ViewById(R.id.zjtype)
	TextView certTypeView;
	@ViewById(R.id.submit_save)
	Button submitButton;
	@Bean Sfservice sfService;
	/**
	 * Both pickers share this one list; onTypeClick clears and refills it before each show.
	 */
	List<String> typeOptions = new ArrayList<String>();
	/**
	 * Order matters, because the saved certificate type is the chosen name's index here. For
	 * example, picking 身份证 saves 14.
	 */
	String[] certTypeNames=new String[] { "中国护照","港澳台同胞回乡证","户口薄","军官证","公司卡","武警士兵证","武警文职干部证",
			"外国护照","台通行证","士兵证","文职干部证","警官证","学生证","营业执照","身份证"};
	/**
	 * A single instance is reused across submits, so a retry overwrites the earlier values before
	 * sending again.
	 */
	Sfadd addressInfo=new Sfadd();
	private BaseLoginResponse auth;
	private String sfId;
	/**
	 * Holds the certificate type index; it stays 0 (the first entry) if the user never picks a
	 * certificate type.
	 */
	private int Type=0;
//选择会员类型或证件类型
	@Click({ R.id.usertype, R.id.zjtype })
	void onTypeClick(View view) {
		switch (view.getId()) {
		case R.id.usertype:
			typeOptions.clear();
			typeOptions.add("个人");
			typeOptions.add("企业");
			showTypePicker(typeOptions, userTypeView);
			break;
		case R.id.zjtype:
			typeOptions.clear();
			for(int i=0;i<certTypeNames.length;i++)
			{
			typeOptions.add(certTypeNames[i]);
			}
			showTypePicker(typeOptions, certTypeView);
			break;
		default:
			break;
		}

	}
	//保存添加的常用地址
	@Background void saveAddress(Sfadd addressInfo)
	{
		// This runs on a background thread through the subclass. The reply string goes unchanged
		// to onSaveResult, which the subclass posts to the UI thread.
		String msg=sfService.Addaddress(addressInfo,"http://pay.example/SftPay/CreateAddress");
		onSaveResult(msg);
		
	}
	@UiThread void onSaveResult(String msg)
	{
		// The reply "2" counts as success and closes the form; any other reply is shown to the
		// user as the message.
		if(msg.equals("2"))
		{
			T.show(getApplicationContext(), "添加成功", 2);
			finish();
		}else
		{
			T.show(getApplicationContext(),msg, 2);
		}
	}
	void showTypePicker(List<String> option, final TextView text) {
		// Closes the soft keyboard before showing the list.
		KeyBoardUtils.closeKeybord(userName, getApplicationContext());
		LineGoodsTypePWin gt = new LineGoodsTypePWin(
				SfaddressActivity.this,
				new GoodsTypeDialog.OnCustomDialogListener() {
					@Override
					public void back(String info) {
						// An empty selection keeps the current text. A certificate type is sent
						// as its index in certTypeNames.
						if (!info.equals("")) {
							text.setText(info);
							if (text == certTypeView)
								Type = option.indexOf(info);
						}
					}
				}, option);
			// The list drops down below the title view.
			gt.showAsDropDown(title);
	}
//判断数据是否填写正确
@Click(R.id.submit_save)
void onSubmitClick()
{
	// Fields are checked in form order and only the first empty one is reported. The certificate
	// number and certificate type are not checked.
	String username=sfUsername.getText().toString();
	if(username.equals(""))
		{
		T.show(getApplicationContext(),"请输入善付通账号",2);
		}
		else
		{
			String nickName=userName.getText().toString();
				if(nickName.equals(""))
			        {
					T.show(getApplicationContext(),"请输入用户名",2);
				    }
				else
					{
					String phone=phoneNumber.getText().toString();
					if(phone.equals(""))
					{
						T.show(getApplicationContext(),"请输入手机号码",2);
					}
					else
						{
						String concat=contactAddress.getText().toString();
						if(concat.equals(""))
						{
							T.show(getApplicationContext(),"请输入联系地址",2);
						}
						else
							{
							String truename=trueName.getText().toString();
							if(truename.equals(""))
							{
								T.show(getApplicationContext(),"请输入真实姓名",2);
							}
							else
								{
								String com=companyName.getText().toString();
								if(com.equals(""))
								{
									T.show(getApplicationContext(),"请输入公司名称",2);
								}
								else
									{
									String UserType=userTypeView.getText().toString();
									if(UserType.equals(""))
									{
										T.show(getApplicationContext(),"请选择会员类型", 2);
									}
									else
									{
									    int type;
										// The member GUID comes from the login record, so without
										// one from readProduct the submit stops here.
										if(auth==null)
										{
											T.show(getApplicationContext(),"请先登录", 2);
											return;
										}
										addressInfo.setAdrsGuid(auth.MemberGuid);
										addressInfo.setAdrsUserId(username);
										addressInfo.setAdrsUserName(nickName);
										// Only 企业 maps to 1; 个人 and any other text map to 0.
										if(UserType.equals("企业"))
									     {
											type=1;
										 }
										 else
										 {
											type=0;
										 }
										addressInfo.setAdrsUserType(type);
										addressInfo.setAdrsPhoneNum(phone);
										addressInfo.setAdrsAddress(concat);
										addressInfo.setAdrsTrueName(truename);
										addressInfo.setAdrsCompany(com);
										addressInfo.setAdrsCertType(Type);
										addressInfo.setAdrsCertValue(certNumber.getText().toString());
										// saveAddress returns at once, and the result is handled
										// later in onSaveResult.
										saveAddress(addressInfo);
									}
								
				}}}}}}
	
}
	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}
	@AfterViews
	@Override
	protected void init() {
		setTitle("添加新地址");
		auth=readProduct();
		// A non-empty sfId pre-fills the account field and makes it unfocusable so the user cannot
		// type into it.
		sfId=getIntent().getStringExtra("sfId");
		if(sfId!=null&&!sfId.equals(""))
		{
			sfUsername.setText(sfId);
			sfUsername.setFocusable(false);
		}
	}
	public BaseLoginResponse readProduct()
	{
		// Reads the key auth from the private preferences file base64, decodes it from Base64 and
		// deserializes a BaseLoginResponse. A missing class or a stream error is printed and null
		// is returned.
		SharedPreferences sharedPreferences=getApplicationContext().getSharedPreferences("base64", Context.MODE_PRIVATE);
		//用户登录的对象
		BaseLoginResponse message = null;
		//用户的base64位的编码
		String productBase64=sharedPreferences.getString("auth", "");
		ObjectInputStream ois = null;
		if(productBase64!="")
		{
			//转换成bate数组
			byte [] base64Buttye = Base64.decodeBase64(productBase64.getBytes());
			ByteArrayInputStream bis = new ByteArrayInputStream(base64Buttye);
			try {
				ois = new ObjectInputStream(bis);

				try {
					//通过反序列化还原登陆时的状态
					message = (BaseLoginResponse)ois.readObject();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}


			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return message;
	}
}
