/*
 * Holds a paged video-listing response: a status code and an info message at the top, a data block
 * carrying a total count and a list of rows, and for each row a video's source-file metadata,
 * several play URLs, its category and template group, its transcoded outputs and its cover images.
 * Only two methods compute anything: getDefaultCover scans the covers in list order for the first
 * entry flagged 1 and returns that entry's sourcePlayUrl, and getNameWithoutMP4 trims a trailing
 * ".mp4" from the name. Everything else is plain field storage with no validation; setters keep
 * the very list or object reference passed in and getters hand it back, so no state is shared
 * between instances and no call order is required.
 */
package com.talratix.ytnews.entity.danghong;

import android.text.TextUtils;

import java.util.List;

/**
 * Top-level envelope. Every field is a boxed type or a reference, so each one reads as null until
 * it is set, and reaching a row takes getData() and then getRows(), either of which can return
 * null.
 */
public class DanghongVodInfo {

    /**
     * Null until set; nothing here creates an empty DataDTO by default, so callers must check it
     * before reading the total or the rows.
     */
    private DataDTO data;
    /**
     * Boxed Integer: a comparison such as getStatus() == 0 unboxes it and throws
     * NullPointerException when the status was never set, while
     * Integer.valueOf(0).equals(getStatus()) returns false instead.
     */
    private Integer status;
    /**
     * Stored and returned unchanged; no method in this class reads or interprets it.
     */
    private String info;

    public DataDTO getData() {
        return data;
    }

