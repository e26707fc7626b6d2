package download.manager.core.listener;

/**
 * Stand-in for the download manager library: told of a download's progress. The app's listener
 * handles no event, and no download is ever started.
 */
public interface DownloadListener {
}
