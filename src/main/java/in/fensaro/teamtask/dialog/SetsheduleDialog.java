/*
 * A dialog that asks for a remark, with an optional cropped photo and one picked file, and posts a
 * schedule for a task. registerUI builds the Retrofit API and wires the click listeners. Submit
 * runs validation, then sendSetScheduled. On a success status it dismisses the dialog, notifies
 * the listener and starts the uploads. The photo uploads first and chains the file upload from its
 * response; otherwise the file uploads alone. onActivityResult fills mImagePath and mFilePath,
 * where "NA" means nothing is attached. Task id, scheduled date and TYPE come from the arguments
 * bundle, which must be set before showing.
 */
package in.fensaro.teamtask.dialog;

import static android.app.Activity.RESULT_OK;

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
import androidx.fragment.app.FragmentTransaction;

import com.theartofdev.edmodo.cropper.CropImage;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.fragment.MyTaskFragment;
import in.fensaro.teamtask.model.CommonResponce;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.AppConstant;
import in.fensaro.teamtask.util.Commons;
import in.fensaro.teamtask.util.DissmisLitsner;
import in.fensaro.teamtask.util.VoiceInputHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SetsheduleDialog extends DialogFragment {
    /**
     * Passed to the file picker and matched in onActivityResult to recognise its result.
     */
    private static final int REQ_FILE = 101;
    /**
     * The crop activity is started without an explicit request code, so onActivityResult
     * recognises its result only by this value.
     */
    private static final int IMG_REQ_CODE = 203;
    static String SCHEDULED_ID = "";
    private TextView tvSubmit;
    private TextView tvCancel;
    private EditText edtComment;
    private EditText edthsheduleDate;
    private EditText edtAttachFile;
    private EditText edtCapturePhoto;
    Apicall apicall;
    /**
     * "NA" marks that nothing is attached; every check compares against it ignoring case, and
     * onActivityResult replaces it with a real path.
     */
    String mImagePath = "NA";
    String mFilePath = "NA";
    /**
     * Set only by the one-argument constructor, so it is null when the no-argument constructor is
     * used; the success path checks for null before calling it.
     */
    DissmisLitsner dissmisLitsner;
    Retrofit retrofit;

    /**
     * The fragment framework needs a public no-argument constructor to re-create the dialog.
     */
    public SetsheduleDialog() {
    }

    public SetsheduleDialog(DissmisLitsner dissmisLitsner) {
        this.dissmisLitsner = dissmisLitsner;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_set_shedule, container, false);
        registerUI(v);
        return v;
    }

    private void registerUI(View v) {
        // apicall must exist before Submit is pressed, because sendSetScheduled and both upload
        // methods use it.
        retrofit = RetroInstance.getClient();
        apicall = retrofit.create(Apicall.class);

        edtComment = v.findViewById(R.id.edtComment);
        edthsheduleDate = v.findViewById(R.id.edthsheduleDate);
        edtAttachFile = v.findViewById(R.id.edtAttachFile);
        edtCapturePhoto = v.findViewById(R.id.edtCapturePhoto);

        // Passing this fragment to start() sends the crop result to this fragment's
        // onActivityResult, not to the activity's.
        edtCapturePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropImage.activity()
                        .setCropMenuCropButtonIcon(R.drawable.ic_check)
                        .start(getContext(), SetsheduleDialog.this);
            }
        });
        edtAttachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows a single file; its result arrives under REQ_FILE.
                FilePickerBuilder.getInstance().setMaxCount(1)
                        .setActivityTheme(R.style.LibAppTheme)
                        .pickFile(SetsheduleDialog.this, REQ_FILE);
            }
        });
        tvSubmit = v.findViewById(R.id.tvSubmit);
        tvCancel = v.findViewById(R.id.tvCancel);


        // The microphone's result comes back through onActivityResult, where
        // VoiceInputHelper.dispatchResult handles it first.
        VoiceInputHelper.attachMic(this, edtComment);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the listener and sends no request.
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

    /**
     * Only an empty remark is rejected. A remark of a single space passes, because isEmpty() does
     * not trim.
     */
    private void validation() {
        String comment = edtComment.getText().toString();

        if (comment.isEmpty()) {
            Toast.makeText(getContext(), "Please Enter Remark", Toast.LENGTH_SHORT).show();
        } else
            sendSetScheduled(comment);
    }

    private void sendSetScheduled(String comment) {
        // Both ids come from the arguments, and user and organisation ids come from
        // InternalStorage. A missing argument puts null into the map.
        HashMap<String, String> map = new HashMap<>();
        map.put("task_id", getArguments().getString("TASK_ID"));
        map.put("scheduleddate", getArguments().getString("SCHEDULED_DATE"));
        map.put("userID", InternalStorage.getmInstance(getContext()).getUserId());
        map.put("orgID", InternalStorage.getmInstance(getContext()).getOrgId());
        map.put("comment", comment);
        map.put("timezone", AppConstant.getTimeZone());

        Call<CommonResponce> responceCall = apicall.setScheduled(map);
        // The call runs asynchronously. onFailure is empty, so a network error shows no message
        // and leaves the dialog open.
        responceCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                // An HTTP error, or any status other than "success", leaves the dialog open with
                // no feedback.
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        // Cancelled meanwhile: only the toast and the dismissal are skipped.
                        if (isAdded()) {
                            Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            getDialog().dismiss();
                        }
                        // The listener runs whether or not the fragment is still added, so the
                        // caller is told even if the dialog was closed meanwhile.
                        if (dissmisLitsner != null) dissmisLitsner.onDissmis();
                        // The photo takes priority. With both attached, sendScheduleImage runs and
                        // then uploads the file from its own response; with only a file,
                        // sendScheduleDocs runs directly. Both use the schedule id from this
                        // response.
                        try {
                            if (!mImagePath.equalsIgnoreCase("NA")) {
                                sendScheduleImage(response.body().getTaskschedule_id(), mImagePath);
                            } else if (!mFilePath.equalsIgnoreCase("NA")) {
                                sendScheduleDocs(response.body().getTaskschedule_id(), mFilePath);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // TYPE must be in the arguments or this line throws. For "mytask", a fresh
                        // MyTaskFragment replaces the frame container and the change goes on the
                        // back stack.
                        if (getArguments().getString("TYPE").equalsIgnoreCase("mytask")) {
                            try {
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                ft.replace(R.id.frame, new MyTaskFragment()).addToBackStack("fragment");
                                ft.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The crop result is read before resultCode is checked. Only RESULT_OK stores the path and
        // marks the photo field.
        if (requestCode == IMG_REQ_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                mImagePath = resultUri.getPath();
                edtCapturePhoto.setText(R.string.image_attached);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        } else {
            // Voice results are handled first. If the helper consumes the result, file handling is
            // skipped.
            if (VoiceInputHelper.dispatchResult(this, requestCode, resultCode, data, edtComment)) {
                return;
            }
            // Only the first selected document is used, which matches the picker's limit of one.
            // Commons.getPath turns the content Uri into a file path for the upload.
            if (requestCode == REQ_FILE && resultCode == RESULT_OK && data != null) {
                ArrayList<Uri> files = data.getParcelableArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS);
                Uri uri = files.get(0);
                mFilePath = Commons.getPath(uri, getContext());
                edtAttachFile.setText(R.string.file_attached);
            }
        }

    }

    /**
     * Sends the photo as a multipart part named "file" together with the schedule id as a text
     * part. onResponse also runs for HTTP error codes, so the file upload follows any server
     * reply. Only a network failure stops the chain.
     */
    private void sendScheduleImage(String scheduled_id, String path) throws IOException {

        File file = new File(path);


        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody idPart = RequestBody.create(MediaType.parse("multipart/form-data"), scheduled_id);

        Call<ResponseBody> responceCall = apicall.updateScheduleImage(idPart, body);
        responceCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!mFilePath.equalsIgnoreCase("NA")) {
                    try {
                        sendScheduleDocs(scheduled_id, mFilePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Uses the same multipart shape as sendScheduleImage but calls the documents endpoint. Both
     * the reply and any failure are ignored.
     */
    private void sendScheduleDocs(String scheduled_id, String path) throws IOException {
        File file = new File(path);

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody idPart = RequestBody.create(MediaType.parse("multipart/form-data"), scheduled_id);

        Call<ResponseBody> responceCall = apicall.updateScheduleDocs(idPart, body);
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
