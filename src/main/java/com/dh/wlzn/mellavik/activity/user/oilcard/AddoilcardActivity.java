/*
 * Screen for adding an oil card. A submit click rejects an empty card number with a toast;
 * otherwise it builds an Addoilcard with the optional car id and saves it in the background. The
 * save result comes back on the UI thread: "2" closes the screen, and any other text is shown to
 * the user. Choosing a car opens the car manager for a result that fills carNumberText and carId.
 * A second path, checkBinding then showBoundPrompt, asks the trade service first and asks the user
 * to confirm before saving unless the answer is "2".
 */
package com.dh.wlzn.mellavik.activity.user.oilcard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.car.ManagerCarNewActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.TempParams;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.entity.user.Addoilcard;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice;
import com.dh.wlzn.mellavik.service.tradeService.TradeService;
import com.dh.wlzn.mellavik.view.Promptdialog2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;

@EActivity(R.layout.activity_addoilcard)
public class AddoilcardActivity extends BaseActivity{

	/**
	 * Login response restored from shared preferences in init; it stays null when nothing is
	 * stored or the stored value cannot be read.
	 */
	private BaseLoginResponse auth;
	
	@Bean
	Invoiceservice invoiceService;
	
	@Bean
	TradeService tradeService;
	
	// 卡号
	@ViewById(R.id.cardnum)
	EditText cardNumberEdit;
	
	// 车牌号码
	@ViewById(R.id.carnumber)
	TextView carNumberText;
	
	// 车辆ID
	private int carId;
	
	/**
	 * 保存油卡
	 * @param oilcard
	 * @param url
	 */
	@Background
	void saveOilcard(Addoilcard oilcard, String url) {
		// Runs on a background thread; onSaveResult is a UI-thread method, so the service's reply
		// is handed back there for display.
		String result = invoiceService.AddOilcard(oilcard,url);
		onSaveResult(result);
	}

	@UiThread
	void onSaveResult(String result){
		// Only the exact string "2" counts as success and closes the screen; any other reply is
		// shown as the message text.
		if(result.equals("2")){
			finish();
		}else{
			T.show(getApplicationContext(), result, 2);
		}
		
	}
	
	/**
	 * 检测绑定
	 * @param oilcard
	 * @param url
	 */
	@Background
	void checkBinding(Addoilcard oilcard, String url) {
		// The trade service's reply replaces url. showBoundPrompt saves straight away on "2", and
		// on any other reply it first shows the "already bound by someone else" confirmation.
		url = tradeService.UrlCommon2(url);
		showBoundPrompt(oilcard,url);
	}
	
	@UiThread
	void showBoundPrompt(final Addoilcard oilcard,String url){
		if(url.equals("2")){
			saveOilcard(oilcard, RequestHttpUtil.DriverOilcard);
		}else{
			Promptdialog2 priority = new Promptdialog2(this, R.style.dialog_circle, new Promptdialog2.PriorityListener() {

				@Override
				public void onrefreshPriorityUI(Boolean confirmationcode) {
					// Saves only when the user confirms; declining leaves the screen unchanged.
					if(confirmationcode){
						saveOilcard(oilcard, RequestHttpUtil.DriverOilcard);
					}
				}
			},"该卡已经被他人绑定，是否继续");
			// Adjusts the dialog window before showing it: it sets a vertical offset and turns off
			// background dimming by setting dimAmount to 0.
			WindowManager.LayoutParams params = priority.getWindow().getAttributes();
	          params.y=-64;
	          params.dimAmount=0.0f;
			priority.show();
		}
		
	}
	
	@Click(R.id.submit)
	void onSubmitClicked(){
		String cardNumber = cardNumberEdit.getText().toString();
		
		if(cardNumber.equals("")){
			T.show(getApplicationContext(), "请填写油卡卡号", 2);
		}else{
			Addoilcard oilcard = new Addoilcard();
			
			oilcard.setOilCarNo(cardNumber);
			
			// carId stays 0 until a car is picked, so 0 means no car and CarId is left unset on
			// the card.
			if(carId!=0){
				oilcard.CarId = carId;
			}
			
			// 直接保存油卡，不检测绑定
			saveOilcard(oilcard, RequestHttpUtil.DriverOilcard);
			
		}
		
	}
	
	@Click(R.id.carnumber)
	void onSelectCarClicked(){
		Intent intent=new Intent();
        intent.setClass(this, GetClassUtil.get( ManagerCarNewActivity.class));
        // Request code 1000 is checked in onActivityResult together with result code 1001.
        startActivityForResult(intent, 1000);
	}
	
	@Click(R.id.goBack)
	void onBackClicked(){
		goBack();
	}
	
	@Override
    @AfterViews
    protected void init() {
        setTitle("添加油卡");
        this.auth = readProduct();
    }
    public BaseLoginResponse  readProduct()
    {
        BaseLoginResponse  person = null;
        SharedPreferences sharedPreferences=getApplicationContext().getSharedPreferences("base64",
                Context.MODE_PRIVATE);
        // Reads the "auth" entry from the private "base64" preferences file, with an empty string
        // as the default when the entry is absent.
        String tempinfo=sharedPreferences.getString("auth", "");
        if(tempinfo!=""){
            // The stored text is Base64 of a Java-serialized BaseLoginResponse, so it is decoded
            // to bytes and then deserialized back into the object.
            byte[] base64Bytes =
                    Base64.decodeBase64(tempinfo.getBytes());
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            try {
                ObjectInputStream ois = new ObjectInputStream(bais);

                try {
                    person = (BaseLoginResponse)ois.readObject();

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    person=null;
                }
            } catch (StreamCorruptedException e) {
                // Stream errors are only printed, so any read failure leaves person null and
                // callers get null instead of an exception.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return person;
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the car picker's reply (request 1000, result 1001) is handled; other results fall
		// through.
		if(requestCode==1000&&resultCode==1001){
			String value = data.getStringExtra("showView");
			// Only an "add_cars" reply carries car data. The chosen car is also stored in the
			// shared TempParams.carTemp for other screens.
			if(value.equals("add_cars")){ //1.车辆信息
				carId = data.getIntExtra("carId", 0);
				CarEntity car = (CarEntity) data.getSerializableExtra("cars");
				TempParams.carTemp = car;
				carNumberText.setText(car.getCarNumber());
			}
		}
	}
	
}
