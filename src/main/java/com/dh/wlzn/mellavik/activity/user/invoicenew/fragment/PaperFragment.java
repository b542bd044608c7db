/*
 * Paper invoice form: the user enters company, content, receiver and address, picks an invoice
 * type and an area, adds taxpayer details in InvoiceMoreActivity, and submits. initData disables
 * the more-info area, starts a background load of a default invoice whose result prefills the form
 * and re-enables it, and reads the order selection from the arguments. InvoiceMoreActivity and
 * CitySelecorActivity both answer request code 1000 and are told apart by result codes 1008 and
 * 1001. submit validates the fields, builds a PaperinvoiceModel and posts it on a background
 * thread; onSubmitResult then opens the success screen or passes on the returned message.
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.dialog.GoodsTypeDialog;
import com.dh.wlzn.mellavik.activity.dialog.LineGoodsTypePWin;
import com.dh.wlzn.mellavik.activity.selector.CitySelecorActivity;
import com.dh.wlzn.mellavik.activity.user.invoicenew.InvoiceMoreActivity;
import com.dh.wlzn.mellavik.activity.user.invoicenew.InvoiceSuccessActivity;
import com.dh.wlzn.mellavik.activity.user.invoicenew.InvoiceformActivity;
import com.dh.wlzn.mellavik.activity.user.invoicenew.InvoicemsgInfoActivity;
import com.dh.wlzn.mellavik.activity.user.invoicenew.entity.InvoiceJson;
import com.dh.wlzn.mellavik.activity.user.invoicenew.entity.InvoiceMore;
import com.dh.wlzn.mellavik.activity.user.invoicenew.entity.PaperinvoiceModel;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice;
import com.dh.wlzn.mellavik.service.commonService.AeraService;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

//纸质发票
@EFragment(R.layout.invoice_paperfragment)
public class PaperFragment extends Fragment {
    /**
     * Left non-clickable by initData until fillForm runs.
     */
    @ViewById
    LinearLayout moreInfoLayout;

    @Click(R.id.Explain)
    void openInvoiceMsgInfo() {
        Intent intent = new Intent();
        // Sends no state extra, unlike the Explain handler in ElectronicFragment.
        intent.setClass(getActivity(), GetClassUtil.get(InvoicemsgInfoActivity.class));
        startActivity(intent);
    }

    @Click(R.id.invoice_more)
    void openMoreInfo() {
        Intent intent = new Intent();
        // State 1 only when the label equals the special VAT invoice text; an empty label or the
        // ordinary VAT text gives 2.
        String typename = invoiceTypeText.getText().toString();
        if (typename.equals("增值税专用发票") && !typename.equals("")) {
            intent.putExtra("state", 1);
        } else {
            intent.putExtra("state", 2);
        }
        // Passes the current Invm, set by fillForm or an earlier more-info result, so the next
        // screen can start from it.
        if (Invm != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("Invoicemore", Invm);
            intent.putExtras(bundle);
        }
        intent.setClass(getActivity(), GetClassUtil.get(InvoiceMoreActivity.class));
        // Shares request code 1000 with the city selector; onActivityResult picks this case by
        // result code 1008.
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.entreLayout)
    void openCitySelector() {
        Intent intent = new Intent();
        // The "startplace" value comes back as showView and is the only view onActivityResult
        // handles.
        intent.putExtra("showView", "startplace");
        intent.setClass(getActivity(), GetClassUtil.get(CitySelecorActivity.class));
        startActivityForResult(intent, 1000);
    }

    @Bean
    Invoiceservice invoiceService;

    @Background
    void requestAddInvoice(PaperinvoiceModel paperinvoiceModel, String addinvoiceurl) {
        // Blocking service call on a background thread; its string result is handed to
        // onSubmitResult on the UI thread.
        final String msg = invoiceService.AddinvoiceNew(paperinvoiceModel, addinvoiceurl);
        onSubmitResult(msg);
    }

    @Click(R.id.confirmBtn)
    void submit() {
        PaperinvoiceModel paperinvoiceModel = new PaperinvoiceModel();
        String companyname = companyNameInput.getText().toString();
        String content = invoiceContentInput.getText().toString();
        String Receive = receiverNameInput.getText().toString();
        String ReceivePhone = receiverPhoneInput.getText().toString();
        String Detiledaddress = detailedAddressInput.getText().toString();
        String Email = emailInput.getText().toString();
        String Address = areaText.getText().toString();
        String typename = invoiceTypeText.getText().toString();

        // Checked in this order, and only the first empty field is reported; text is not trimmed,
        // so a single space passes.
        if (companyname.equals("")) {
            T.show(getActivity(), "请填写公司抬头信息", 2);
        } else if (content.equals("")) {
            T.show(getActivity(), "请填写发票内容", 2);
        } else if (Receive.equals("")) {
            T.show(getActivity(), "请填写收件人", 2);
        } else if (ReceivePhone.equals("")) {
            T.show(getActivity(), "请填写联系电话", 2);
        } else if (Detiledaddress.equals("")) {
            T.show(getActivity(), "请填写详细地址", 2);
        } else if (Email.equals("")) {
            T.show(getActivity(), "请填写电子邮件", 2);
        } else if (Address.equals("")) {
            T.show(getActivity(), "请选择所在地区", 2);
        } else {
            // With Invs present and IsAll false, the order-id JSON is sent as well; otherwise only
            // the amount is set and OrderIdJson stays null. Example: price "120.5" gives
            // InvoiceAmount 120.5, while a non-numeric price throws NumberFormatException.
            if (Invs != null && !IsAll) {
                paperinvoiceModel.OrderIdJson = Invs.json;
                paperinvoiceModel.InvoiceAmount = Double.parseDouble(Invs.price);
            } else {
                paperinvoiceModel.InvoiceAmount = Double.parseDouble(Invs.price);
            }
            paperinvoiceModel.CompanyName = companyname;
            paperinvoiceModel.InvoiceContent = content;
            // Fixed at 2, the paper type in the model's field comment.
            paperinvoiceModel.InvoiceType = 2;//纸质
            // Receiver fields, IsAll and the classification are set only in this branch, so with
            // no Invm nothing is sent and the user is asked for more info.
            if (Invm != null) {
                paperinvoiceModel.TaxpayerNo = Invm.TaxNo;
                paperinvoiceModel.TaxpayerAddress = Invm.TaxAddress;
                paperinvoiceModel.TaxpayerPhone = Invm.TaxPhone;
                paperinvoiceModel.TaxpayerBankName = Invm.TaxBankName;
                paperinvoiceModel.TaxpayerBankCard = Invm.TaxBankCard;
                paperinvoiceModel.TaxpayerRemarks = Invm.remark;
                paperinvoiceModel.ReceiveEmail = Email;
                paperinvoiceModel.ReceiveName = Receive;
                paperinvoiceModel.ReceivePhone = ReceivePhone;
                // startId comes from the city selector result or from DistrictId of the default
                // invoice.
                paperinvoiceModel.ReceiveAddressId = startId;
                paperinvoiceModel.ReceiveDetailedAddress = Detiledaddress;
                paperinvoiceModel.IsAll = IsAll;
                // Same label test as openMoreInfo: the special VAT text maps to 1, and anything
                // else, including an empty label, maps to 2.
                if (typename.equals("增值税专用发票") && !typename.equals("")) {
                    paperinvoiceModel.InvoiceClassfication = 1;
                } else {
                    paperinvoiceModel.InvoiceClassfication = 2;
                }
                requestAddInvoice(paperinvoiceModel, RequestHttpUtil.InvoiceInfoAdd);//纸质地址
            } else {
                T.show(getActivity(), "请选择更多信息，并填写相关内容", 2);
            }
        }
    }

    /**
     * Cleared and refilled with the two type labels on every tap.
     */
    List<String> invoiceTypeOptions = new ArrayList<>();

    @Click(R.id.TypeLayout)
    void showTypePicker() {
        invoiceTypeOptions.clear();
        invoiceTypeOptions.add("增值税专用发票");
        invoiceTypeOptions.add("增值税普通发票");
        showDropDown(invoiceTypeOptions, invoiceTypeText);
    }

    @ViewById
    TextView invoiceTypeText;

    @ViewById
    LinearLayout invoiceTypeLayout;

    @ViewById
    LinearLayout areaLayout;

    @ViewById
    TextView areaLabel;

    @Bean
    AeraService areaService;

    @UiThread
    void fillForm(PaperinvoiceModel model) {

        // Re-enabled even when model is null, so the more-info area works whether or not a default
        // invoice arrived.
        moreInfoLayout.setClickable(true);
        if (model != null) {
            companyNameInput.setText(model.CompanyName);
            invoiceContentInput.setText(model.InvoiceContent);
            receiverNameInput.setText(model.ReceiveName);
            receiverPhoneInput.setText(model.ReceivePhone);
            detailedAddressInput.setText(model.ReceiveDetailedAddress);
            areaText.setText(model.ReceiveAddress);
            // DistrictId becomes startId, so submitting without choosing an area sends it as
            // ReceiveAddressId.
            startId=model.DistrictId;
            emailInput.setText(model.ReceiveEmail);
            // Rebuilt from the default invoice's taxpayer fields, so submit passes its Invm check
            // without a visit to the more-info screen.
            Invm = new InvoiceMore();
            Invm.remark = model.TaxpayerRemarks;
            Invm.TaxAddress = model.TaxpayerAddress;
            Invm.TaxBankCard = model.TaxpayerBankCard;
            Invm.TaxBankName = model.TaxpayerBankName;
            Invm.TaxNo = model.TaxpayerNo;
            Invm.TaxPhone = model.TaxpayerPhone;
            // Any classification other than 1 or 2 leaves the type label unchanged.
            if (model.InvoiceClassfication == 1) {
                invoiceTypeText.setText("增值税专用发票");
            } else if (model.InvoiceClassfication == 2) {
                invoiceTypeText.setText("增值税普通发票");
            }
        }

    }

    /**
     * Lists the options in a popup and writes the chosen string into anchor; the popup is shown
     * below InvoiceformActivity.title, so that static view must be set when this runs.
     */
    void showDropDown(List<String> options, TextView anchor) {
        GoodsTypeDialog.OnCustomDialogListener TextListener =
                new GoodsTypeDialog.OnCustomDialogListener() {
                    public void back(String street) {
                        anchor.setText(street);
                    }
                };
        LineGoodsTypePWin mLineGoodsTypePWin = new LineGoodsTypePWin(getActivity(), TextListener, options);
        mLineGoodsTypePWin.showAsDropDown(InvoiceformActivity
                .title);
    }

    @ViewById
    EditText companyNameInput;

    @ViewById
    EditText invoiceContentInput;

    @ViewById
    EditText amountInput;

    @ViewById
    EditText receiverNameInput;

    @ViewById
    EditText receiverPhoneInput;

    @ViewById
    EditText detailedAddressInput;

    @ViewById
    EditText emailInput;

    @UiThread
    void onSubmitResult(String flag) {
        // Only the string "2" counts as success; it opens the success screen with showmsg 1 and
        // finishes the host activity, and any other string is passed to T.show.
        if (flag.equals("2")) {
            Intent intent = new Intent();
            intent.putExtra("showmsg", 1);
            intent.setClass(getActivity(), GetClassUtil.get(InvoiceSuccessActivity.class));
            startActivity(intent);
            getActivity().finish();
        } else {
            T.show(getActivity(), flag, 2);
        }
    }

    @Background
    void loadDefaultAddress(String requestUrl) {
        PaperinvoiceModel  model=  invoiceService.GetDefaultinvoice(requestUrl);
        fillForm(model);
    }

    @Background
    void loadAreaName(String requestUrl) {
        // The area id is appended to RequestHttpUtil.AreaMsg to form the request URL.
        String msg = areaService.getAeraMsg(RequestHttpUtil.AreaMsg + requestUrl);
        showAreaName(msg);
    }

    @UiThread
    void showAreaName(String msg) {
        // An empty reply leaves the current area text as it is.
        if (msg.equals("")) {
        } else {
            areaText.setText(msg);
        }
    }

    @ViewById
    TextView areaText;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 1008) {
            // Result 1008 from InvoiceMoreActivity replaces Invm, with null if the moreinfo extra
            // is missing.
            Invm = (InvoiceMore) data.getSerializableExtra("moreinfo");
        }
        if (requestCode == 1000 && resultCode == 1001) {
            String showView = data.getStringExtra("showView");
            String showData = data.getStringExtra("showData");
            if (showView.equals("startplace")) {
                // The chosen area id defaults to 0 when the extra is missing, and its name is
                // fetched in the background and shown later.
                startId = data.getIntExtra("selectAeraId", 0);
                loadAreaName(String.valueOf(startId));
                // A nationwide choice clears the area text at once; the lookup started above may
                // still set a name if its reply is non-empty.
                if (showData.equals("全国")) {
                    areaText.setText("");
                }
            }
        }
    }

    /**
     * Taxpayer details from fillForm or InvoiceMoreActivity; while null, submit refuses to send.
     */
    private InvoiceMore Invm;
    /**
     * Order selection read from the Ismodel argument; its price fills amountInput and
     * InvoiceAmount.
     */
    private InvoiceJson Invs;
    /**
     * True when the invoice covers all orders, in which case OrderIdJson is not sent.
     */
    private boolean IsAll;
    private String citymsg;
    /**
     * Area id sent as ReceiveAddressId, set from the default invoice or the city selector.
     */
    private int startId;

    @AfterViews
    void initData() {
        // Disabled until the default invoice load reaches fillForm.
        moreInfoLayout.setClickable(false);
        loadDefaultAddress(RequestHttpUtil.InvoiceInfoAddressnew);
        // Arguments must be set and hold an InvoiceJson under Ismodel, since its price is shown
        // right away; IsAll defaults to false when absent.
        Bundle bundle = getArguments();
        Invs = (InvoiceJson) bundle.getSerializable("Ismodel");
        IsAll = bundle.getBoolean("IsAll", false);
        Log.e("paper", IsAll + "");
        amountInput.setText(Invs.price);
    }

}
