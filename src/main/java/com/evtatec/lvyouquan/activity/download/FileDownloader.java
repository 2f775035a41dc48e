/*
 * Downloads a URL into a local file on a worker thread after asking for storage write permission.
 * It reports start, whole-percent progress, success with the file path, or failure through
 * optional listeners. The worker does not call listeners itself: it posts coded messages to a
 * Handler, which gets the downloader through a weak reference and dispatches on the thread whose
 * Looper the Handler was bound to at construction. Instances must therefore be built on a thread
 * with a Looper, normally the main thread. Listeners are read as each message is handled, so they
 * belong in place before download is called.
 */
package com.evtatec.lvyouquan.activity.download;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloader {

    // Message codes: 0 start, 1 progress, 2 success, -1 error
    private static class DownloadHandler extends Handler {
        /**
         * Weak, so a queued message does not keep the downloader alive; once the downloader is
         * collected, pending messages are dropped.
         */
        private WeakReference<FileDownloader> downloaderRef;

        public DownloadHandler(FileDownloader downloader) {
            downloaderRef = new WeakReference<FileDownloader>(downloader);
        }

        @Override
        public void handleMessage(Message msg) {
            if (downloaderRef != null) {
                FileDownloader downloader = downloaderRef.get();
                if (downloader == null) {
                    return;
                }
                switch (msg.what) {
                    case 0:
                        if (downloader.startListener != null) {
                            downloader.startListener.onStart(downloader);
                        }
                        break;
                    case 1:
                        if (downloader.progressListener != null) {
                            downloader.progressListener.onProgress(downloader, msg.arg1);
                        }
                        break;
                    case -1:
                        if (downloader.errorListener != null) {
                            // Every error message carries an Exception in obj, from both the
                            // worker's catch and the permission-denied branch, so this cast holds.
                            downloader.errorListener.onError(downloader, (Exception) msg.obj);
                        }
                        break;
                    case 2:
                        if (downloader.successListener != null) {
                            downloader.successListener.onSuccess(downloader, msg.obj);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the constructing thread's
     * Looper, and that thread receives every listener call.
     */
    DownloadHandler handler = new DownloadHandler(this);

    private void downloadFile(final String url, final String filePath) {
        new Thread(new Runnable() {
            public void run() {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    notifyStart(0);
                    URL myFileUrl = new URL(url);
                    URLConnection conn = myFileUrl.openConnection();
                    // Asking for an uncompressed body keeps getContentLength equal to the bytes
                    // actually read, which the percent math and the short-read check depend on.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    inputStream = conn.getInputStream();

                    int totalSize = conn.getContentLength();
                    int progress = 0;
                    int progressPast = 0;

                    File file = new File(filePath);

                    if (file.exists()) {
                        file.delete();
                    }
                    // The old file is removed and a new empty one created, so append mode below
                    // still writes from the start.
                    file.createNewFile();
                    fileOutputStream = new FileOutputStream(filePath, true);

                    byte[] cache = new byte[1024];
                    int len = 0;

                    while (totalSize < 0 || progress < totalSize) {
                        len = inputStream.read(cache);
                        if (len > -1) {
                            fileOutputStream.write(cache, 0, len);
                            progress += len;
                            // Multiplies in long to avoid overflow: 30,000,000 bytes times 100
                            // exceeds the int range. With an unknown length totalSize is -1, the
                            // percent comes out negative and never passes progressPast, so no
                            // progress is reported.
                            int percent = (int) ((long) progress * 100 / totalSize);
                            // Only whole-percent increases are posted. With totalSize 204800, one
                            // percent is 2048 bytes, so with 1024-byte reads about every second
                            // read posts.
                            if (percent > progressPast) {
                                notifyProgress(1, percent, progress);
                                progressPast = percent;
                            }
                        } else if (totalSize < 0) {
                            break;
                        } else {
                            // A known length that ends early counts as failure and goes to the
                            // error message.
                            throw new IOException("Connection closed before all bytes were received");
                        }
                    }

                    // Closed before success is posted so the file is fully written when listeners
                    // get the path. The finally block closes both streams again, and closeQuietly
                    // discards any error from that.
                    inputStream.close();
                    fileOutputStream.close();
                    notifyResult(2, filePath);

                } catch (Exception e) {
                    notifyResult(-1, e);
                    Log.e("MyError", e.toString());
                } finally {
                    closeQuietly(inputStream);
                    closeQuietly(fileOutputStream);
                }
            }
        }).start();
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }


    private void notifyStart(int what) {
        Message m = handler.obtainMessage(what);
        handler.sendMessage(m);
    }


    private void notifyProgress(int what, int percent, int byteCount) {
        // The byte count goes in arg2, but the handler passes on only arg1, the percent.
        Message m = handler.obtainMessage(what, percent, byteCount);
        handler.sendMessage(m);
    }


    private void notifyResult(int what, Object obj) {
        Message m = handler.obtainMessage(what, obj);
        handler.sendMessage(m);
    }

    private void notifyErrorDelayed(int what, Object obj, long delay) {
        Message m = handler.obtainMessage(what, obj);
        handler.sendMessageDelayed(m, delay);
    }

    /**
     * 下载文件
     *
     * @param url      下载路径
     * @param filePath 本地路径
     */
    public void download(final Activity activity, final String url, final String filePath) {
        // Each call makes a new permission request for the given activity and handles the result
        // on the main thread. The download starts only when write access is granted.
        new RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            downloadFile(url, filePath);
                        } else {
                            LogUtil2.log("缺少存储权限");
                            ToastUtil.showTransientToast(activity, "请授予存储权限", Toast.LENGTH_SHORT);
                            // A denial still reaches the error listener, posted after 1000 ms
                            // instead of immediately.
                            notifyErrorDelayed(-1, new Exception("缺少存储权限"), 1000);
                        }
                    }
                });

    }

    public interface StartListener {
        void onStart(FileDownloader fileDownloader);
    }

    private StartListener startListener;

    public interface SuccessListener {
        void onSuccess(FileDownloader fileDownloader, Object obj);
    }

    private SuccessListener successListener;

    public interface ErrorListener {
        void onError(FileDownloader fileDownloader, Exception e);
    }

    private ErrorListener errorListener;

    public interface ProgressListener {
        void onProgress(FileDownloader fileDownloader, int progress);
    }

    private ProgressListener progressListener;

    public void setSuccessListener(SuccessListener successListener) {
        this.successListener = successListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
