package com.talratix.ytnews.http.jyhttp.model.newsjson;

/**
 * A goods item shown with a short video: picture, name, price and the page it links to.
 */
public class GoodsItemJson {

    private String goodsImg;
    private String goodsName;
    private String goodsPrice;
    private String goodsUrl;

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }
}
