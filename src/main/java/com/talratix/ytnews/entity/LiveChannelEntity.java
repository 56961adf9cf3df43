package com.talratix.ytnews.entity;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Transient;

@Entity
public class LiveChannelEntity implements Serializable {
    private String id;
    private String name;
    private int audio_only;
    private String live_source;
    @Transient
    private boolean selected;

    @Generated
    public LiveChannelEntity(String id, String name, int audio_only, String live_source) {
        this.id = id;
        this.name = name;
        this.audio_only = audio_only;
        this.live_source = live_source;
    }

    @Generated
    public LiveChannelEntity() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAudio_only() {
        return this.audio_only;
    }

    public void setAudio_only(int audio_only) {
        this.audio_only = audio_only;
    }

    public String getLive_source() {
        return this.live_source;
    }

    public void setLive_source(String live_source) {
        this.live_source = live_source;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
