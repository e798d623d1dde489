package in.fensaro.teamtask;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "in.fensaro.teamtask";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 26;
    public static final String VERSION_NAME = "1.2.7";
}
