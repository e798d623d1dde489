/*
 * Declares the Retrofit client contract for the app's backend. Each method maps one Java call to
 * one HTTP request against an absolute URL, and the response body is parsed into the model named
 * in the Call type. Apart from one GET, each endpoint is a POST. Most send form-encoded fields,
 * taken either from named parameters or from a caller-built map. Eight endpoints send multipart
 * bodies, carrying a file part alongside text parts. The interface holds no state; the endpoints
 * cover login and registration, tasks, chat and notifications, groups and service subscribers,
 * personal records and expenses, service search, whereabouts, invoices and the subscription
 * status.
 */
package in.fensaro.teamtask.network_apicall;

import in.fensaro.teamtask.findservice.FsChatListResponse;
import in.fensaro.teamtask.findservice.FsChatSendResponse;
import in.fensaro.teamtask.findservice.FsCustomerInvoiceDetailResponse;
import in.fensaro.teamtask.findservice.FsCustomerInvoiceListResponse;
import in.fensaro.teamtask.findservice.FsHistoryListResponse;
import in.fensaro.teamtask.findservice.FsHistoryRecordResponse;
import in.fensaro.teamtask.findservice.FsSearchResponse;
import in.fensaro.teamtask.model.AssignTask;
import in.fensaro.teamtask.model.Chat;
import in.fensaro.teamtask.model.CommonResponce;
import in.fensaro.teamtask.model.Count;
import in.fensaro.teamtask.model.DashboardSummaryResponse;
import in.fensaro.teamtask.model.Employee;
import in.fensaro.teamtask.model.GroupListResponse;
import in.fensaro.teamtask.model.GroupMembersResponse;
import in.fensaro.teamtask.model.Login;
import in.fensaro.teamtask.model.MobileLookupResponse;
import in.fensaro.teamtask.model.Mtask;
import in.fensaro.teamtask.model.Mytask;
import in.fensaro.teamtask.model.PsExpenseAddResponse;
import in.fensaro.teamtask.model.PsExpenseListResponse;
import in.fensaro.teamtask.model.PsListResponse;
import in.fensaro.teamtask.model.PsSaveResponse;
import in.fensaro.teamtask.model.ScheduledRemark;
import in.fensaro.teamtask.model.ServiceLogListResponse;
import in.fensaro.teamtask.model.ServiceReportResponse;
import in.fensaro.teamtask.model.ServiceSubscriberListResponse;
import in.fensaro.teamtask.model.SubscriptionStatus;
import in.fensaro.teamtask.model.Token;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Retrofit builds the implementation at runtime through Retrofit.create. Each method returns an
 * unexecuted Call, which sends nothing until execute() or enqueue() is invoked. A Call can run
 * only once, so a retry needs clone(). Because every annotation holds a full https URL, Retrofit
 * uses that URL as given and ignores the base URL's path for these requests.
 */
public interface Apicall {

    @FormUrlEncoded
    @GET("https://reqres.in/api/users/{id}")
    Call<Response> test(@Path("id") String id);

