/*
 * Lets the user split one Waybill, read from the intent extra "wab", into several WaybillMsg
 * entries and returns them under "wabList" with result code 1010. initCtrl wires the first entry
 * block, which comes from the layout. On each block, the add button validates that block's fields,
 * appends a message to addedMsgs and calls addContent to insert a fresh block below it;
 * deleteContent removes a block. Blocks are kept in step by position: child i of llContentView,
 * listIBTNAdd[i] and listIBTNDel[i] all belong to block i. The save button either validates the
 * first block alone, or replays a click on the last add button and reads NotShow to decide whether
 * to finish.
 */
package com.dh.wlzn.mellavik.activity.contract;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.common.utils.DecimalUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.contract.Waybill;
import com.dh.wlzn.mellavik.entity.contract.WaybillMsg;
import com.dh.wlzn.mellavik.view.WaybillView;
import com.dh.wlzn.wxpay.EditInputFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class WaybillActivity extends Activity{
	/**
	 * Each new remove button gets this ID so its add button can be placed LEFT_OF it. It starts at
	 * 1000 and is incremented after every block, so no two remove buttons share an ID.
	 */
	private int btnIDIndex = 1000;
	private ScrollView mScrollView;
	private LinearLayout llContentView;
	/**
	 * Index 0 holds the layout's own add button and a null delete entry, so the first block can
	 * never be matched for deletion.
	 */
	private LinkedList<Button> listIBTNAdd, listIBTNDel;// 增加Button、删除Button列表
	private WaybillView Waybill1;
	private  LinearLayout ll_one;
	/**
	 * Taken from the first block's height when its add button is clicked, and used as the height
	 * of every block addContent creates.
	 */
	private int iETContentHeight = 0; // 动态布局高度
	/**
	 * Set to iETContentHeight / 80 using integer division before widening, e.g. a height of 245
	 * gives 3.0; it scales the add button's right margin.
	 */
	private float fDimRatio = 1; // 动态布局缩放比例
	/**
	 * Holds the most recently created "新增" (add) button, despite its name.
	 */
	private  Button btnDelete;
	private  Button ibtnAdd1;
	/**
	 * Goodsnum caps the sum of entered quantities, and (Goodmoney + Downlinemoney) / Goodsnum is
	 * the unit price used to fill each price field.
	 */
	private  Waybill wab;
	private  List<WaybillMsg> wabList;
	/**
	 * Confirmed entries in block order; this is the list handed back to the caller.
	 */
	List<WaybillMsg>addedMsgs = new ArrayList<WaybillMsg>();
	private boolean NotShow;//货物数量总和超出总数量时为true，此时不保存
	/**
	 * Rebuilt from zero on each nested confirm and reset to 0 afterwards, so it carries nothing
	 * between clicks.
	 */
	private double countnum = 0;


    /**
     * Inserts a new entry block directly after the block whose add button is v; a null v, or one
     * not found in listIBTNAdd, does nothing. The block view, its add button and its remove button
     * all go in at the same index, so later lookups by position stay aligned.
     */
    @SuppressLint("ResourceAsColor")
	private void addContent(View v) {
        if(v!=null){
            int nBTNIndex = -1;
            for(int i=0; i < listIBTNAdd.size(); i++){
                Button btn = listIBTNAdd.get(i);
                if(btn==v){
                  nBTNIndex = i;
                    break;
                }
            }
            // The new block goes one past the clicked block, e.g. clicking block 0's add button
            // puts it at index 1 and shifts later blocks down.
            if(nBTNIndex>=0){
                nBTNIndex += 1;
                LinearLayout llContent = new LinearLayout(this);
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lParams.setMargins(0,10,0,0);
                llContent.setLayoutParams(lParams);
                llContent.setBackgroundColor(Color.argb(255,255,255,255));
                llContent.setOrientation(LinearLayout.VERTICAL);
                WaybillView wb = new WaybillView(this,null);
                final EditText number = (EditText) wb.findViewById(R.id.Waybillnumber);
                final EditText quantity = (EditText) wb.findViewById(R.id.goodsnumber);
                final EditText price = (EditText) wb.findViewById(R.id.price);
                final EditText receiptName = (EditText) wb.findViewById(R.id.goodsreceipt);
                final EditText receiptAddress = (EditText) wb.findViewById(R.id.shaddress);

                quantity.setFilters(new InputFilter[]{new EditInputFilter(this, 99999.99, 4, "输入格式错误")});
                quantity.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        if (!charSequence.toString().equals("")) {
                            // Price follows quantity at the waybill's unit price: with Goodmoney
                            // 800, Downlinemoney 200 and Goodsnum 10, a quantity of 3 gives 3 *
                            // (1000 / 10) = 300 before DecimalUtil formats it.
                            double pri = Double.parseDouble(charSequence.toString()) * ((wab.Goodmoney + wab.Downlinemoney) / wab.Goodsnum);
                            price.setText(DecimalUtil.parseData(String.valueOf(pri)));
                        } else {
                            // Clearing the quantity also clears the price, which the add and save
                            // checks then report as missing.
                            price.setText("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                // Every added block is sized to the first block's measured height.
                wb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, iETContentHeight));
                wb.setGravity(Gravity.LEFT);
                llContent.addView(wb);
                RelativeLayout rlBottom = new RelativeLayout(this);
                RelativeLayout.LayoutParams rlbParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                rlBottom.setLayoutParams(rlbParams);
                Button btnRemove1 = new Button(this);
                rlbParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rlbParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                btnRemove1.setLayoutParams(rlbParams);
                btnRemove1.setBackgroundResource(R.drawable.button_red);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_delete2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btnRemove1.setCompoundDrawables(drawable,null,null,null);
                btnRemove1.setText("删除");
                btnRemove1.setTextColor(Color.WHITE);
                rlbParams = (RelativeLayout.LayoutParams) btnRemove1.getLayoutParams();
                rlbParams.setMargins(10,15,10,5);
                btnRemove1.setLayoutParams(rlbParams);
                btnRemove1.setId(btnIDIndex);//设置ID，便于寻找此控件
                btnRemove1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteContent(view);
                    }
                });
                rlBottom.addView(btnRemove1);
                // Stored at the same index as the block, so deleteContent can locate the block
                // from this button's position.
                listIBTNDel.add(nBTNIndex, btnRemove1);
				btnDelete = new Button(this);
				btnDelete.setBackgroundResource(R.drawable.button_eblue_style);
				Drawable drwa = getResources().getDrawable(R.drawable.add);
				drwa.setBounds(0, 0, drwa.getMinimumWidth(), drwa.getMinimumHeight());
				btnDelete.setCompoundDrawables(drwa, null, null, null);
				btnDelete.setText("新增");
				btnDelete.setTextColor(Color.WHITE);
				//处理添加按钮（放在删除按钮左侧）
				rlbParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// The right margin scales with fDimRatio, e.g. 5 * 3.0 = 15 pixels.
				rlbParams.setMargins(0, 15, (int)(5*fDimRatio),5);
				// Depends on the remove button already carrying btnIDIndex, which is why the ID is
				// set first and incremented only after this block is built.
				rlbParams.addRule(RelativeLayout.LEFT_OF, btnIDIndex);
				btnDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Checks run in order and stop at the first failure. Here the cap against
						// Goodsnum is applied to the running total below, not to this entry alone.
						if (number.getText().toString().equals("")) {
							T.show(getApplicationContext(), "请填写运单号", 2);
						} else if (quantity.getText().toString().equals("")) {
							T.show(getApplicationContext(), "请填写货物数量", 2);
						} else if (price.getText().toString().equals("")) {
							T.show(getApplicationContext(), "请填写单价", 2);
						} else if (receiptName.getText().toString().equals("")) {
							T.show(getApplicationContext(), "请填写收货人", 2);
						} else if (Double.parseDouble(quantity.getText().toString()) <= 0) {
							T.show(getApplicationContext(), "货物数量必须大于零", 2);
						} else {
							WaybillMsg msg = new WaybillMsg();
							msg.DeliveryNumber = number.getText().toString();
							msg.Price = Double.parseDouble(price.getText().toString());
							msg.Quantity = quantity.getText().toString();
							msg.ReceiveName = receiptName.getText().toString();
							msg.ReceiveAddress = receiptAddress.getText().toString();
							// Appended before the total check so the loop below counts it; on
							// failure it is the entry removed again.
							addedMsgs.add(msg);
							for (int i = 0; i < addedMsgs.size(); i++) {
								double count = Double.parseDouble(addedMsgs.get(i).Quantity);
								Log.i("数量", count + "");
								// Sums every confirmed quantity. If the total passes Goodsnum at
								// any step, e.g. 6 + 5 against 10, the new entry is dropped,
								// NotShow is set for the save button and no block is added.
								countnum = countnum + count;
								if (countnum > wab.Goodsnum) {
									T.show(getApplicationContext(), "货物数量总合不能大于总数量", 2);
									NotShow = true;
									Log.i("数量总和", countnum + "" + "数组对应" + addedMsgs.get(addedMsgs.size() - 1).Quantity);
									addedMsgs.remove(addedMsgs.size() - 1);
									countnum = 0;
									return;
								} else {
									NotShow = false;
								}
							}
							Log.i("数组内容", addedMsgs.get(addedMsgs.size() - 1).DeliveryNumber + "|" + addedMsgs.get(
									addedMsgs.size() - 1).ReceiveAddress + "|" + addedMsgs.get(
									addedMsgs.size() - 1).Quantity + "|" + countnum);
							// A new empty block appears below, and this add button hides, only
							// after the total check passes.
							addContent(view);
							view.setVisibility(View.GONE);
							countnum = 0;
							// addContent has just inserted a newer add button after this one, so
							// the confirmed block's fields are locked here.
							if (!view.equals(listIBTNAdd.getLast())) {
								number.setFocusable(false);
								quantity.setFocusable(false);
								price.setFocusable(false);
								receiptName.setFocusable(false);
								receiptAddress.setFocusable(false);
							}

						}


					}
				});

				rlBottom.addView(btnDelete, rlbParams);
				listIBTNAdd.add(nBTNIndex,btnDelete);
				llContent.addView(rlBottom);
                llContentView.addView(llContent,nBTNIndex);
                btnIDIndex++;
                // Posted so the scroll runs after the new block is laid out, bringing it into
                // view.
                mScrollView.post(new Runnable(){
                    public void run() {
                        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }
    }
    /**
     * Removes the block whose remove button is v from the layout and from both button lists at the
     * same index, then drops the matching addedMsgs entry. Index 0 holds null, so the first block
     * is never removed here.
     */
    private void deleteContent(View v) {
        if(v!=null){
            int nBTNIndex = -1;
            for(int i=0;i < listIBTNDel.size(); i++){
                Button btn = listIBTNDel.get(i);
                if(btn==v){
                    nBTNIndex = i;
                    break;
                }
            }
            if(nBTNIndex>=0){
                listIBTNAdd.remove(nBTNIndex);
                listIBTNDel.remove(nBTNIndex);
                llContentView.removeViewAt(nBTNIndex);
                // Worked example for the branch below: with blocks 0 to 2 and addedMsgs [m0, m1],
                // deleting block 1 leaves index 1 below the new size 2 and removes m1. Deleting
                // the unconfirmed block 2 gives index 2, which is not below 2, so m1 is removed
                // and block 1's add button is shown again for re-confirming.
                Log.i("删除下标",nBTNIndex+"");
				// A confirmed block in the middle removes its own entry; removing the last block
				// removes the entry at the block index minus one.
				if (nBTNIndex < listIBTNAdd.size()) {
					addedMsgs.remove(nBTNIndex);
				} else if (addedMsgs.get(nBTNIndex - 1) != null) {
					addedMsgs.remove(nBTNIndex - 1);
                    listIBTNAdd.getLast().setVisibility(View.VISIBLE);
                }
            }
            // Once only the first block remains, its own add button is shown again.
            if(listIBTNAdd.size()==1){
                ibtnAdd1.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Wires the first block and registers its add button as list entry 0, with no remove button.
     * onCreate must call this before touching Waybill1, which is assigned here.
     */
    private void initCtrl() {
        llContentView = (LinearLayout) findViewById(R.id.content_view);
        Waybill1 = (WaybillView) findViewById(R.id.waybill1);

        listIBTNAdd = new LinkedList<Button>();
        listIBTNDel = new LinkedList<Button>();

        final EditText Wnumber = (EditText) Waybill1.findViewById(R.id.Waybillnumber);
        final EditText quantity = (EditText) Waybill1.findViewById(R.id.goodsnumber);
        final EditText price = (EditText) Waybill1.findViewById(R.id.price);
        final EditText receiptName = (EditText) Waybill1.findViewById(R.id.goodsreceipt);
        final EditText receiptAddress = (EditText) Waybill1.findViewById(R.id.shaddress);

        quantity.setFilters(new InputFilter[]{new EditInputFilter(this, 99999.99, 4, "输入格式错误")});
        quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!charSequence.toString().equals("")) {
                    double pri = Double.parseDouble(charSequence.toString()) * ((wab.Goodmoney + wab.Downlinemoney) / wab.Goodsnum);
                    price.setText(DecimalUtil.parseData(String.valueOf(pri)));
                } else {
                    price.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ibtnAdd1 = (Button) findViewById(R.id.ibn_add1);
        ibtnAdd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Measured here, after layout, so addContent can give new blocks the same height.
                iETContentHeight = Waybill1.getHeight();
                fDimRatio = iETContentHeight / 80;
                // Checks stop at the first failure. Because this is the first entry of the total,
                // its own quantity must also not exceed Goodsnum.
                if (Wnumber.getText().toString().equals("")) {
                    T.show(getApplicationContext(), "请填写运单号", 2);
                }else if(quantity.getText().toString().equals("")){
					T.show(getApplicationContext(), "请填写货物数量",2);
				}
				else if(Double.parseDouble(quantity.getText().toString()) <= 0){
					T.show(getApplicationContext(), "货物数量必须大于零",2);
				}  else if (price.getText().toString().equals("")) {
                    T.show(getApplicationContext(), "请填写单价", 2);
                } else if (receiptName.getText().toString().equals("")) {
                    T.show(getApplicationContext(), "请填写收货人", 2);
                } else if (Double.parseDouble(quantity.getText().toString()) > wab.Goodsnum) {
                    T.show(getApplicationContext(), "货物数量总合不能大于总数量", 2);
                } else {
                    WaybillMsg msg = new WaybillMsg();
                    msg.DeliveryNumber = Wnumber.getText().toString();
                    msg.Price = Double.parseDouble(price.getText().toString());
                    msg.Quantity = quantity.getText().toString();
                    msg.ReceiveName = receiptName.getText().toString();
                    msg.ReceiveAddress = receiptAddress.getText().toString();
                    // The first message is stored only once, so clicking this button again after
                    // deletes adds a block without duplicating entry 0.
                    if (addedMsgs.size() == 0) {
                        addedMsgs.add(msg);
                    }
                    // Order matters: addContent reads the iETContentHeight and fDimRatio values
                    // set above.
                    addContent(view);
                    view.setVisibility(View.GONE);
                    Wnumber.setFocusable(false);
                    quantity.setFocusable(false);
                    price.setFocusable(false);
                    receiptName.setFocusable(false);
                    receiptAddress.setFocusable(false);
                    for (int i = 0; i < addedMsgs.size(); i++) {
                        Log.i("数组内容", addedMsgs.get(i).DeliveryNumber + "|" +
                                addedMsgs.get(i).ReceiveAddress);
                    }
                }
            }
        });
        // Entry 0 of both lists; the null keeps the delete list aligned with the add list.
        listIBTNAdd.add(ibtnAdd1);
        listIBTNDel.add(null);
    }


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waybill);
		((TextView)findViewById(R.id.title)).setText("分单信息");
		// Must be set before any quantity is typed, since every quantity watcher and add check
		// reads it.
		wab = (Waybill)getIntent().getSerializableExtra("wab");
		((TextView)findViewById(R.id.goBack)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
				System.gc();
			}
		});
		wabList = (List<WaybillMsg>)getIntent().getSerializableExtra("wabList");
		mScrollView = (ScrollView) findViewById(R.id.myscroll);
		// Must run before the lookups below, which read the Waybill1 assigned there.
		initCtrl();
		final EditText number = (EditText)Waybill1.findViewById(R.id.Waybillnumber);
		final EditText quantity = (EditText)Waybill1.findViewById(R.id.goodsnumber);
        final EditText price = (EditText)Waybill1.findViewById(R.id.price);
        final EditText receiptName = (EditText)Waybill1.findViewById(R.id.goodsreceipt);
        final EditText receiptAddress = (EditText)Waybill1.findViewById(R.id.shaddress);

        // setFilters replaces the array, so this leaves the same single filter that initCtrl set.
        quantity.setFilters(new InputFilter[]{new EditInputFilter(this,99999.99,4,"输入格式错误")});

		Button save = (Button)findViewById(R.id.save);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no confirmed entries, the first block is validated and returned as a
				// one-element list; otherwise the last block goes through its add button's checks.
				if (addedMsgs.size() == 0) {
					if (number.getText().toString().equals("")) {
						T.show(getApplicationContext(), "请填写运单号", 2);
					} else if (quantity.getText().toString().equals("")) {
						T.show(getApplicationContext(), "请填写货物数量", 2);
					} else if (price.getText().toString().equals("")) {
						T.show(getApplicationContext(), "请填写单价", 2);
					} else if (receiptName.getText().toString().equals("")) {
						T.show(getApplicationContext(), "请填写收货人", 2);
					} else if (Double.parseDouble(quantity.getText().toString()) > wab.Goodsnum) {
						T.show(getApplicationContext(), "货物数量总合不能大于总数量", 2);
					} else if (Double.parseDouble(quantity.getText().toString()) <= 0) {
						T.show(getApplicationContext(), "货物数量必须大于零", 2);
					}else {
						WaybillMsg msg = new WaybillMsg();
						msg.DeliveryNumber = number.getText().toString();
						msg.Price = Double.parseDouble(price.getText().toString());
						msg.Quantity = quantity.getText().toString();
						msg.ReceiveName = receiptName.getText().toString();
						msg.ReceiveAddress = receiptAddress.getText().toString();
						addedMsgs.add(msg);
						Intent intent = new Intent();
						// Result code 1010 and the "wabList" extra carry the entries back to the
						// caller.
						intent.putExtra("wabList", (Serializable) addedMsgs);
						setResult(1010, intent);
						finish();
					}
				} else {
                    // NotShow is preset to true, and only the nested add handler's total check
                    // sets it false, so a failed field check or an exceeded total both keep the
                    // screen open.
                    NotShow = true;
                    // Runs the last block's add handler synchronously, which validates it, appends
                    // its message and recounts the total before NotShow is read.
                    listIBTNAdd.getLast().performClick();
					if (!NotShow) {
						Intent intent1 = new Intent();
						intent1.putExtra("wabList", (Serializable) addedMsgs);
						setResult(1010, intent1);
						finish();
					}
				}
			}
		});
	}


}
