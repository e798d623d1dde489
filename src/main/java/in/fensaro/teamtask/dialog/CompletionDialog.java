/*
 * Sends a completion report for a task: the user enters a comment and may attach one cropped photo
 * and one picked file, and Submit posts the report. After a successful report the dialog closes,
 * tells the listener, and uploads at most one attachment: the photo if there is one, otherwise the
 * file. A completion notification is then requested after the photo upload, or straight away when
 * nothing is attached. The attachment paths live in mImagePath and mFilePath, where "NA" means
 * none, and onActivityResult fills them from the crop and file-picker results. The TASK_ID
 * argument must be set, since getArguments is read without a null check.
 */
package in.fensaro.teamtask.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.theartofdev.edmodo.cropper.CropImage;

import droidninja.filepicker.FilePickerBuilder;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.model.CommonResponce;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.Commons;
import in.fensaro.teamtask.util.DissmisLitsner;
import in.fensaro.teamtask.util.VoiceInputHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CompletionDialog extends DialogFragment {
    DissmisLitsner dissmisLitsner;
    Apicall apicall;
    /**
     * Distinguishes the file-picker result in onActivityResult from the crop and voice results,
     * which use their own request codes.
     */
    private static final int REQ_FILE = 101;

    Retrofit retrofit;
    private TextView tvSubmit,tvCancel,tvHeader;
    private EditText edthsheduleDate,edtCapturePhoto,edtAttachFile,edtComment;
    static String SCHEDULED_ID ="";
    /**
     * "NA" marks no attachment; sendCompletionReport compares against it case-insensitively to
     * choose which upload to run.
     */
    String mImagePath="NA",mFilePath="NA";
    public CompletionDialog() {
    }
    public CompletionDialog(DissmisLitsner dissmisLitsner) {
        this.dissmisLitsner=dissmisLitsner;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the schedule dialog layout, and registerUI retitles its header so the dialog
        // reads as a completion report.
        View v = inflater.inflate(R.layout.dialog_set_shedule, container, false);
        registerUI(v);
        return v;

    }
    private void registerUI(View v) {
        retrofit= RetroInstance.getClient();
        apicall=retrofit.create(Apicall.class);
        edtComment=v. findViewById(R.id.edtComment);
        tvHeader=v. findViewById(R.id.tvHeader);
        tvHeader.setText("Send Completion Report");
        edthsheduleDate=v. findViewById(R.id.edthsheduleDate);
        edtAttachFile=v. findViewById(R.id.edtAttachFile);
        edtCapturePhoto=v. findViewById(R.id.edtCapturePhoto);
        edtCapturePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop screen is started against this fragment, so its result returns to this
                // fragment's onActivityResult under CropImage's request code.
                CropImage.activity()
                        .setCropMenuCropButtonIcon(R.drawable.ic_check)
                        .start(getContext(), CompletionDialog.this);
            }
        });

        edtAttachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Limits the picker to one file and delivers the result to this fragment under
                // REQ_FILE.
                FilePickerBuilder.getInstance().setMaxCount(1).setActivityTheme(R.style.AppTheme_File_Picker).pickFile(CompletionDialog.this,REQ_FILE);
            }
        });
        tvSubmit=v. findViewById(R.id.tvSubmit);
        tvCancel=v. findViewById(R.id.tvCancel);
        // Voice results come back through onActivityResult, where VoiceInputHelper.dispatchResult
        // is given edtComment.
        VoiceInputHelper.attachMic(this, edtComment);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation();
            }
        });

    }

    private void validation() {
        String comment=edtComment.getText().toString();
        // Only an empty string is rejected, so a comment of spaces passes; the attachments are
        // optional.
        if(comment.isEmpty()){
            Toast.makeText(getContext(), "Please Enter Comment", Toast.LENGTH_SHORT).show();
        }else {
            sendCompletionReport(comment);
        }
    }


    private void sendCompletionReport(String comment) {
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("task_id", getArguments().getString("TASK_ID"));
        hashMap.put("userID",InternalStorage.getmInstance(getContext()).getUserId());
        hashMap.put("orgID",InternalStorage.getmInstance(getContext()).getOrgId());
        hashMap.put("comment",comment);
        // The photo field is always "NA" in the report itself; any image or file travels later in
        // a separate upload.
        hashMap.put("status","comleted");
        hashMap.put("photo","NA");

        Call<CommonResponce> responceCall=apicall.sendCompletionReport(hashMap);
        responceCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                if(response.isSuccessful()){
                    // The follow-up steps run only for an HTTP success whose body status is
                    // "success". Otherwise, and on a network failure, nothing is shown and the
                    // dialog stays open.
                    if(response.body().getStatus().equalsIgnoreCase("success")){
                        Toast.makeText(getContext(),response.body().getMessage(),Toast.LENGTH_SHORT).show();
                        getDialog().dismiss();
                        if(dissmisLitsner!=null) dissmisLitsner.onDissmis();
                        // The photo takes priority when both are set, so a picked file is not
                        // uploaded in that case. The photo upload is keyed by the task id.
                        if(!mImagePath.equalsIgnoreCase("NA")){
                            try {
                                sendScheduleImage(getArguments().getString("TASK_ID"),mImagePath);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else {
                            if(!mFilePath.equalsIgnoreCase("NA")){
                                try {
                                    // The file upload is keyed by the schedule id returned in this
                                    // report's response, not by the task id.
                                    sendScheduleDocs(response.body().getTaskschedule_id(),mFilePath);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }else {
                                //without file
                                sendNotification();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {

            }
        });
    }

    /**
     * Tells the server that the task is completed for the stored user and organisation; the
     * response is not acted on.
     */
    private void sendNotification() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("task_id",  getArguments().getString("TASK_ID"));
        hashMap.put("userID", InternalStorage.getmInstance(getContext()).getUserId());
        hashMap.put("orgID", InternalStorage.getmInstance(getContext()).getOrgId());
        hashMap.put("status","completed");
        Call<CommonResponce> responceCall = apicall.competionNotiiction(hashMap);
        responceCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                if(response.isSuccessful()){
                    if(response.body().getStatus().equalsIgnoreCase("success")){

                    }
                }
            }
            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop is neither OK nor the error code, so mImagePath stays "NA".
        if(requestCode==CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            // Only RESULT_OK records a path. uri.getPath gives the cropped file's local path,
            // which later becomes the upload File.
            CropImage.ActivityResult result=CropImage.getActivityResult(data);
            if (resultCode==Activity.RESULT_OK){
                Uri uri=result.getUri();
                mImagePath=uri.getPath();
                edtCapturePhoto.setText(R.string.image_attached);
            }else if (resultCode==CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){

                Exception error=result.getError();
            }

        }else {
            // Every non-crop result is offered to voice input first and the method returns early
            // when that result is consumed, so only other results reach the file check.
            if (VoiceInputHelper.dispatchResult(this, requestCode, resultCode, data, edtComment)) return;
            if (requestCode == REQ_FILE && data != null) {
                // The picker returns a list under SELECTED_DOCS. With the count limited to one,
                // only the first entry is read, and Commons.getPath turns its Uri into a
                // file-system path.
                Uri selectedFileUri = (Uri) data.getParcelableArrayListExtra("SELECTED_DOCS").get(0);
                mFilePath= Commons.getPath(selectedFileUri,getContext());
                edtAttachFile.setText(R.string.file_attached);
            }
        }

    }




    private void sendScheduleImage(String taskID,String path) throws IOException {
        File file = new File(path);
        // The file becomes a form part named "file" that keeps the file's own name, and the task
        // id goes in a separate text part.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody idPart = RequestBody.create(MediaType.parse("multipart/form-data"), taskID);
        Call<ResponseBody> responceCall=apicall.updateCompetionImge(idPart,body);
        responceCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Any HTTP response, successful or not, leads to the notification; a transport
                // failure does not.
                sendNotification();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void sendScheduleDocs(String scheduled_id,String path) throws IOException {
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // Uses the same multipart shape as the image upload but carries the schedule id; the
        // response is not acted on.
        RequestBody idPart = RequestBody.create(MediaType.parse("multipart/form-data"), scheduled_id);
        Call<ResponseBody> responceCall=apicall.updateScheduleDocs(idPart,body);
        responceCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


}
