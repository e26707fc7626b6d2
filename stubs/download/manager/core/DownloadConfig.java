package download.manager.core;

import android.content.Context;

/**
 * Stand-in for the download manager library: the downloader's settings, made by its Builder.
 */
public final class DownloadConfig {
    final String downloadDir;
    final int threadCount;
    final int retryCount;
    final boolean debug;
    final int timeout;

    private DownloadConfig(Builder builder) {
        downloadDir = builder.downloadDir;
        threadCount = builder.threadCount;
        retryCount = builder.retryCount;
        debug = builder.debug;
        timeout = builder.timeout;
    }

    public static final class Builder {
        final Context context;
        String downloadDir;
        int threadCount = 1;
        int retryCount;
        boolean debug;
        int timeout;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDownloadDir(String downloadDir) {
            this.downloadDir = downloadDir;
            return this;
        }

        public Builder setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
