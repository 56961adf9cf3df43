package com.talratix.ytnews.entity;

import java.io.Serializable;
import java.util.List;

public class MsQuestionDetail implements Serializable {

    private int id;
    private String acode;
    private String eval;
    private List<MoreBean> more;

    public int getId() {
        return id;
    }

    public String getAcode() {
        return acode;
    }

    public String getEval() {
        return eval;
    }

    public void setEval(String eval) {
        this.eval = eval;
    }

    public List<MoreBean> getMore() {
        return more;
    }

    public static class AnswerBean implements Serializable {
    }

    public static class FilesBean implements Serializable {

        private String file;

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }
    }

    public static class MoreBean implements Serializable {

        private String title;
        private String add_time;
        private String answer;
        private String content;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
