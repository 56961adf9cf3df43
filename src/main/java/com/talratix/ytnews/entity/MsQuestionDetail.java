/*
 * Full record of one question: its title, content, add time, department, member, real and province
 * names, the answers given, attached files, and further entries in more. Only eval and evalremark
 * can be changed after loading; every other field is read through getters. AnswerBean and
 * FilesBean are used both at the top level and inside each MoreBean, so a MoreBean carries its own
 * answer and file lists of the same shape.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;
import java.util.List;

public class MsQuestionDetail implements Serializable {

    private String id;
    private String acode;
    private String title;
    private String content;
    /**
     * Held as a long number, unlike the string times in other entities; this class applies no unit
     * or format to it.
     */
    private long add_time;
    /**
     * This list, like files and more, is null until filled, so callers must handle a missing list.
     */
    private List<AnswerBean> answer;
    private String departname;
    private String membername;
    private String realname;
    private String province_name;
    private String did;
    private String mid;
    private int needreply;
    /**
     * eval and evalremark are the only fields of the outer record with setters, so they can be
     * updated on the object in place.
     */
    private int eval;
    private String evalremark;
    private List<FilesBean> files;
    private List<MoreBean> more;

    public String getId() {
        return id;
    }

    public String getAcode() {
        return acode;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getAdd_time() {
        return add_time;
    }

    public List<AnswerBean> getAnswer() {
        return answer;
    }

    public String getDepartname() {
        return departname;
    }

    public String getMembername() {
        return membername;
    }

    public String getRealname() {
        return realname;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getDid() {
        return did;
    }

    public String getMid() {
        return mid;
    }

    public int getNeedreply() {
        return needreply;
    }

    public int getEval() {
        return eval;
    }

    public void setEval(int eval) {
        this.eval = eval;
    }

    public String getEvalremark() {
        return evalremark;
    }

    public void setEvalremark(String evalremark) {
        this.evalremark = evalremark;
    }

    public List<FilesBean> getFiles() {
        return files;
    }

    public List<MoreBean> getMore() {
        return more;
    }

    /**
     * One answer, made of a department name, content, a picture and an answer time held as a long;
     * all four fields are read-only.
     */
    public static class AnswerBean implements Serializable {

        private String departname;
        private String content;

        public String getDepartname() {
            return departname;
        }

        public String getContent() {
            return content;
        }

        private String pic;

        public String getPic() {
            return pic;
        }
        private long answer_time;

        public long getAnswer_time() {
            return answer_time;
        }
    }

    /**
     * Wraps one file string; unlike the other nested types' outer fields, the setter lets an entry
     * be built or changed in code.
     */
    public static class FilesBean implements Serializable {

        private String file;

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }
    }

    /**
     * Entry of the more list that repeats a subset of the outer question's fields with the same
     * names and types. Every field has a setter, but departname, membername and did have no getter
     * here, so values set for them cannot be read back through this class.
     */
    public static class MoreBean implements Serializable {

        private String id;
        private String acode;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAcode() {
            return acode;
        }

        public void setAcode(String acode) {
            this.acode = acode;
        }

        public String getTitle() {
            return title;
        }

        public long getAdd_time() {
            return add_time;
        }

        public List<AnswerBean> getAnswer() {
            return answer;
        }

        public String getContent() {
            return content;
        }

        public String getRealname() {
            return realname;
        }

        public String getProvince_name() {
            return province_name;
        }

        public List<FilesBean> getFiles() {
            return files;
        }

        private String title;
        private long add_time;
        private List<AnswerBean> answer;
        private String content;
        private String departname;
        private String membername;
        private String realname;
        private String province_name;
        private String did;
        private List<FilesBean> files;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public void setAnswer(List<AnswerBean> answer) {
            this.answer = answer;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDepartname(String departname) {
            this.departname = departname;
        }

        public void setMembername(String membername) {
            this.membername = membername;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setFiles(List<FilesBean> files) {
            this.files = files;
        }
    }
}