    /**
     * Identifies the user by email plus device IMEI rather than a password. The reply is parsed
     * into the same Login model used by userLogin, userRegister, checkImei and getEmpDetails.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_email_imei_login")
    public Call<Login> userLogin1(@Field("email") String email,
                                @Field("imei") String imei
    );

    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_login_without_imei")
    public Call<Login> userLogin(@Field("username") String username,
                                 @Field("password") String password,
                                 @Field("timezone") String timezone
    );

    /**
     * Registration returns a Login, so a caller can read the new account from the same response
     * shape that the login endpoints use.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_register_user")
    public Call<Login> userRegister(@Field("mobile") String mobile,
                                    @Field("email") String email,
                                    @Field("password") String password,
                                    @Field("timezone") String timezone,
                                    @Field("full_name") String full_name
    );

    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/get_chat")
    public Call<Chat> getChat(@FieldMap HashMap<String, String> stringStringHashMap);

    /**
     * The fields to send come entirely from the caller's map. Success or failure is read from the
     * generic CommonResponce.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/chat")
    public Call<CommonResponce> sendChatMessage(@FieldMap HashMap<String, String> stringStringHashMap);


    /**
     * Field names are not fixed by the signature, so the caller's map decides what the server
     * receives.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/testnotification1")
    public Call<CommonResponce> sendTaskNotification(@FieldMap HashMap<String, String> stringStringHashMap);

    /**
     * The request narrows the task list by type and group_id. Passing null for group_id drops that
     * field from the body entirely.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_get_mytask")
    public Call<Mytask> getTask1(@Field("orgID") String orgID,
                                 @Field("userID") String userID,
                                 @Field("type") String type,
                                 @Field("group_id") String group_id);

    /**
     * The request is keyed by the userID and orgID pair, and the reply is parsed into
     * DashboardSummaryResponse.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_dashboard_summary")
    public Call<DashboardSummaryResponse> dashboardSummary(@Field("userID") String userID,
                                                           @Field("orgID") String orgID);

    /**
     * date_from, date_to and subscriber_id are plain strings whose format the caller chooses. A
     * null argument omits that filter's field from the request.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_list_service_logs")
    public Call<ServiceLogListResponse> listServiceLogs(@Field("userID") String userID,
                                                        @Field("group_id") String groupId,
                                                        @Field("date_from") String dateFrom,
                                                        @Field("date_to") String dateTo,
                                                        @Field("subscriber_id") String subscriberId);

    /**
     * The request carries both a month field and a date range. Null arguments are dropped, so a
     * caller can send either form alone.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_service_report")
    public Call<ServiceReportResponse> serviceReport(@Field("userID") String userID,
                                                     @Field("group_id") String groupId,
                                                     @Field("month") String month,
                                                     @Field("date_from") String dateFrom,
                                                     @Field("date_to") String dateTo);

    /**
     * Many log entries travel in a single form field, logs_json. The caller serialises them into
     * one string, which is then URL-encoded like any other field, alongside the log_date they
     * belong to.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_batch_service_logs")
    public Call<CommonResponce> batchServiceLogs(@Field("userID") String userID,
                                                 @Field("group_id") String groupId,
                                                 @Field("log_date") String logDate,
                                                 @Field("logs_json") String logsJson);

    /**
     * Only orgID is sent, and the reply is parsed into Employee, the same model that getMytem
     * uses.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_get_employeelist1")
    public Call<Employee> getEmployee(@Field("orgID") String orgID);

    /**
     * Posts to the same api_get_team path as getTeam but sends orgID and userID and parses into
     * Employee. getTeam instead sends task_id and parses into Mtask, so the two readings of that
     * endpoint must stay in step with the server.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_get_team")
    public Call<Employee> getMytem(@Field("orgID") String orgID,
                                   @Field("userID") String userID);

    /**
     * The request fields come from the caller's map, and the reply is a CommonResponce.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/ask_report")
    public Call<CommonResponce> askReport(@FieldMap HashMap<String, String> stringStringHashMap);

    /**
     * The request is posted to the api_send_report path with the fields from the caller's map.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_send_report")
    public Call<CommonResponce> competionNotiiction(@FieldMap HashMap<String, String> stringStringHashMap);

    /**
     * Only userID is sent, and the reply is parsed into the shared Mtask model.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_unread_task")
    public Call<Mtask> getUnReadTask(@Field("userID") String userID);

    /**
     * This and the next two methods each send only userID and read a Count. Each targets its own
     * counter endpoint: new tasks, new chats and notifications.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_getcount_newtask")
    public Call<Count> getNewTaskCount(@Field("userID") String userID);

    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_getcount_newchat")
    Call<Count> getNewChatCount(@Field("userID") String userID);

    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_notification_count")
    Call<Count> getNotificationCount(@Field("userID") String userID);

    /**
     * Unread chats come back in Mtask, the same model as unread tasks and unread notifications.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_unread_chat")
    public Call<Mtask> getUnReaChat(@Field("userID") String userID);

    /**
     * Like getUnReaChat, this method sends only userID and reads an Mtask.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_get_unreadnotification")
    public Call<Mtask> getUnReaNotification(@Field("userID") String userID);

    /**
     * The request is keyed by orgID and userID, and the list is parsed into Mtask.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_gettasklist")
    public Call<Mtask> getTask(@Field("orgID") String orgID,
                               @Field("userID") String userID);

    /**
     * The request identifies the creator through the createdby_id field, not userID, together with
     * orgID. The reply is parsed into Mytask like getTask1.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_missedtarget")
    public Call<Mytask> getUnTraget(
            @Field("createdby_id") String createdbyId,
            @Field("orgID") String orgID);

    /**
     * The only field sent is allocated_to, and the reply is parsed into Mtask.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/title_search")
    public Call<Mtask> getTitle(@Field("allocated_to") String allocated_to);

    /**
     * The task's fields come from the caller's map. The reply is parsed into the dedicated
     * AssignTask model rather than CommonResponce.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_inserttask")
    Call<AssignTask> assignTask(@FieldMap HashMap<String, String> stringStringHashMap);

    /**
     * The body is parsed straight into the nested Mtask.Data type, not the Mtask wrapper. The
     * server must therefore return the detail object at the top level.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_taskdetail")
    Call<Mtask.Data> getTaskDetails(@FieldMap HashMap<String, String> stringStringHashMap);

    /**
     * The new deadline and the task it belongs to are whatever keys the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_change_deadline_time")
    Call<CommonResponce> changeTargetDate(@FieldMap HashMap<String, String> stringStringHashMap);

    /**
     * This task mutation is driven by the caller's map and answered with a CommonResponce.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_archivetask")
    Call<CommonResponce> archiveTask(@FieldMap HashMap<String, String> stringStringHashMap);


    /**
     * Like archiveTask, the server's required keys are not fixed by this signature.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_taskdelete")
    Call<CommonResponce> deleteTask(@FieldMap HashMap<String, String> stringStringHashMap);

    /**
     * Sends task_id, receiver_id and id together as three separate form fields.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_notification_readflag")
    Call<CommonResponce> udateNotification(@Field("task_id") String task_id
            , @Field("receiver_id") String receiver_id
            , @Field("id") String id
    );

    /**
     * Only task_id is sent, unlike udateNotification, which also names the receiver and the record
     * id.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_updatereadflag")
    Call<CommonResponce> updateNewNotification(@Field("task_id") String task_id);

    /**
     * Shares the api_get_team path with getMytem but sends task_id and reads Mtask.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_get_team")
    Call<Mtask> getTeam(@Field("task_id") String task_id);

/**
 * The device token is sent with the userID and timezone. The reply is parsed into the Token model.
 */
@FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_inserttoken_user")
    Call<Token> saveDeviceToken(@Field("userID") String userID,
                                @Field("token") String token,
                                @Field("timezone") String timezone);

