/*
 * Declares the path of the JY call that lists the user's favourites categories. It has no fields,
 * so it adds no parameters of its own. Each Bean in the reply gives one tab's name and the code
 * that fetches that tab's list.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;

import java.io.Serializable;

/**
 * desc   : 用户收藏的分类（每类一个标签页，按属性 propEname 取收藏列表）
 */
public class FavTypesApi extends JYRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "mi_news_api/v1.0/MiNewsApiAction/getFavProps";
    }

    /**
     * One favourites category: its shown name and its property code (FavNewsByTypeApi's
     * propEname).
     */
    public final static class Bean implements Serializable {

        /**
         * SerializedName ties each field to its JSON key, so renaming the field keeps the mapping.
         */
        @SerializedName("itemName")
        private String itemName;
        @SerializedName("itemType")
        private String itemType;

        public String getItemName() {
            return itemName;
        }

        public String getItemType() {
            return itemType;
        }
    }
}
