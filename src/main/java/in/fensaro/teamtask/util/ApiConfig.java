/*
 * Builds the server URLs the client uses from one base address. Each API endpoint is the API root
 * followed by a fixed name, computed once when the class loads, while the client update files sit
 * under a separate folder off the base address. The class holds only constants and two static URL
 * builders, and its private constructor stops it from being instantiated.
 */
package in.fensaro.teamtask.util;

/**
 * Central API endpoint map.
 */
public final class ApiConfig {

    private ApiConfig() {
    }

    public static final String BASE_URL = "https://www.teamtask-server.example/";
    public static final String API_TEAMTASK_PATH = "api_teamtask/";
    /**
     * TEAMTASK_ROOT joins two string literals, so it is a compile-time constant and is already set
     * when the endpoint fields below call teamTaskEndpoint during class initialisation. If it were
     * ever made non-constant, it would have to stay declared above those fields, or they would be
     * built with the text null in front.
     */
    public static final String TEAMTASK_ROOT = BASE_URL + API_TEAMTASK_PATH;

    /** OTA update metadata. */
    public static final String CLIENT_VERSION_JSON = BASE_URL + "teamtask/clientapp/version.json";
    /** Direct APK download URL. */
    public static final String CLIENT_APK_URL = BASE_URL + "teamtask/clientapp/ClientApp.apk";
    /** Folder holding the client APK and version.json on the server. */
    public static final String CLIENT_APK_DIR = BASE_URL + "teamtask/clientapp/";

    /**
     * Appends the name straight onto TEAMTASK_ROOT with no separator and no encoding, so the name
     * must not begin with a slash. For example, api_ps_list becomes the root followed directly by
     * api_ps_list.
     */
    public static String teamTaskEndpoint(String fileName) {
        return TEAMTASK_ROOT + fileName;
    }

    /**
     * Each endpoint field is resolved once at class load and keeps that value for the life of the
     * process.
     */
    public static final String LIST_GROUP_MEMBERS = teamTaskEndpoint("api_list_group_members");
    public static final String ADD_GROUP_MEMBER = teamTaskEndpoint("api_add_group_member");
    public static final String REMOVE_GROUP_MEMBER = teamTaskEndpoint("api_remove_group_member");
    public static final String BATCH_SERVICE_LOGS = teamTaskEndpoint("api_batch_service_logs");

    public static final String LOGIN_WITHOUT_IMEI = teamTaskEndpoint("api_login_without_imei");

    public static final String SERVICE_REPORT = teamTaskEndpoint("api_service_report");
    public static final String GET_SUBSCRIPTION_STATUS = teamTaskEndpoint("api_get_subscription_status");
    public static final String REGISTER_USER = teamTaskEndpoint("api_register_user");
    public static final String CREATE_GROUP = teamTaskEndpoint("api_create_group");
    public static final String LOOKUP_USERS_BY_MOBILE = teamTaskEndpoint("api_lookup_users_by_mobile");
    public static final String SETUP_SERVICE_GROUP = teamTaskEndpoint("api_setup_service_group");
    public static final String DASHBOARD_SUMMARY = teamTaskEndpoint("api_dashboard_summary");
    public static final String LIST_MY_GROUPS = teamTaskEndpoint("api_list_my_groups");


    public static final String LIST_SUBSCRIBERS = teamTaskEndpoint("api_list_subscribers");

    /**
     * The PS_ and FS_ groups follow the same pattern as the others; only the name passed to
     * teamTaskEndpoint differs.
     */
    public static final String PS_LIST = teamTaskEndpoint("api_ps_list");
    public static final String PS_SAVE = teamTaskEndpoint("api_ps_save");
    public static final String PS_ADD_EXPENSE = teamTaskEndpoint("api_ps_add_expense");
    public static final String PS_LIST_EXPENSES = teamTaskEndpoint("api_ps_list_expenses");
    public static final String PS_DELETE_MY_DATA = teamTaskEndpoint("api_ps_delete_my_data");
    public static final String PS_WHEREABOUTS_SEARCH = teamTaskEndpoint("api_ps_whereabouts_search");
    public static final String PS_WHEREABOUTS_SAVE = teamTaskEndpoint("api_ps_whereabouts_save");
    public static final String PS_UPLOAD_FILE = teamTaskEndpoint("api_ps_upload_file");
    public static final String PS_UPLOAD_DOCUMENT = teamTaskEndpoint("api_ps_upload_document");

    public static final String FS_SEARCH_NEARBY = teamTaskEndpoint("api_fs_search_nearby");
    public static final String FS_CATEGORIES = teamTaskEndpoint("api_fs_categories");
    public static final String FS_PROVIDER_PROFILE = teamTaskEndpoint("api_fs_provider_profile");
    public static final String FS_CUSTOMER_INVOICE_LIST = teamTaskEndpoint("api_fs_customer_invoice_list");
    public static final String FS_CUSTOMER_INVOICE_GET = teamTaskEndpoint("api_fs_customer_invoice_get");
    public static final String FS_HISTORY_LIST = teamTaskEndpoint("api_fs_history_list");
    public static final String FS_HISTORY_RECORD = teamTaskEndpoint("api_fs_history_record");
    public static final String FS_CHAT_LIST = teamTaskEndpoint("api_fs_chat_list");
    public static final String FS_CHAT_SEND = teamTaskEndpoint("api_fs_chat_send");

    /**
     * Builds the URL exactly as teamTaskEndpoint does, by prefixing TEAMTASK_ROOT, but on every
     * call rather than once at class load.
     */
    public static String teamTaskAssetUrl(String fileName) {
        return TEAMTASK_ROOT + fileName;
    }

    /** Trial limit for members. */
    public static final int TRIAL_MEMBERS_LIMIT = 10;

    /** Trial limit for groups. */
    public static final int TRIAL_GROUPS_LIMIT = 5;

    /**
     * These fields are declared after the trial limits but are built the same way, once, when the
     * class loads.
     */
    public static final String LIST_SERVICE_LOGS = teamTaskEndpoint("api_list_service_logs");
    public static final String ADD_SERVICE_LOG = teamTaskEndpoint("api_add_service_log");
    public static final String ADD_SUBSCRIBER = teamTaskEndpoint("api_add_subscriber");
    public static final String UPDATE_SUBSCRIBER = teamTaskEndpoint("api_update_subscriber");
}