    /**
     * The chat is identified by the task_id and receiver_id pair.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_chatflagupdate")
    Call<CommonResponce> updateChat(@Field("task_id") String task_id,
                                    @Field("receiver_id") String receiver_id);

    /**
     * The Java parameter organd_id is sent under the field name orgID; only the annotation's name
     * reaches the server.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_archiveslist")
    public Call<Mtask> getArchiveTask(@Field("orgID") String organd_id,
                                      @Field("userID") String userID,
                                      @Field("date") String date);

    /**
     * Has the same three fields and the same Mtask reply as getScheduledTask; only the endpoint
     * path differs.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_sendalarm")
    public Call<Mtask> getSchedulTask(@Field("orgID") String organd_id,
                                      @Field("userID") String userID,
                                      @Field("date") String date);

    /**
     * Keyed by orgID, userID and date, exactly like getSchedulTask.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_checkscedule")
    public Call<Mtask> getScheduledTask(@Field("orgID") String organd_id,
                                        @Field("userID") String userID,
                                        @Field("date") String date);

    /**
     * The schedule's fields come from the caller's map, and the reply is a CommonResponce.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_setshedule")
    Call<CommonResponce> setScheduled(@FieldMap HashMap<String, String> stringStringHashMap);

    /**
     * The reply is parsed into ScheduledRemark, the same model that getCompetionReport reads.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_historyscheuled_report")
    public Call<ScheduledRemark> getScheduledRemark(@FieldMap HashMap<String, String> stringStringHashMap);

    @Multipart
    @POST("https://api.teamtask.example/api_teamtask/api_taskcompletedocs")
    Call<ResponseBody> updateCompetionDocs(@Part("task_id") RequestBody task_id,
                                           @Part MultipartBody.Part file);


    /**
     * The report's fields come from the caller's map, and the reply is a CommonResponce.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_completionreport")
    Call<CommonResponce> sendCompletionReport(@FieldMap HashMap<String, String> stringStringHashMap);

    /**
     * Shares the ScheduledRemark model with getScheduledRemark.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_completionreporthistory")
    public Call<ScheduledRemark> getCompetionReport(@FieldMap HashMap<String, String> stringStringHashMap);




    /**
     * The notepad contents are parsed into the Chat model.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_getmynotepad")
    Call<Chat> getNotes(@FieldMap HashMap<String, String> stringStringHashMap);


    /**
     * Has the same shape as updateScheduleImage, a named taskschedule_id part plus a self-named
     * file part, but posts to the document path.
     */
    @Multipart
    @POST("https://api.teamtask.example/api_teamtask/api_insert_typedoc")
    Call<ResponseBody> updateScheduleDocs(@Part("taskschedule_id") RequestBody taskschedule_id, @Part MultipartBody.Part file);

