package com.mellavik.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.user.wallet.RechargeActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.entity.response.BaseLoginResponse;
import com.mellavik.service.userService.CheckPaywordService;
import com.mellavik.view.passwordview.GridPasswordView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

import org.apache.commons.codec.binary.Base64;

/**
 * 支付密码
 *
 */
public class Paypassworddialog extends Dialog{
	private TextView d_title;
	GridPasswordView pswView;
	ImageView close;//关闭
	TextView balance;//订单总结
	RelativeLayout yue;
	TextView ye_text;//充值文本
	TextView haveMoney;
	LinearLayout offLine;
	Context context;
	CheckPaywordService service;
	private TextView your_zf;
  public  interface OnCustomDialogListener {
    public void back(String psw);
  }
	private OnCustomDialogListener customDialogListener; 
	int payTypeWay;
	TextView payType;
	Button submit;//支付
	String price;//订单总数
	public Paypassworddialog(Context context) {
		super(context);
	}
	
	int style;
	public Paypassworddialog(Context context, OnCustomDialogListener customDialogListener, String price) {
		super(context);
		service = new CheckPaywordService();
		this.context = context;
		this.customDialogListener =customDialogListener;
		if(price.equals("")){
			this.price = "0.0";
		}else{
			this.price = price;
		}
		this.style = style;
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_paypasswrod);
		pswView = (GridPasswordView)this.findViewById(R.id.pswView);
		close = (ImageView)this.findViewById(R.id.imgClose);
		 close.setOnClickListener(clickListener);
		 balance = (TextView)this.findViewById(R.id.balance);
		 your_zf = (TextView)this.findViewById(R.id.your_zf);
		 balance.setText(price);
		 yue = (RelativeLayout)this.findViewById(R.id.yue);
		 yue.setOnClickListener(clickListener);
		 ye_text = (TextView)this.findViewById(R.id.ye_text);
		 ye_text.setOnClickListener(clickListener);
		 haveMoney = (TextView)this.findViewById(R.id.haveMoney);
		 BaseLoginResponse param = readProduct();
		 if(param != null){
			 haveMoney.setText(String.valueOf(param.getWalletDetail().getBalance()));
		 }
		 onPwdChangedTest();
	}
	public void setView(int state){
		if(state==1){
			yue.setVisibility(View.GONE);
		}
	}
	public void setYourText(String str){
		your_zf.setText(str);
	}
	
	 void onPwdChangedTest(){
			pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
				@Override
				public void onMaxLength(String psw) {

				}
				@Override
				public void onChanged(String psw) {
					if(psw.length()==6){
						final	String pwd = pswView.getPassWord();
						customDialogListener.back(pwd);
						dismiss();
					}
				}
			});

		}
	private android.view.View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgClose:
				dismiss();
				break;
			case R.id.ye_text:
				Intent intent = new Intent();
				intent.setClass(context, GetClassUtil.get(RechargeActivity.class));
				context.startActivity(intent);
				break;
			}
			
		}
	};
	 public BaseLoginResponse readProduct(){
			SharedPreferences sharedPreferences = context.getSharedPreferences("base64", Context.MODE_PRIVATE);  
			String productBase64 = sharedPreferences.getString("auth", "");
			BaseLoginResponse auth = null;
	        //读取产品    
	        if(productBase64 == ""){
	        	return null;
	        }else{
	        	 //base64解码
	        	 byte[] base64 = Base64.decodeBase64(productBase64.getBytes());    
	             //字节数组输入流
	             ByteArrayInputStream bais = new ByteArrayInputStream(base64);    
	             //获取对象输入流    
	             ObjectInputStream bis;    
	            try {    
	                bis = new ObjectInputStream(bais);    
	            try {
					auth = (BaseLoginResponse)bis.readObject();
	            }	catch (ClassNotFoundException e) {
					e.printStackTrace();
				}    
	            } catch (StreamCorruptedException e1) {    
	                e1.printStackTrace();   
	            } catch (IOException e1) {    
	                e1.printStackTrace();    
	            }
	        }
			return auth;
	            
		}
}
