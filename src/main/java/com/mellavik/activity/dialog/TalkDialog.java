package com.mellavik.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dh.wlzn.R;
import com.mellavik.activity.car.SearchCarActivity;
import com.mellavik.activity.goods.SearchGoodsActivity;
import com.mellavik.activity.order.carFindGoods.ApplyTradeActivity;
import com.mellavik.activity.order.goodsFindCar.AddGoodsActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.entity.car.CarDetail;
import com.mellavik.entity.goods.GoodsEntity;

/**
 * @ClassName: TalkDialog
 * @Description: 询价结果对话框
 *
 */
public class TalkDialog extends Dialog {
	//进行交易按钮
	private Button talkSuccess;
	//无法交易按钮
	private Button talkFailed;
	
	//Context对象
	private Context context;
	//当前的对话框类型，0为货源匹配车源，1为车源匹配货源
	private int type = 0;
	
	//车源查询结果对象
	private CarDetail car;
	//货源查询结果对象
	private GoodsEntity goods;
	
	public TalkDialog(Context context,int type) {
		super(context);
		this.context = context;
		this.type = type;
	}
	
	public TalkDialog(Context context,int type,CarDetail car){
		super(context);
		this.context = context;
		this.type = type;
		this.car = car;
	}
	
	public TalkDialog(Context context,int type,GoodsEntity goods){
		super(context);
		this.context = context;
		this.type = type;
		this.goods = goods;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_talk);
		
		//进行交易按钮
		talkSuccess = (Button)this.findViewById(R.id.talk_success);
		talkSuccess.setOnClickListener(clickListener);
		//不能交易按钮
		talkFailed = (Button)this.findViewById(R.id.talk_failed);
		talkFailed.setOnClickListener(clickListener);
	}

	//按钮点击监听器
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle bundle = null;
			switch (v.getId()) {
			case R.id.talk_success:
				if(type == 0){
					bundle = new Bundle();
					bundle.putSerializable("car", car);
					intent.putExtras(bundle);
					intent.setClass(context, GetClassUtil.get(AddGoodsActivity.class));
				}else{
					bundle = new Bundle();
					bundle.putSerializable("goods", goods);
					intent.putExtras(bundle);
					intent.setClass(context, GetClassUtil.get(ApplyTradeActivity.class));
				}
				context.startActivity(intent);
				break;
			case R.id.talk_failed:
				if(type == 0){
					intent.setClass(context, GetClassUtil.get(SearchCarActivity.class));
				}else{
					intent.setClass(context, GetClassUtil.get(SearchGoodsActivity.class));
				}
				context.startActivity(intent);
				break;
			default:
				break;
			}
			dismiss();
		}
	};
}
