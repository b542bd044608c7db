package com.mellavik.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.common.utils.T;

import java.util.HashMap;
import java.util.Map;

public class SelectinsuranceType extends Dialog{
	Context context;
	 public  interface OnCustomDialogListener {
		 public void back(String name);
		   }
		  private OnCustomDialogListener customDialogListener;
	TextView whole;//全程险
	TextView short_insurance;//短险
	TextView comprehensive;//综合险
	TextView basics;//基本险
	Button btnSure;
	Button btnCancel;
	Map<Integer,String> map = new HashMap<Integer,String>();
	public SelectinsuranceType(Context context) {
		super(context);
	}
	public SelectinsuranceType(Context context,OnCustomDialogListener customDialogListener){
		super(context);
		this.context = context;
		this.customDialogListener = customDialogListener;
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_insurancetype);
		whole = (TextView)findViewById(R.id.whole);
		whole.setOnClickListener(clickListener);
		short_insurance = (TextView)findViewById(R.id.short_insurance);
		short_insurance.setOnClickListener(clickListener);
		comprehensive =(TextView)findViewById(R.id.comprehensive);
		comprehensive.setOnClickListener(clickListener);
		basics = (TextView)findViewById(R.id.basics);
		basics.setOnClickListener(clickListener);
		btnCancel = (Button)findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(clickListener);
		btnSure = (Button)findViewById(R.id.btnSure);
		btnSure.setOnClickListener(clickListener);
		whole.setGravity(Gravity.CENTER);
		short_insurance.setGravity(Gravity.CENTER);
		comprehensive.setVisibility(View.GONE);
		basics.setVisibility(View.GONE);
	}
	private android.view.View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.whole://全程险
				map.put(0, whole.getText().toString());
				whole.setTextColor(context.getResources().getColor(R.color.black));
				short_insurance.setTextColor(context.getResources().getColor(R.color.gray));
				comprehensive.setVisibility(View.VISIBLE);
				basics.setVisibility(View.VISIBLE);
				whole.setGravity(Gravity.RIGHT);
				short_insurance.setGravity(Gravity.RIGHT);
				break;
			case R.id.comprehensive://综合险
				map.put(1, comprehensive.getText().toString());
				comprehensive.setTextColor(context.getResources().getColor(R.color.black));
				basics.setTextColor(context.getResources().getColor(R.color.gray));
				break;
			case R.id.short_insurance: //短险
				map.clear();
				map.put(0,short_insurance.getText().toString());
				whole.setTextColor(context.getResources().getColor(R.color.gray));
				short_insurance.setTextColor(context.getResources().getColor(R.color.black));
				comprehensive.setVisibility(View.GONE);
				basics.setVisibility(View.GONE);
				whole.setGravity(Gravity.CENTER);
				short_insurance.setGravity(Gravity.CENTER);
				break;
			case R.id.basics://基本险
				map.put(1, basics.getText().toString());
				comprehensive.setTextColor(context.getResources().getColor(R.color.gray));
				basics.setTextColor(context.getResources().getColor(R.color.black));
				break;
			case R.id.btnCancel:
				dismiss();
				break;
			case R.id.btnSure://确定
				if(map.size()==0){
					T.show(context, "未选择保险类型", 2);
					break;
				}
				String str=  map.get(0);//第一个元素的值
					if(str==null){
						T.show(context, "请选择险种类型", 2);
						break;
					}
					if(str.equals("全程险")){
						if(map.size()!=2){
							T.show(context, "请选择险种类型", 2);
							break;
						}
						String str1=  map.get(0);//第一个元素的值
						String str2=  map.get(1);//第二个元素的值
						customDialogListener.back(str1+"-"+str2);
						dismiss();
					}else{
						String str1=  map.get(0);//第一个元素的值	
						customDialogListener.back(str1);
						dismiss();
					}
				break;
			}
		}
	};
}
