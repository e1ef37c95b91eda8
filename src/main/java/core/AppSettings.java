package core;

/**
 * Build settings. The API host is read from the "app.host" system property on each call so a run
 * can point the app at another server.
 */
public final class AppSettings {

    public static final AppSettings INSTANCE = new AppSettings();

    public final String selfSdkId = "1";
    public final String moqiSdkId = "2";
    public final String sxwlSdkId = "3";

    public String getApiHost() {
        return System.getProperty("app.host", "http://127.0.0.1:8080/");
    }

    public String getCloudDomainUrl() {
        return System.getProperty("app.cloud", getApiHost() + "cloud.txt");
    }

    public String getProtocolUrl() {
        return getApiHost() + "page/protocol.html";
    }

    public String getPrivacyUrl() {
        return getApiHost() + "page/privacy.html";
    }
}
