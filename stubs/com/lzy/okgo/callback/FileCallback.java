// Stands in for OkGo's FileCallback: saves the response body to a file and reports download progress.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    /** Saves into the external storage "download" folder under the URL's last path segment. */
    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        File dir = destFileDir != null ? new File(destFileDir)
                : new File(Environment.getExternalStorageDirectory(), "download");
        List<String> segments = response.request().url().pathSegments();
        // With no name given, the name comes only from the URL's last path segment, unlike OkGo,
        // which first looks for a file name in the Content-Disposition header.
        String name = destFileName != null ? destFileName : segments.get(segments.size() - 1);
        if (name.isEmpty()) name = "download";
        dir.mkdirs();
        File file = new File(dir, name);
        Handler main = new Handler(Looper.getMainLooper());
        ResponseBody body = response.body();
        long total = body.contentLength();
        long start = System.currentTimeMillis();
        long current = 0;
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= 100 || current == total) {
                    lastReport = now;
                    postProgress(main, current, total, start, now);
                }
            }
        }
        if (current != total) postProgress(main, current, current, start, System.currentTimeMillis());
        return file;
    }

    private void postProgress(Handler main, final long current, final long total, long start, long now) {
        final float progress = total > 0 ? current / (float) total : 0f;
        final long speed = current * 1000 / Math.max(1, now - start);
        main.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, total, progress, speed);
            }
        });
    }
}
