/*
 * Holds a payment's fields unchecked, and toString prints every field, with null strings as null,
 * when pay logs these parameters.
 */
package com.zeus.sdk.param;

/** Stand-in of the Zeus SDK: what a payment asks for. */
public class PayParams {

    private int buyNum;
    private int coinNum;
    private String extraMessage;
    private int price;
    private String productId;
    private String productDesc;
    private String productName;

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public String toString() {
        return "PayParams{buyNum=" + buyNum + ", coinNum=" + coinNum + ", extraMessage=" + extraMessage
                + ", price=" + price + ", productId=" + productId + ", productDesc=" + productDesc
                + ", productName=" + productName + "}";
    }
}
