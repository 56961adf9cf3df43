/*
 * Holds one goods record as Gson builds it from a JSON response: each field is bound to its
 * snake_case JSON key by @SerializedName, so a Java field can be renamed without changing what it
 * reads, but the annotation value must match the key. Nearly all members are plain accessors. The
 * one piece of logic turns the indexpic field, which carries JSON text, into a YDIndexPic object
 * and then into a single URL from its host and file parts; an empty or failed parse gives null and
 * then an empty URL. The nested BusinessDetailEntity holds the small object found under
 * business_detail.
 */
package com.talratix.ytnews.http.ydhttp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YDGoodsInfo {

    /**
     * Identifiers and classification values bind to int; a JSON key that is absent leaves the
     * field at its default 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("t_id")
    private int tId;
    @SerializedName("m_id")
    private int mId;
    @SerializedName("ori_id")
    private int oriId;
    /**
     * Held as a String, unlike the int ids beside it, so it is returned as the text the JSON gave.
     */
    @SerializedName("sort_id")
    private String sortId;
    @SerializedName("mode")
    private int mode;
    @SerializedName("class_id")
    private int classId;
    @SerializedName("business_class_id")
    private int businessClassId;
    @SerializedName("type")
    private int type;
    @SerializedName("sell_type")
    private int sellType;
    @SerializedName("title")
    private String title;
    @SerializedName("keywords")
    private String keywords;
    @SerializedName("brief")
    private String brief;
    @SerializedName("label")
    private String label;
    @SerializedName("business_id")
    private int businessId;
    @SerializedName("ydmall_business_id")
    private int ydmallBusinessId;
    /**
     * Expected to carry JSON text for a picture object rather than a ready URL; getIndexPicItem
     * parses it and getIndexPicUrl builds the URL from the result.
     */
    @SerializedName("indexpic")
    private String indexpic;
    /**
     * Kept as one unparsed string; no method in this class decodes it.
     */
    @SerializedName("indexpics")
    private String indexpics;
    /**
     * attribute, sourceAttribute, sku and taste are plain strings; any structure inside them is
     * left for callers to decode.
     */
    @SerializedName("attribute")
    private String attribute;
    @SerializedName("source_attribute")
    private String sourceAttribute;
    @SerializedName("sku")
    private String sku;
    @SerializedName("taste")
    private String taste;
    @SerializedName("num")
    private int num;
    @SerializedName("take_num")
    private int takeNum;
    /**
     * Money amounts such as oriPrice, price and courierPrice are Strings that keep the JSON text
     * as sent, so they must be parsed before any arithmetic.
     */
    @SerializedName("ori_price")
    private String oriPrice;
    @SerializedName("ori_integral")
    private int oriIntegral;
    @SerializedName("ori_gold")
    private int oriGold;
    @SerializedName("buy_type")
    private int buyType;
    @SerializedName("price")
    private String price;
    /**
     * Integral and gold amounts, unlike the prices, bind directly to int.
     */
    @SerializedName("integral")
    private int integral;
    @SerializedName("gold")
    private int gold;
    @SerializedName("apply_group")
    private String applyGroup;
    @SerializedName("limit")
    private int limit;
    @SerializedName("delivery_type")
    private int deliveryType;
    @SerializedName("delivery_courier")
    private int deliveryCourier;
    @SerializedName("delivery_self")
    private int deliverySelf;
    @SerializedName("delivery_detail")
    private String deliveryDetail;
    @SerializedName("delivery_template_id")
    private int deliveryTemplateId;
    @SerializedName("courier_price")
    private String courierPrice;
    /**
     * startTime and endTime are ints while dayStartTime and dayEndTime are Strings; no unit or
     * format is checked here.
     */
    @SerializedName("start_time")
    private int startTime;
    @SerializedName("end_time")
    private int endTime;
    @SerializedName("day_start_time")
    private String dayStartTime;
    @SerializedName("day_end_time")
    private String dayEndTime;
    /**
     * Kept as an unparsed string, like indexpics.
     */
    @SerializedName("other_set")
    private String otherSet;
    @SerializedName("state")
    private int state;
    @SerializedName("open")
    private int open;
    @SerializedName("third_good_id")
    private String thirdGoodId;
    /**
     * Nested object read from business_detail; it is null when that key is absent or JSON null.
     */
    @SerializedName("business_detail")
    private BusinessDetailEntity businessDetail;
    @SerializedName("ydmall")
    private int ydmall;
    /**
     * A String even though num and takeNum are ints.
     */
    @SerializedName("today_num")
    private String todayNum;
    /**
     * The element type is open, so Gson fills this list with its generic shapes (maps, lists,
     * strings, doubles) rather than typed objects.
     */
    @SerializedName("weals")
    private List<?> weals;
    @SerializedName("start_state")
    private int startState;

    /**
     * Gson reads and writes the fields directly, not these accessors, so accessor names such as
     * getTId need not follow the JSON keys.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTId() {
        return tId;
    }

    public void setTId(int tId) {
        this.tId = tId;
    }

    public int getMId() {
        return mId;
    }

    public void setMId(int mId) {
        this.mId = mId;
    }

    public int getOriId() {
        return oriId;
    }

    public void setOriId(int oriId) {
        this.oriId = oriId;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getBusinessClassId() {
        return businessClassId;
    }

    public void setBusinessClassId(int businessClassId) {
        this.businessClassId = businessClassId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSellType() {
        return sellType;
    }

    public void setSellType(int sellType) {
        this.sellType = sellType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public int getYdmallBusinessId() {
        return ydmallBusinessId;
    }

    public void setYdmallBusinessId(int ydmallBusinessId) {
        this.ydmallBusinessId = ydmallBusinessId;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getIndexpics() {
        return indexpics;
    }

    public void setIndexpics(String indexpics) {
        this.indexpics = indexpics;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getSourceAttribute() {
        return sourceAttribute;
    }

    public void setSourceAttribute(String sourceAttribute) {
        this.sourceAttribute = sourceAttribute;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getTaste() {
        return taste;
    }

    public void setTaste(String taste) {
        this.taste = taste;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getTakeNum() {
        return takeNum;
    }

    public void setTakeNum(int takeNum) {
        this.takeNum = takeNum;
    }

    public String getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(String oriPrice) {
        this.oriPrice = oriPrice;
    }

    public int getOriIntegral() {
        return oriIntegral;
    }

    public void setOriIntegral(int oriIntegral) {
        this.oriIntegral = oriIntegral;
    }

    public int getOriGold() {
        return oriGold;
    }

    public void setOriGold(int oriGold) {
        this.oriGold = oriGold;
    }

    public int getBuyType() {
        return buyType;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getApplyGroup() {
        return applyGroup;
    }

    public void setApplyGroup(String applyGroup) {
        this.applyGroup = applyGroup;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public int getDeliveryCourier() {
        return deliveryCourier;
    }

    public void setDeliveryCourier(int deliveryCourier) {
        this.deliveryCourier = deliveryCourier;
    }

    public int getDeliverySelf() {
        return deliverySelf;
    }

    public void setDeliverySelf(int deliverySelf) {
        this.deliverySelf = deliverySelf;
    }

    public String getDeliveryDetail() {
        return deliveryDetail;
    }

    public void setDeliveryDetail(String deliveryDetail) {
        this.deliveryDetail = deliveryDetail;
    }

    public int getDeliveryTemplateId() {
        return deliveryTemplateId;
    }

    public void setDeliveryTemplateId(int deliveryTemplateId) {
        this.deliveryTemplateId = deliveryTemplateId;
    }

    public String getCourierPrice() {
        return courierPrice;
    }

    public void setCourierPrice(String courierPrice) {
        this.courierPrice = courierPrice;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getDayStartTime() {
        return dayStartTime;
    }

    public void setDayStartTime(String dayStartTime) {
        this.dayStartTime = dayStartTime;
    }

    public String getDayEndTime() {
        return dayEndTime;
    }

    public void setDayEndTime(String dayEndTime) {
        this.dayEndTime = dayEndTime;
    }

    public String getOtherSet() {
        return otherSet;
    }

    public void setOtherSet(String otherSet) {
        this.otherSet = otherSet;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public String getThirdGoodId() {
        return thirdGoodId;
    }

    public void setThirdGoodId(String thirdGoodId) {
        this.thirdGoodId = thirdGoodId;
    }

    public BusinessDetailEntity getBusinessDetail() {
        return businessDetail;
    }

    public void setBusinessDetail(BusinessDetailEntity businessDetail) {
        this.businessDetail = businessDetail;
    }

    public int getYdmall() {
        return ydmall;
    }

    public void setYdmall(int ydmall) {
        this.ydmall = ydmall;
    }

    public String getTodayNum() {
        return todayNum;
    }

    public void setTodayNum(String todayNum) {
        this.todayNum = todayNum;
    }

    public List<?> getWeals() {
        return weals;
    }

    public void setWeals(List<?> weals) {
        this.weals = weals;
    }

    public int getStartState() {
        return startState;
    }

    public void setStartState(int startState) {
        this.startState = startState;
    }

    /**
     * Parses indexpic afresh on each call with a new Gson instance; returns null for a null or
     * zero-length string, and for any exception thrown while parsing, after printing its stack
     * trace.
     */
    public YDIndexPic getIndexPicItem() {
        // TextUtils.isEmpty covers both null and zero length, so Gson is only handed non-empty
        // text.
        if (TextUtils.isEmpty(getIndexpic())) {
            return null;
        }
        try {
            // Text that is not valid JSON for the target type makes Gson throw, which the catch
            // below turns into a null result.
            return new Gson().fromJson(getIndexpic(), YDIndexPic.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception has been caught and printed.
        return null;
    }

    /**
     * Joins the picture's host and file with nothing between them, for example host H/ and file
     * x.jpg give H/x.jpg; with no parsed picture the result is an empty string, never null.
     */
    public String getIndexPicUrl() {
        // getIndexPicItem runs up to three times here, parsing the same JSON each time; a null
        // host or file shows up as the text null through string concatenation.
        return getIndexPicItem() != null ? getIndexPicItem().getHost() + getIndexPicItem().getFile() : "";
    }


    /**
     * Fields found under business_detail; its indexpic is returned as raw text, with no parsing
     * helper like the outer class provides.
     */
    public static class BusinessDetailEntity {

        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("indexpic")
        private String indexpic;
        @SerializedName("main_title")
        private String mainTitle;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIndexpic() {
            return indexpic;
        }

        public void setIndexpic(String indexpic) {
            this.indexpic = indexpic;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }
    }
}