    /**
     * Stores the caller's object itself, so later changes made through that reference show up in
     * this envelope too.
     */
    public void setData(DataDTO data) {
        this.data = data;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Accepts null, which turns any later unboxing of getStatus() into a NullPointerException.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * One page of results. total and rows are independent fields and nothing here keeps total
     * equal to rows.size(), so code that pages or counts should decide which of the two it relies
     * on.
     */
    public static class DataDTO {

        /**
         * Boxed count, null until set; unboxing it into an int throws NullPointerException when it
         * is absent.
         */
        private Integer total;
        /**
         * Null until set; an empty list and a null list are different states and callers iterating
         * it need to handle both.
         */
        private List<RowsDTO> rows;

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        /**
         * Returns the stored list itself, so adding to or removing from the result changes this
         * object's rows directly.
         */
        public List<RowsDTO> getRows() {
            return rows;
        }

        /**
         * Keeps the passed list reference rather than a copy, so whoever built the list still
         * shares it with this object.
         */
        public void setRows(List<RowsDTO> rows) {
            this.rows = rows;
        }

        /**
         * One video record. Apart from the two computed helpers, getDefaultCover and
         * getNameWithoutMP4, every member is a plain field with a getter and setter, and all
         * numeric fields are boxed so any of them can be null.
         */
        public static class RowsDTO {

            private String name;
            private String label;
            private String description;
            /**
             * Stored as a String next to the nested videoCategoryInfo object, which has its own
             * id; nothing in this class checks that the two agree.
             */
            private String categoryId;
            /**
             * Boxed Integer whose values are not interpreted anywhere in this class.
             */
            private Integer sourceFileType;
            /**
             * An Integer holds at most 2147483647, so a size larger than that cannot be
             * represented in this field.
             */
            private Integer sourceFileSize;
            /**
             * Boxed and null until set; no unit is applied or converted here.
             */
            private Integer sourceFileDuration;
            private String sourceFileUrl;
            private String chunkMainId;
            private String publishFileBucket;
            private String publishFileKey;
            /**
             * Kept side by side with receiveFileMd5; no method here compares the two values.
             */
            private String sourceFileMd5;
            private String receiveFileMd5;
            private Integer priorityLevel;
            private Integer injectionStatus;
            private String distributeStatus;
            private Integer transcodeTaskId;
            private Integer transcodeStatus;
            /**
             * Boxed Integer rather than boolean, so besides null it can hold any integer and
             * nothing here maps it to true or false.
             */
            private Integer isEnabled;
            private Integer sourceResourceType;
            private String templateGroupId;
            private String callBackUrl;
            private String createUserId;
            /**
             * Stored as given; this class attaches no meaning to its values.
             */
            private Integer encryptionType;
            private String customerId;
            private String contentId;
            private String keyContent;
            /**
             * One of several play-address fields on the row (sourcePlayUrl, sourcePlayUrlForLan,
             * cdnPlayUrl, cdnPlayUrls); no method here chooses among them, and getDefaultCover
             * reads the cover entry's sourcePlayUrl, not this one.
             */
            private String sourcePlayUrl;
            private String sourcePlayUrlForLan;
            private String cdnPlayUrl;
            /**
             * Typed as RowsDTO.CdnPlayUrlsDTO, which has only SOURCE; the transcode entries use a
             * different nested class of the same simple name that also has KS.
             */
            private CdnPlayUrlsDTO cdnPlayUrls;
            private VideoCategoryInfoDTO videoCategoryInfo;
            private TemplateGroupInfoDTO templateGroupInfo;
            private String keyWord;
            /**
             * beginDate and endDate are plain strings; nothing here parses them or checks that one
             * comes before the other.
             */
            private String beginDate;
            private String endDate;
            /**
             * The row's own id string; transcode and cover entries each carry a videoId field, but
             * nothing in this class links those fields to this id.
             */
            private String id;
            private String createTime;
            private String updateTime;

            /**
             * Read by getDefaultCover; may be null, empty or hold several entries flagged as
             * default.
             */
            private List<CoverListDTO> coverList;

            /**
             * Null until set; each entry describes one output and is held exactly as supplied.
             */
            private List<TranscodeVideoListDTO> transcodeVideoList;

            /**
             * Returns "" when the cover list is null or empty or when no entry is flagged 1;
             * otherwise returns the first flagged entry's sourcePlayUrl, which may itself be null,
             * so the result is not guaranteed non-null. Example: covers [(isDefault 0, url a),
             * (isDefault 1, url b), (isDefault 1, url c)] give b; a list with only isDefault 0
             * entries gives "".
             */
            public String getDefaultCover() {
                // Guards only the list itself; an empty list skips the loop and falls through to
                // the empty-string return.
                if (getCoverList() != null) {
                    for (CoverListDTO coverListDTO : getCoverList()) {
                        // isDefault is an Integer, so every entry visited must be non-null, and a
                        // null isDefault is skipped. Any value other than 1 counts as not default.
                        if (Integer.valueOf(1).equals(coverListDTO.getIsDefault())) {
                            // First match wins: later entries flagged 1 are never looked at, and
                            // orderNum plays no part, only the list position.
                            return coverListDTO.getSourcePlayUrl();
                        }
                    }
                }
                // Reached for a null list, an empty list, or a list with no entry flagged 1.
                return "";
            }

            public List<CoverListDTO> getCoverList() {
                return coverList;
            }

            public void setCoverList(List<CoverListDTO> coverList) {
                this.coverList = coverList;
            }

            /**
             * Strips one trailing lowercase ".mp4". Examples: "clip.mp4" gives "clip"; "clip.MP4"
             * is returned unchanged because endsWith is case-sensitive; "a.mp4.mp4" gives "a.mp4";
             * ".mp4" gives "". A null name returns null and an empty name returns "".
             */
            public String getNameWithoutMP4() {
                // TextUtils.isEmpty is true for both null and "", so the endsWith call below never
                // runs on a null name.
                if (!TextUtils.isEmpty(getName())) {
                    if (getName().endsWith(".mp4")) {
                        // The 4 is the length of ".mp4"; substring(0, length - 4) drops exactly
                        // those characters, for example "news.mp4" of length 8 becomes
                        // substring(0, 4), "news".
                        return getName().substring(0, getName().length() - 4);
                    }
                }
                // Returns the raw name when it is null, empty or has no ".mp4" ending, so callers
                // can still receive null here.
                return getName();
            }

            /**
             * Returns the stored name with any extension intact; use getNameWithoutMP4 for the
             * trimmed form.
             */
            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public Integer getSourceFileType() {
                return sourceFileType;
            }

            public void setSourceFileType(Integer sourceFileType) {
                this.sourceFileType = sourceFileType;
            }

            /**
             * Returns the boxed value; unboxing it into an int or long throws NullPointerException
             * when it was never set.
             */
            public Integer getSourceFileSize() {
                return sourceFileSize;
            }

            public void setSourceFileSize(Integer sourceFileSize) {
                this.sourceFileSize = sourceFileSize;
            }

            public Integer getSourceFileDuration() {
                return sourceFileDuration;
            }

            public void setSourceFileDuration(Integer sourceFileDuration) {
                this.sourceFileDuration = sourceFileDuration;
            }

            public String getSourceFileUrl() {
                return sourceFileUrl;
            }

            public void setSourceFileUrl(String sourceFileUrl) {
                this.sourceFileUrl = sourceFileUrl;
            }

            public String getChunkMainId() {
                return chunkMainId;
            }

            public void setChunkMainId(String chunkMainId) {
                this.chunkMainId = chunkMainId;
            }

            public String getPublishFileBucket() {
                return publishFileBucket;
            }

            public void setPublishFileBucket(String publishFileBucket) {
                this.publishFileBucket = publishFileBucket;
            }

            public String getPublishFileKey() {
                return publishFileKey;
            }

            public void setPublishFileKey(String publishFileKey) {
                this.publishFileKey = publishFileKey;
            }

            public String getSourceFileMd5() {
                return sourceFileMd5;
            }

            public void setSourceFileMd5(String sourceFileMd5) {
                this.sourceFileMd5 = sourceFileMd5;
            }

            public String getReceiveFileMd5() {
                return receiveFileMd5;
            }

            public void setReceiveFileMd5(String receiveFileMd5) {
                this.receiveFileMd5 = receiveFileMd5;
            }

            public Integer getPriorityLevel() {
                return priorityLevel;
            }

            public void setPriorityLevel(Integer priorityLevel) {
                this.priorityLevel = priorityLevel;
            }

            public Integer getInjectionStatus() {
                return injectionStatus;
            }

            public void setInjectionStatus(Integer injectionStatus) {
                this.injectionStatus = injectionStatus;
            }

            public String getDistributeStatus() {
                return distributeStatus;
            }

            public void setDistributeStatus(String distributeStatus) {
                this.distributeStatus = distributeStatus;
            }

            public Integer getTranscodeTaskId() {
                return transcodeTaskId;
            }

            public void setTranscodeTaskId(Integer transcodeTaskId) {
                this.transcodeTaskId = transcodeTaskId;
            }

            public Integer getTranscodeStatus() {
                return transcodeStatus;
            }

            public void setTranscodeStatus(Integer transcodeStatus) {
                this.transcodeStatus = transcodeStatus;
            }

            public Integer getIsEnabled() {
                return isEnabled;
            }

            public void setIsEnabled(Integer isEnabled) {
                this.isEnabled = isEnabled;
            }

            public Integer getSourceResourceType() {
                return sourceResourceType;
            }

            public void setSourceResourceType(Integer sourceResourceType) {
                this.sourceResourceType = sourceResourceType;
            }

            public String getTemplateGroupId() {
                return templateGroupId;
            }

            public void setTemplateGroupId(String templateGroupId) {
                this.templateGroupId = templateGroupId;
            }

            public String getCallBackUrl() {
                return callBackUrl;
            }

            public void setCallBackUrl(String callBackUrl) {
                this.callBackUrl = callBackUrl;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public Integer getEncryptionType() {
                return encryptionType;
            }

            public void setEncryptionType(Integer encryptionType) {
                this.encryptionType = encryptionType;
            }

            public String getCustomerId() {
                return customerId;
            }

            public void setCustomerId(String customerId) {
                this.customerId = customerId;
            }

            public String getContentId() {
                return contentId;
            }

            public void setContentId(String contentId) {
                this.contentId = contentId;
            }

            public String getKeyContent() {
                return keyContent;
            }

            public void setKeyContent(String keyContent) {
                this.keyContent = keyContent;
            }

            public String getSourcePlayUrl() {
                return sourcePlayUrl;
            }

            public void setSourcePlayUrl(String sourcePlayUrl) {
                this.sourcePlayUrl = sourcePlayUrl;
            }

            public String getSourcePlayUrlForLan() {
                return sourcePlayUrlForLan;
            }

            public void setSourcePlayUrlForLan(String sourcePlayUrlForLan) {
                this.sourcePlayUrlForLan = sourcePlayUrlForLan;
            }

            public String getCdnPlayUrl() {
                return cdnPlayUrl;
            }

            public void setCdnPlayUrl(String cdnPlayUrl) {
                this.cdnPlayUrl = cdnPlayUrl;
            }

            public CdnPlayUrlsDTO getCdnPlayUrls() {
                return cdnPlayUrls;
            }

            public void setCdnPlayUrls(CdnPlayUrlsDTO cdnPlayUrls) {
                this.cdnPlayUrls = cdnPlayUrls;
            }

            public VideoCategoryInfoDTO getVideoCategoryInfo() {
                return videoCategoryInfo;
            }

            public void setVideoCategoryInfo(VideoCategoryInfoDTO videoCategoryInfo) {
                this.videoCategoryInfo = videoCategoryInfo;
            }

            public TemplateGroupInfoDTO getTemplateGroupInfo() {
                return templateGroupInfo;
            }

            public void setTemplateGroupInfo(TemplateGroupInfoDTO templateGroupInfo) {
                this.templateGroupInfo = templateGroupInfo;
            }

            public String getKeyWord() {
                return keyWord;
            }

            public void setKeyWord(String keyWord) {
                this.keyWord = keyWord;
            }

            public String getBeginDate() {
                return beginDate;
            }

            public void setBeginDate(String beginDate) {
                this.beginDate = beginDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Returns the stored list itself, so changes made through the result alter this row.
             */
            public List<TranscodeVideoListDTO> getTranscodeVideoList() {
                return transcodeVideoList;
            }

            public void setTranscodeVideoList(List<TranscodeVideoListDTO> transcodeVideoList) {
                this.transcodeVideoList = transcodeVideoList;
            }

            /**
             * Address holder for the row and, by name resolution, for each cover entry as well; it
             * carries only SOURCE.
             */
            public static class CdnPlayUrlsDTO {

                /**
                 * Upper-case field name with matching getSOURCE and setSOURCE accessors; the
                 * stored value is a plain string with no checks.
                 */
                private String SOURCE;

                public String getSOURCE() {
                    return SOURCE;
                }

                public void setSOURCE(String SOURCE) {
                    this.SOURCE = SOURCE;
                }
            }

            /**
             * A category record with its own id, name and timestamps; nothing here fills it from
             * categoryId or checks it against that field.
             */
            public static class VideoCategoryInfoDTO {

                /**
                 * Held as a plain string; this class does not use it for display or lookup.
                 */
                private String name;
                private String createUserId;
                private String id;
                private String createTime;
                private String updateTime;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCreateUserId() {
                    return createUserId;
                }

                public void setCreateUserId(String createUserId) {
                    this.createUserId = createUserId;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }
            }

            /**
             * A template-group record nested in the row, with the same timestamp fields as the
             * category record plus logo fields.
             */
            public static class TemplateGroupInfoDTO {

                private String name;
                private String createUserId;
                private String logoId;
                private String logo;
                /**
                 * Despite the name this is a single String, not a List; nothing here splits or
                 * parses it.
                 */
                private String templateList;
                private String id;
                private String createTime;
                private String updateTime;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCreateUserId() {
                    return createUserId;
                }

                public void setCreateUserId(String createUserId) {
                    this.createUserId = createUserId;
                }

                public String getLogoId() {
                    return logoId;
                }

                public void setLogoId(String logoId) {
                    this.logoId = logoId;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public String getTemplateList() {
                    return templateList;
                }

                public void setTemplateList(String templateList) {
                    this.templateList = templateList;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }
            }

            /**
             * One transcoded output of the video, with its own storage location, encryption fields
             * and play addresses.
             */
            public static class TranscodeVideoListDTO {

                private String id;
                private String videoId;
                /**
                 * Boxed Integer whose values are not interpreted in this class; it may be null.
                 */
                private Integer outputType;
                private String outputFileBucket;
                private String outputFileKey;
                /**
                 * Kept as an opaque string; no method reads its contents.
                 */
                private String templateInfo;
                private Integer encryptionType;
                private String customerId;
                private String contentId;
                private String keyContent;
                /**
                 * keyResourceId and keyUrl are stored as given; nothing here fetches or validates
                 * them.
                 */
                private String keyResourceId;
                private String keyUrl;
                private String fileMd5;
                private String sourcePlayUrl;
                private String cdnPlayUrl;
                /**
                 * Inside this class the simple name CdnPlayUrlsDTO resolves to the nested class
                 * declared below, which has KS and SOURCE, shadowing RowsDTO.CdnPlayUrlsDTO.
                 */
                private CdnPlayUrlsDTO cdnPlayUrls;
                private String createTime;
                private String updateTime;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getVideoId() {
                    return videoId;
                }

                public void setVideoId(String videoId) {
                    this.videoId = videoId;
                }

                public Integer getOutputType() {
                    return outputType;
                }

                public void setOutputType(Integer outputType) {
                    this.outputType = outputType;
                }

                public String getOutputFileBucket() {
                    return outputFileBucket;
                }

                public void setOutputFileBucket(String outputFileBucket) {
                    this.outputFileBucket = outputFileBucket;
                }

                public String getOutputFileKey() {
                    return outputFileKey;
                }

                public void setOutputFileKey(String outputFileKey) {
                    this.outputFileKey = outputFileKey;
                }

                public String getTemplateInfo() {
                    return templateInfo;
                }

                public void setTemplateInfo(String templateInfo) {
                    this.templateInfo = templateInfo;
                }

                public Integer getEncryptionType() {
                    return encryptionType;
                }

                public void setEncryptionType(Integer encryptionType) {
                    this.encryptionType = encryptionType;
                }

                public String getCustomerId() {
                    return customerId;
                }

                public void setCustomerId(String customerId) {
                    this.customerId = customerId;
                }

                public String getContentId() {
                    return contentId;
                }

                public void setContentId(String contentId) {
                    this.contentId = contentId;
                }

                public String getKeyContent() {
                    return keyContent;
                }

                public void setKeyContent(String keyContent) {
                    this.keyContent = keyContent;
                }

                public String getKeyResourceId() {
                    return keyResourceId;
                }

                public void setKeyResourceId(String keyResourceId) {
                    this.keyResourceId = keyResourceId;
                }

                public String getKeyUrl() {
                    return keyUrl;
                }

                public void setKeyUrl(String keyUrl) {
                    this.keyUrl = keyUrl;
                }

                public String getFileMd5() {
                    return fileMd5;
                }

                public void setFileMd5(String fileMd5) {
                    this.fileMd5 = fileMd5;
                }

                public String getSourcePlayUrl() {
                    return sourcePlayUrl;
                }

                public void setSourcePlayUrl(String sourcePlayUrl) {
                    this.sourcePlayUrl = sourcePlayUrl;
                }

                public String getCdnPlayUrl() {
                    return cdnPlayUrl;
                }

                public void setCdnPlayUrl(String cdnPlayUrl) {
                    this.cdnPlayUrl = cdnPlayUrl;
                }

                public CdnPlayUrlsDTO getCdnPlayUrls() {
                    return cdnPlayUrls;
                }

                public void setCdnPlayUrls(CdnPlayUrlsDTO cdnPlayUrls) {
                    this.cdnPlayUrls = cdnPlayUrls;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                /**
                 * Shadows RowsDTO.CdnPlayUrlsDTO only within TranscodeVideoListDTO; code outside
                 * must write TranscodeVideoListDTO.CdnPlayUrlsDTO to reach this two-field variant.
                 */
                public static class CdnPlayUrlsDTO {

                    /**
                     * KS and SOURCE are independent strings; either can be null while the other is
                     * set.
                     */
                    private String KS;
                    private String SOURCE;

                    public String getKS() {
                        return KS;
                    }

                    public void setKS(String KS) {
                        this.KS = KS;
                    }

                    public String getSOURCE() {
                        return SOURCE;
                    }

                    public void setSOURCE(String SOURCE) {
                        this.SOURCE = SOURCE;
                    }
                }
            }

            /**
             * One cover image entry. getDefaultCover visits these in list order and reads only
             * isDefault and sourcePlayUrl from each.
             */
            public static class CoverListDTO {

                private String id;
                private String videoId;
                private String bucket;
                private String key;
                /**
                 * Not consulted by getDefaultCover, so a list whose order disagrees with orderNum
                 * still resolves by position.
                 */
                private Integer orderNum;
                /**
                 * Read by getDefaultCover, which treats a null here as not default and skips that
                 * entry.
                 */
                private Integer isDefault;
                private String sourcePlayUrl;
                private String cdnPlayUrl;
                /**
                 * Resolves to RowsDTO.CdnPlayUrlsDTO with only SOURCE, because the two-field
                 * variant is scoped inside TranscodeVideoListDTO and is not visible here.
                 */
                private CdnPlayUrlsDTO cdnPlayUrls;
                private String createTime;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getVideoId() {
                    return videoId;
                }

                public void setVideoId(String videoId) {
                    this.videoId = videoId;
                }

                public String getBucket() {
                    return bucket;
                }

                public void setBucket(String bucket) {
                    this.bucket = bucket;
                }

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public Integer getOrderNum() {
                    return orderNum;
                }

                public void setOrderNum(Integer orderNum) {
                    this.orderNum = orderNum;
                }

                /**
                 * Returns the boxed value; a caller writing getIsDefault() == 1 unboxes it and
                 * throws NullPointerException when the field is null.
                 */
                public Integer getIsDefault() {
                    return isDefault;
                }

                public void setIsDefault(Integer isDefault) {
                    this.isDefault = isDefault;
                }

                /**
                 * The value getDefaultCover returns for the first entry flagged 1; a null here
                 * becomes a null result from that method.
                 */
                public String getSourcePlayUrl() {
                    return sourcePlayUrl;
                }

                public void setSourcePlayUrl(String sourcePlayUrl) {
                    this.sourcePlayUrl = sourcePlayUrl;
                }

                public String getCdnPlayUrl() {
                    return cdnPlayUrl;
                }

                public void setCdnPlayUrl(String cdnPlayUrl) {
                    this.cdnPlayUrl = cdnPlayUrl;
                }

                public CdnPlayUrlsDTO getCdnPlayUrls() {
                    return cdnPlayUrls;
                }

                public void setCdnPlayUrls(CdnPlayUrlsDTO cdnPlayUrls) {
                    this.cdnPlayUrls = cdnPlayUrls;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }
            }
        }
    }
}