    /**
     * Has the same parts as updateScheduleDocs but posts to the image path. The reply stays a raw
     * ResponseBody.
     */
    @Multipart
    @POST("https://api.teamtask.example/api_teamtask/api_insert_typeimage")
    Call<ResponseBody> updateScheduleImage(@Part("taskschedule_id") RequestBody taskschedule_id, @Part MultipartBody.Part file);

    /**
     * Note fields come from the caller's map, and the reply is a CommonResponce.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_update_notepad")
    Call<CommonResponce> updateNotew(@FieldMap HashMap<String, String> stringStringHashMap);

    /**
     * Mirrors updateCompetionDocs, with the same task_id part and file part, but posts to the
     * image path.
     */
    @Multipart
    @POST("https://api.teamtask.example/api_teamtask/api_taskcompleteimage")
    Call<ResponseBody> updateCompetionImge(@Part("task_id") RequestBody task_id, @Part MultipartBody.Part file);


    /**
     * New note fields come from the caller's map.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_notepad")
    public Call<CommonResponce> sendNotes(@FieldMap HashMap<String, String> stringStringHashMap);

    /**
     * Sends the IMEI alone and reads a Login.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/testimei")
    Call<Login> checkImei(@Field("imei") String imei);

    /**
     * Employee details are parsed into the Login model, keyed by userID and orgID.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_get_employee_info")
    Call<Login> getEmpDetails(@Field("userID") String userID,  @Field("orgID") String orgID);

    /**
     * task_id arrives as a prebuilt RequestBody, while timezone is a plain String. The String part
     * is therefore encoded by whichever converter the Retrofit instance has registered.
     */
    @Multipart
    @POST("https://api.teamtask.example/api_teamtask/api_insert_taskdoc")
    Call<ResponseBody> updateTaskDocument(@Part("task_id") RequestBody task_id, @Part("timezone") String timezone, @Part MultipartBody.Part file);


    /**
     * Has the same three parts as updateTaskDocument but posts to the task image path.
     */
    @Multipart
    @POST("https://api.teamtask.example/api_teamtask/api_insert_taskimage")
    Call<ResponseBody> updateTaskImage(@Part("task_id") RequestBody task_id, @Part("timezone") String timezone,@Part MultipartBody.Part file);

