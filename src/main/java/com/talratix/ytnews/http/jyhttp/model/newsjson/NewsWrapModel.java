/*
 * Bundles an int modelType with a guide object and a news-item object, storing all three exactly
 * as passed. Nothing here checks that modelType agrees with which object is non-null, so callers
 * should read the type before choosing a getter.
 */
package com.talratix.ytnews.http.jyhttp.model.newsjson;

public class NewsWrapModel {
    private int modelType;
    private NewsGuideJson guideJson;
    private NewsListItemJson newsItemJson;

    public NewsWrapModel(int modelType, NewsGuideJson guideJson, NewsListItemJson newsItemJson) {
        this.modelType = modelType;
        this.guideJson = guideJson;
        this.newsItemJson = newsItemJson;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public NewsGuideJson getGuideJson() {
        return guideJson;
    }

    public void setGuideJson(NewsGuideJson guideJson) {
        this.guideJson = guideJson;
    }

    public NewsListItemJson getNewsItemJson() {
        return newsItemJson;
    }

    public void setNewsItemJson(NewsListItemJson newsItemJson) {
        this.newsItemJson = newsItemJson;
    }
}
