/*
 * Channel listing with a name, an audio_only int flag and a list of program entries. Each entry
 * has a name, a logo and two channel identifiers, one a string and one an int.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;
import java.util.List;

public class TvChannel implements Serializable {

    /**
     * An int flag rather than a boolean; this class does not interpret its values.
     */
    private int audio_only;
    private String channel_name;
    private List<ProgramBean> program;

    public int getAudio_only() {
        return audio_only;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public List<ProgramBean> getProgram() {
        return program;
    }

    /**
     * Program entry in which north_channelid (a String) and channel_id (an int) are separate
     * fields that nothing here links.
     */
    public static class ProgramBean implements Serializable {

        private String program_name;
        private String logo;
        private String north_channelid;
        private int channel_id;

        public String getProgram_name() {
            return program_name;
        }

        public String getLogo() {
            return logo;
        }

        public String getNorth_channelid() {
            return north_channelid;
        }

        public int getChannel_id() {
            return channel_id;
        }
    }
}