    /**
     * Reassignment details come entirely from the caller's map, and the reply is a CommonResponce.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_task_test")
    Call<CommonResponce> assign_to_other(@FieldMap HashMap<String, String> stringStringHashMap);

    /**
     * Reminder fields come from the caller's map.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/send_reminder")
    Call<CommonResponce> remind(@FieldMap HashMap<String, String> stringStringHashMap);

    // Groups

    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_list_my_groups")
    Call<GroupListResponse> listMyGroups(@Field("userID") String userID);

    /**
     * The member list is scoped by group_id, with userID sent alongside it. The reply is parsed
     * into GroupMembersResponse.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_list_group_members")
    Call<GroupMembersResponse> listGroupMembers(@Field("group_id") String groupId,
                                                 @Field("userID") String userID);

    /**
     * Several numbers travel in one mobiles field. How they are joined into that single string is
     * left to the caller.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_lookup_users_by_mobile")
    Call<MobileLookupResponse> lookupUsersByMobile(@Field("userID") String userID,
                                                   @Field("mobiles") String mobiles);

    /**
     * A member is named by email or by mobile. Since a null argument omits its field, a caller can
     * send only one of the two.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_add_group_member")
    Call<CommonResponce> addGroupMember(@Field("group_id") String groupId,
                                        @Field("admin_userID") String adminUserID,
                                        @Field("member_email") String memberEmail,
                                        @Field("member_mobile") String memberMobile);

    /**
     * The remover is named in admin_userID and the member being removed in member_userID.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_remove_group_member")
    Call<CommonResponce> removeGroupMember(@Field("group_id") String groupId,
                                           @Field("admin_userID") String adminUserID,
                                           @Field("member_userID") String memberUserID);

    /**
     * group_mode, service_type and default_unit are free strings. Their accepted values are set by
     * the server.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_setup_service_group")
    Call<CommonResponce> setupServiceGroup(@Field("userID") String userID,
                                           @Field("group_id") String groupId,
                                           @Field("group_mode") String groupMode,
                                           @Field("service_type") String serviceType,
                                           @Field("default_unit") String defaultUnit);


    /**
     * Returns a GroupListResponse, so the reply to a create request is read with the same model as
     * a group listing.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_create_group")
    Call<GroupListResponse> createGroup(@Field("name") String name,
                                        @Field("userID") String userID,
                                        @Field("orgID") String orgID,
                                        @Field("timezone") String timezone);

    /**
     * The request sends userID and group_id, and the reply is parsed into
     * ServiceSubscriberListResponse.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_list_subscribers")
    Call<ServiceSubscriberListResponse> listSubscribers(@Field("userID") String userID,
                                                        @Field("group_id") String groupId);

    /**
     * route_order and rate_per_unit are sent as strings. The caller formats them, for example "3"
     * and "12.50", before the call.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_add_subscriber")
    Call<CommonResponce> addSubscriber(@Field("userID") String userID,
                                       @Field("group_id") String groupId,
                                       @Field("display_name") String displayName,
                                       @Field("member_mobile") String memberMobile,
                                       @Field("member_email") String memberEmail,
                                       @Field("address_note") String addressNote,
                                       @Field("route_order") String routeOrder,
                                       @Field("rate_per_unit") String ratePerUnit);

    /**
     * A subscriber_id is added to pick the row, and status is included. Any null argument leaves
     * that field out of the request.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_update_subscriber")
    Call<CommonResponce> updateSubscriber(@Field("userID") String userID,
                                          @Field("group_id") String groupId,
                                          @Field("subscriber_id") String subscriberId,
                                          @Field("display_name") String displayName,
                                          @Field("route_order") String routeOrder,
                                          @Field("rate_per_unit") String ratePerUnit,
                                          @Field("status") String status,
                                          @Field("address_note") String addressNote);

    // Ps modules and expenses
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_ps_list")
    Call<PsListResponse> listPsModule(@Field("userID") String userID,
                                      @Field("module") String module,
                                      @Field("checklist_id") String checklistId,
                                      @Field("limit") String limit);

    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_ps_save")
    Call<PsSaveResponse> savePsModule(@Field("userID") String userID,
                                      @Field("orgID") String orgID,
                                      @Field("module") String module,
                                      @Field("amount") String amount,
                                      @Field("currency") String currency,
                                      @Field("category") String category,
                                      @Field("title") String title,
                                      @Field("note") String note,
                                      @Field("record_date") String recordDate,
                                      @Field("source") String source,
                                      @Field("party_name") String partyName,
                                      @Field("direction") String direction,
                                      @Field("file_url") String fileUrl,
                                      @Field("file_name") String fileName,
                                      @Field("resource_type") String resourceType,
                                      @Field("resource_id") String resourceId,
                                      @Field("shared_with_mobile") String sharedWithMobile,
                                      @Field("checklist_id") String checklistId,
                                      @Field("item_id") String itemId,
                                      @Field("is_done") String isDone,
                                      @Field("record_time") String recordTime,
                                      @Field("remind_at") String remindAt,
                                      @Field("extra_info") String extraInfo);

    /**
     * date_from, date_to and limit are strings. A null bound is omitted from the request.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_ps_list_expenses")
    Call<PsExpenseListResponse> listPsExpenses(@Field("userID") String userID,
                                               @Field("date_from") String dateFrom,
                                               @Field("date_to") String dateTo,
                                               @Field("limit") String limit);

    /**
     * The file is referenced by file_url and file_name strings rather than uploaded here.
     * expense_date and expense_time go as separate fields.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_ps_add_expense")
    Call<PsExpenseAddResponse> addPsExpense(@Field("userID") String userID,
                                            @Field("orgID") String orgID,
                                            @Field("amount") String amount,
                                            @Field("currency") String currency,
                                            @Field("category") String category,
                                            @Field("title") String title,
                                            @Field("note") String note,
                                            @Field("expense_date") String expenseDate,
                                            @Field("expense_time") String expenseTime,
                                            @Field("file_url") String fileUrl,
                                            @Field("file_name") String fileName);

    /**
     * Only userID and the file are sent, as a named RequestBody part and a self-named file part.
     * The reply is parsed into PsSaveResponse, the model the save endpoints return.
     */
    @Multipart
    @POST("https://api.teamtask.example/api_teamtask/api_ps_upload_file")
    Call<PsSaveResponse> uploadPsFile(@Part("userID") RequestBody userID,
                                      @Part MultipartBody.Part file);

