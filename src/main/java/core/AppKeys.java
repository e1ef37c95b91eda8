/*
 * Preference key names kept in one place; PrivacyDialog stores its agreement flag through SpStore
 * under AGREE_PRIVACY. Changing a key used for stored data leaves values saved under the old name
 * unread.
 */
package core;

public class AppKeys {
    public static final String AGREE_PRIVACY = "agree_privacy";
    public static final String OPEN_NUMBER = "open_number";
    public static final String P2P_CONFIG = "p2p_config";
    public static final String TOKEN = "token";
    public static final String USER_ID = "user_id";
    public static final String CLOUD_SHARE = "cloud_share";
    public static final String HOST_MAIN = "host_main";
    public static final String HOST_MAIN_BACKUP = "host_main_backup";
    public static final String FREE_LIST_KEY = "free_list";
    public static final String FREE_START_KEY = "free_start";
    public static final String FREE_END_KEY = "free_end";
}
