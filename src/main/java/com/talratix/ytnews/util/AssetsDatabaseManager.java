/*
 * Copies SQLite database files into the app's database directory, either from bundled assets or
 * from a file path, and downloads a database archive to storage on a background thread. One shared
 * instance keeps the Context used to open assets, and every target path is resolved through
 * AppApplication.getDatabasePath. The path-based copies write to a "_new" file first and only hand
 * it to changeFileName, which moves it onto the live name, after the copy has finished without an
 * exception. The download reports back through a Handler: what 1 carries the Bean on success, and
 * what 0 means failure.
 */
package com.talratix.ytnews.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.talratix.ytnews.app.AppApplication;
import com.talratix.ytnews.http.bushttp.api.YTBusDBVersionApi;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * SqliteAssetsDatabase核心类<br>
 * 1,放在Assets目录下的数据库。<br>
 * 2,从服务器下载的数据库<br>
 * 3,从SD卡更新的数据库
 */
public class AssetsDatabaseManager {

    private Context mContext = null;

    private AssetsDatabaseManager(Context context) {
        mContext = context;
    }

    private static AssetsDatabaseManager mInstance;

    /**
     * The first caller's Context is kept in the static instance, and the contexts passed on later
     * calls are ignored. Because assets are opened through this Context, the first call decides
     * which Context the asset copies use.
     */
    public static AssetsDatabaseManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AssetsDatabaseManager(context);
        }
        return mInstance;
    }

    /**
     * AC公交车辆数据库
     *
     * @return
     */
    public boolean existAcCarsDB() {
        // Only checks that the file exists. It does not check whether the file opens or holds a
        // valid database.
        File df = AppApplication.getInstance().getDatabasePath("ytcx_ac_cars.db");
        if (df.exists()) {//存在
            return true;
        }
        return false;
    }

    /**
     * 公交数据库
     *
     * @return
     */
    public boolean existDB() {
        File df = AppApplication.getInstance().getDatabasePath("ytcx.db");//道路数据库
        if (df.exists()) {//存在
            return true;
        }
        return false;
    }

    /**
     * 将Assets中的数据库文件复制到数据库目录中
     *
     * @param assets_db_name
     * @return
     */
    public boolean copyAssetsToFilesystem(String assets_db_name) {
        // The target file has the same name as the asset. The existing file is deleted before
        // copying starts, so if the copy fails, the old database is already gone and an empty or
        // partial file may be left behind.
        String dbPaths = AppApplication.getInstance().getDatabasePath(assets_db_name).getParentFile().toString();
        File dbp = AppApplication.getInstance().getDatabasePath(assets_db_name);
        if (dbp.exists()) {
            dbp.delete();
        }
        File dbpn = new File(dbPaths);
        if (!dbpn.exists()) {
            dbpn.mkdirs();
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            //保证旧的数据库被删除了
            dbp.createNewFile();
            is = this.mContext.getAssets().open(assets_db_name);
            os = new FileOutputStream(dbp);
            byte[] buffer = new byte[1024];
            int length = 0;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            is.close();
            os.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 将SD卡中的数据库文件复制到内存
     *
     * @param sdcard_db_file
     * @return
     */
    public boolean copySDCardDBToFilesystem(String sdcard_db_file) {
        // The parent directory comes from ytcx.db, but the copy is written to ytcx_new.db in that
        // same directory. Only after a full copy is ytcx_new.db renamed onto ytcx.db. A failed
        // copy leaves the current ytcx.db untouched.
        String dbPaths = AppApplication.getInstance().getDatabasePath("ytcx.db").getParentFile().toString();
        File dbp = AppApplication.getInstance().getDatabasePath("ytcx_new.db");
        if (dbp.exists()) {
            dbp.delete();
        }
        File dbpn = new File(dbPaths);
        if (!dbpn.exists()) {
            dbpn.mkdirs();
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            //保证旧的数据库被删除了
            dbp.createNewFile();
            is = new FileInputStream(sdcard_db_file);
            os = new FileOutputStream(dbp);
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            // The streams are closed before the rename so the whole file is written first. The
            // finally block closes them again through close(), which skips nulls and only prints
            // failures.
            is.close();
            os.close();
            //更改备份库的文件名为ytcx.db
            changeFileName("ytcx.db", "ytcx_new.db");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(is);
            close(os);
        }
    }

    /**
     * AC将Assets中的数据库文件复制到数据库目录中
     *
     * @param assets_db_name
     * @return
     */
    public boolean copyAcCarsAssetsToFilesystem(String assets_db_name) {
        // The asset to read comes from the parameter, but the destination is always
        // ytcx_ac_cars.db, whatever asset name is passed in.
        String dbPaths = AppApplication.getInstance().getDatabasePath("ytcx_ac_cars.db").getParentFile().toString();
        File dbp = AppApplication.getInstance().getDatabasePath("ytcx_ac_cars.db");
        if (dbp.exists()) {
            dbp.delete();
        }
        File dbpn = new File(dbPaths);
        if (!dbpn.exists()) {
            dbpn.mkdirs();
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            //保证旧的数据库被删除了
            dbp.createNewFile();
            is = this.mContext.getAssets().open(assets_db_name);
            os = new FileOutputStream(dbp);
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            is.close();
            os.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        return false;
    }

    /**
     * AC将SD卡中的数据库文件复制到内存
     *
     * @param sdcard_db_file
     * @return
     */
    public boolean copyAcCarsSDCardDBToFilesystem(String sdcard_db_file) {
        String dbPaths = AppApplication.getInstance().getDatabasePath("ytcx_ac_cars.db").getParentFile().toString();
        // Follows the same staging pattern as copySDCardDBToFilesystem: write ytcx_ac_cars_new.db,
        // then move it onto ytcx_ac_cars.db only after the copy succeeds.
        File dbp = AppApplication.getInstance().getDatabasePath("ytcx_ac_cars_new.db");
        if (dbp.exists()) {
            dbp.delete();
        }
        File dbpn = new File(dbPaths);
        if (!dbpn.exists()) {
            dbpn.mkdirs();
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            //保证旧的数据库被删除了
            dbp.createNewFile();
            is = new FileInputStream(sdcard_db_file);
            os = new FileOutputStream(dbp);
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            is.close();
            os.close();
            //更改备份库的文件名为ytcx_ac_cars.db
            changeFileName("ytcx_ac_cars.db", "ytcx_ac_cars_new.db");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(is);
            close(os);
        }
    }

    /**
     * Closes a stream that may be null or already closed. A failure is only printed.
     */
    private static void close(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更改文件的名字
     *
     * @param old
     * @param change
     */
    public void changeFileName(String old, String change) {
        // old is the final name and change is the staged file that gets moved onto it. The target
        // is deleted first, so callers must make sure the staged file exists, or the target is
        // lost with nothing to replace it.
        File df = AppApplication.getInstance().getDatabasePath(old);
        File dfn = AppApplication.getInstance().getDatabasePath(change);
        if (df.exists()) {
            df.delete();
        }
        dfn.renameTo(df);
    }

    /**
     * 下载数据库文件
     *
     * @param dbConfigEntity
     * @param handler
     */
    public void downloadDBFile(final YTBusDBVersionApi.Bean dbConfigEntity, final Handler handler) {
        // The work runs on a new thread, so the Handler gets its messages on its own looper. The
        // archive always goes to db.zip under the storage path, and any earlier copy is deleted
        // first. It is not unpacked here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = AppApplication.getStrogePath();
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String filepath = path + File.separator + "db.zip";
                File f = new File(filepath);
                if (f.exists()) {
                    f.delete();
                }
                InputStream is = null;
                OutputStream os = null;
                try {
                    URL url = new URL(dbConfigEntity.getDbPath());
                    URLConnection con = url.openConnection();
                    // Connect timeout is 5 s and read timeout is 10 s. A stalled transfer throws
                    // and is reported as failure.
                    con.setConnectTimeout(5 * 1000);
                    con.setReadTimeout(10 * 1000);
                    // Printed only. It is -1 when the server sends no length, and it is not used
                    // to check the download.
                    int len = con.getContentLength();
                    System.out.println("长度 :" + len);
                    is = con.getInputStream();
                    byte[] bs = new byte[1024];
                    int readLength = 0;
                    os = new FileOutputStream(f);
                    while ((readLength = is.read(bs)) != -1) {
                        os.write(bs, 0, readLength);
                    }
                    // The streams are closed before the message is sent, so the receiver sees a
                    // complete file.
                    os.close();
                    is.close();
                    //下载文件完成,
                    Message msg = handler.obtainMessage(1);
                    msg.obj = dbConfigEntity;
                    msg.sendToTarget();
                } catch (Exception e) {
                    // Any failure, including a malformed URL from getDbPath, sends an empty
                    // message with what 0. The Bean is not attached.
                    handler.sendEmptyMessage(0);
                    e.printStackTrace();
                    close(is);
                    close(os);
                }
            }
        }).start();
    }


}
