// Stand-in for Luban (top.zibin.luban.Luban): compresses pictures with Android's own Bitmap APIs off the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    /** Longest side of a compressed picture, in pixels. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private String targetDir;
        private CompressionPredicate predicate;
        private OnRenameListener renameListener;
        private OnCompressListener compressListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setRenameListener(OnRenameListener renameListener) {
            this.renameListener = renameListener;
            return this;
        }

        public Builder setCompressListener(OnCompressListener compressListener) {
            this.compressListener = compressListener;
            return this;
        }

        /** Compresses each loaded picture on a worker thread; the listener hears on the main thread. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            for (final String path : paths) {
                // This stub starts one thread per picture, so with several pictures the listener's
                // calls can arrive in any order; Luban runs the pictures one after another.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (compressListener != null) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    compressListener.onStart();
                                }
                            });
                        }
                        try {
                            // Every picture that passes the filter is recompressed, because this
                            // stub has no ignoreBy size threshold like Luban's.
                            final File result = predicate == null || predicate.apply(path) ? compress(path) : new File(path);
                            if (compressListener != null) {
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        compressListener.onSuccess(result);
                                    }
                                });
                            }
                        } catch (final IOException e) {
                            if (compressListener != null) {
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        compressListener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                }).start();
            }
        }

        private File compress(String path) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int side = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // This stub sizes pictures by halving instead of using Luban's own sizing rules, for
            // example: a longest side of 5000 gives 5000/2 = 2500 ≥ 1280, so the sample size
            // becomes 2, and 5000/4 = 1250 < 1280 stops the loop, so the decoded longest side is
            // 2500.
            while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("not a picture: " + path);
            }
            File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            dir.mkdirs();
            String name = renameListener != null ? renameListener.rename(path) : null;
            File out = new File(dir, name == null || name.isEmpty() ? System.currentTimeMillis() + ".jpg" : name);
            OutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            } finally {
                stream.close();
                bitmap.recycle();
            }
            return out;
        }
    }
}
