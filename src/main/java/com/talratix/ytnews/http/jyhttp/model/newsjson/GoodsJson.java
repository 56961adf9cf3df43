/*
 * Gson binding for a goods block holding the "shop_info" flag and the "goods_list" entries;
 * shopInfo is a Boolean wrapper, so an absent or null key leaves it null rather than false.
 */
package com.talratix.ytnews.http.jyhttp.model.newsjson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsJson {
    @SerializedName("shop_info")
    private Boolean shopInfo;
    @SerializedName("goods_list")
    private List<GoodsItemJson> goodsList;

    public Boolean getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(Boolean shopInfo) {
        this.shopInfo = shopInfo;
    }

    public List<GoodsItemJson> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsItemJson> goodsList) {
        this.goodsList = goodsList;
    }

}
