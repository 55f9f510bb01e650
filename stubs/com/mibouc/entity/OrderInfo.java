// Stand-in for the channel SDK's order entity: plain fields and the setters that are called.
package com.mibouc.entity;

public class OrderInfo {
    private String goodsID, goodsName, goodsDesc, cpOrderID, extrasParams;
    private int count;
    private double amount, price;

    public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }
    public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }
    public void setCount(int count) { this.count = count; }
    public void setAmount(double amount) { this.amount = amount; }
    public void setPrice(double price) { this.price = price; }
    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }
}
