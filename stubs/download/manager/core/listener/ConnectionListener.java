package download.manager.core.listener;

/**
 * Stand-in for the download manager library: told of connection changes. The app's listener
 * handles no event.
 */
public interface ConnectionListener {
}
