/*
 * Requests the favorite status, like status and comment count for one target id, from the same
 * endpoint as the target info request, and declares the nested Bean whose fields match the reply's
 * keys by name.
 */
package com.talratix.ytnews.http.jdcommenthttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdcommenthttp.server.JDCommentRequestServer;

public class JDCommentTargetInteractionInfoApi extends JDCommentRequestServer implements IRequestApi {

    public JDCommentTargetInteractionInfoApi setTargetId(String target_id) {
        this.target_id = target_id;
        return this;
    }

    @Override
    public String getApi() {
        return "interact/getTargetInteractionInfo";
    }

    private String target_id;


    /**
     * 基本数据类
     */
    public static final class Bean {

        /**
         * Named in snake_case so that the field names match the reply's keys directly; renaming
         * them would stop these values from being filled unless the parser is told the new names.
         */
        private boolean favorite_status;

        private boolean likes_status;

        /**
         * Stays zero when the reply omits this key.
         */
        private int comments_nums;

        public boolean isFavorite_status() {
            return favorite_status;
        }

        public boolean isLikes_status() {
            return likes_status;
        }

        public int getComments_nums() {
            return comments_nums;
        }

        public void setFavorite_status(boolean favorite_status) {
            this.favorite_status = favorite_status;
        }

        public void setLikes_status(boolean likes_status) {
            this.likes_status = likes_status;
        }

        public void setComments_nums(int comments_nums) {
            this.comments_nums = comments_nums;
        }
    }
}
