package download.manager.core;

import download.manager.core.listener.DownloadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the download manager library: keeps the settings and the listeners. Nothing in
 * the app starts a download, so no listener is ever called.
 */
public final class Downloader {
    private static DownloadConfig config;
    private static final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    private Downloader() {
    }

    public static void init(DownloadConfig downloadConfig) {
        config = downloadConfig;
    }

    public static void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }
}
