/*
 * View contract for publishing goods: select/unselect pairs for three options, setters for line
 * and net price, and a shipment-time getter.
 */
package com.dh.wlzn.mellavik.view.iview.dedicatedline;

public interface IDedicatelinePubGoodsView {
    public void selectGetGoods();
    public void unSelectGetGoods();
    public void selectSendGoods();
    public void unSelectSendGoods();
    public void selectCerMonty();
    public void unSelectCerMonty();
    public void setLinePrice(double linePrice);
    public void setNetPrice(double netPrice);
    String getShipmentTime();
}