    /**
     * Text fields are sent as RequestBody parts rather than form fields, because a multipart body
     * cannot mix in form-encoded fields.
     */
    @Multipart
    @POST("https://api.teamtask.example/api_teamtask/api_ps_upload_document")
    Call<PsSaveResponse> uploadPsDocument(@Part("userID") RequestBody userID,
                                          @Part("orgID") RequestBody orgID,
                                          @Part("title") RequestBody title,
                                          @Part("note") RequestBody note,
                                          @Part MultipartBody.Part file);

    // Find Services
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_fs_search_nearby")
    Call<FsSearchResponse> fsSearchNearby(@Field("userID") String userID,
                                          @Field("query") String query,
                                          @Field("lat") String lat,
                                          @Field("lng") String lng,
                                          @Field("radius_km") String radiusKm);

    /**
     * Reuses FsSearchResponse, so a single profile comes back in the same model as the search
     * results.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_fs_provider_profile")
    Call<FsSearchResponse> fsProviderProfile(@Field("userID") String userID,
                                             @Field("provider_id") String providerId);

    // Where Abouts
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_ps_whereabouts_search")
    Call<PsListResponse> searchWhereabouts(@Field("userID") String userID,
                                           @Field("query") String query,
                                           @Field("lat") String lat,
                                           @Field("lng") String lng);

    /**
     * Coordinates and accuracy_m are strings formatted by the caller. The file is referenced by
     * URL and name, not uploaded here.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_ps_whereabouts_save")
    Call<PsSaveResponse> saveWhereabouts(@Field("userID") String userID,
                                         @Field("orgID") String orgID,
                                         @Field("title") String title,
                                         @Field("note") String note,
                                         @Field("file_url") String fileUrl,
                                         @Field("file_name") String fileName,
                                         @Field("lat") String lat,
                                         @Field("lng") String lng,
                                         @Field("accuracy_m") String accuracyM,
                                         @Field("address_line") String addressLine);

    /**
     * The request sends userID and limit, and the reply is parsed into FsHistoryListResponse.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_fs_history_list")
    Call<FsHistoryListResponse> fsHistoryList(@Field("userID") String userID,
                                              @Field("limit") String limit);

    /**
     * Accepts any Map, not only HashMap. The same null-key and null-value rejection applies.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_fs_history_record")
    Call<FsHistoryRecordResponse> fsHistoryRecord(@FieldMap Map<String, String> params);

    /**
     * page and page_size are strings. The numbering base is defined by the server.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_fs_customer_invoice_list")
    Call<FsCustomerInvoiceListResponse> fsCustomerInvoiceList(
            @Field("userID") String userID,
            @Field("page") String page,
            @Field("page_size") String pageSize);

    /**
     * A single invoice is picked by invoice_id, and the reply is parsed into
     * FsCustomerInvoiceDetailResponse.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_fs_customer_invoice_get")
    Call<FsCustomerInvoiceDetailResponse> fsCustomerInvoiceGet(
            @Field("userID") String userID,
            @Field("invoice_id") String invoiceId);

    /**
     * The conversation is identified by the userID and provider_id pair.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_fs_chat_list")
    Call<FsChatListResponse> fsChatList(@Field("userID") String userID,
                                        @Field("provider_id") String providerId);

    /**
     * message is URL-encoded as a form field, so any characters in it are sent escaped.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_fs_chat_send")
    Call<FsChatSendResponse> fsChatSend(@Field("userID") String userID,
                                        @Field("provider_id") String providerId,
                                        @Field("message") String message);

    /**
     * The request is keyed by userID and orgID, and the reply is parsed into SubscriptionStatus.
     */
    @FormUrlEncoded
    @POST("https://api.teamtask.example/api_teamtask/api_get_subscription_status")
    Call<SubscriptionStatus> getSubscriptionStatus(@Field("userID") String userID, @Field("orgID") String orgID);
}
