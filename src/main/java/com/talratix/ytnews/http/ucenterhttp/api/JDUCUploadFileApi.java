/*
 * Describes the file upload request. setFile stores the File, getType switches the body to form
 * type so EasyHttp can send it as a file part, and getApi gives the doUploadFile path.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.model.BodyType;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

import java.io.File;

/**
 * @Description: 文件上传的请求
 */
public class JDUCUploadFileApi extends JDUCRequestServer implements IRequestApi {
    private File file;

    public JDUCUploadFileApi setFile(File file) {
        this.file = file;
        return this;
    }

    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }

    @Override
    public String getApi() {
        return "doUploadFile";
    }
}
