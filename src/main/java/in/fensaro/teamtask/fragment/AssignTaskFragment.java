/*
 * Collects a task form and submits it as a chain of asynchronous calls. assignTask creates the
 * task, and its returned task id lets the image upload, then the document upload, then the
 * assignee notification run one after another, each started from the previous callback through
 * thenRun. The form's state lives in fields that the pickers write and submit reads: targetDate
 * from the date and time pickers, and mImagePath and mFilePath from onActivityResult. One progress
 * dialog stays up from the create call to the end of the chain, and home opens only after every
 * step has answered or failed.
 */
package in.fensaro.teamtask.fragment;

import static android.app.Activity.RESULT_OK;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.theartofdev.edmodo.cropper.CropImage;

import dmax.dialog.SpotsDialog;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.databinding.FragmentAssignTaskBinding;
import in.fensaro.teamtask.model.AssignTask;
import in.fensaro.teamtask.model.Mtask;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.AppConstant;
import in.fensaro.teamtask.util.Commons;
import in.fensaro.teamtask.util.WorkspaceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The new-task form for the people chosen in EmployeeList (arguments ALLOCATED_TO, a CSV of user
 * ids, and ALLOCATED_TO_NAME): title with suggestions, task, target date and time (or skip), an
 * optional photo and document. Submit creates the task, uploads the attachments against its id,
 * sends the assignees a notification and goes home.
 */
public class AssignTaskFragment extends Fragment {
    /**
     * Request code for the document picker; the crop screen uses CropImage's own request code, so
     * onActivityResult can tell the two apart.
     */
    private static final int REQ_FILE = 101;
    private FragmentAssignTaskBinding b;
    private Apicall apicall;
    /** "yyyy-MM-dd HH:mm:00", empty until picked. */
    private String targetDate = "";
    /** "NA" means nothing attached, as in SetsheduleDialog. */
    private String mImagePath = "NA", mFilePath = "NA";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        b = FragmentAssignTaskBinding.inflate(inflater, container, false);
        apicall = RetroInstance.getClient().create(Apicall.class);
        // getArguments is used without a null check, so the fragment must be created with its
        // arguments set; a missing name shows as an empty spinner entry.
        String name = getArguments().getString("ALLOCATED_TO_NAME");
        // The spinner holds a single display entry; the ids actually sent come from ALLOCATED_TO,
        // not from the spinner.
        b.spEmp.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item,
                new String[]{name != null ? name : ""}));
        // Checking skip hides the date field; the chosen date stays in targetDate, but submit
        // ignores it while skip is checked.
        b.rdSkip.setOnCheckedChangeListener((v, checked) -> b.layTagetDate.setVisibility(checked ? View.GONE : View.VISIBLE));
        b.edtTrgetDate.setOnClickListener(v -> pickTargetDate());
        // The crop result comes back to this fragment's onActivityResult because the fragment is
        // passed as the starter.
        b.edtCapturePhoto.setOnClickListener(v -> CropImage.activity()
                .setCropMenuCropButtonIcon(R.drawable.ic_check)
                .start(getContext(), AssignTaskFragment.this));
        // Only one document can be picked; the result arrives with request code REQ_FILE.
        b.edtAttachFile.setOnClickListener(v -> FilePickerBuilder.getInstance().setMaxCount(1)
                .pickFile(this, REQ_FILE));
        b.btnSubmit.setOnClickListener(v -> submit());
        // Suggestions load in the background; the title field works without them.
        loadTitles();
        return b.getRoot();
    }

    /** Earlier titles (title_search for the signed-in user) as suggestions. */
    private void loadTitles() {
        apicall.getTitle(InternalStorage.getmInstance(getContext()).getUserId()).enqueue(new Callback<Mtask>() {
            @Override
            public void onResponse(Call<Mtask> call, Response<Mtask> response) {
                // getContext is checked because the reply may arrive after the fragment is
                // detached; a non-success status or null data leaves the field without
                // suggestions.
                if (response.isSuccessful() && response.body() != null && getContext() != null
                        && response.body().getStatus().equalsIgnoreCase("success") && response.body().getData() != null) {
                    List<String> titles = new ArrayList<>();
                    for (Mtask.Data d : response.body().getData()) {
                        // Titles are added as sent, duplicates included.
                        titles.add(d.getTitle());
                    }
                    b.autocomplete.setAdapter(new ArrayAdapter<>(getContext(),
                            android.R.layout.simple_dropdown_item_1line, titles));
                }
            }

            // A failed lookup is ignored; titles can still be typed by hand.
            @Override
            public void onFailure(Call<Mtask> call, Throwable t) {
            }
        });
    }

    /** Date (today or later), then time, as AsigntoTeamFragment picks a new target. */
    private void pickTargetDate() {
        // The current date and time only seed the pickers.
        Calendar c = Calendar.getInstance();
        DatePickerDialog picker = new DatePickerDialog(requireContext(), (view, year, month, day) ->
                new TimePickerDialog(getContext(), (tv, hour, minute) -> {
                    // The picker's month is zero-based, so index 2 is written as 03; seconds are
                    // always 00.
                    targetDate = String.format(Locale.US, "%d-%02d-%02d %02d:%02d:00", year, month + 1, day, hour, minute);
                    // The field shows day/month/year from the same values, while targetDate keeps
                    // the server format.
                    b.edtTrgetDate.setText(String.format(Locale.US, "%02d/%02d/%d %02d:%02d", day, month + 1, year, hour, minute));
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show(),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Only the date is bounded: days before today cannot be picked, and the time picker has no
        // bound.
        picker.getDatePicker().setMinDate(System.currentTimeMillis());
        picker.show();
    }

    private void submit() {
        String title = b.autocomplete.getText().toString().trim();
        // A CSV of user ids, sent unchanged as allocated_to and again in the notification.
        String allocatedTo = getArguments().getString("ALLOCATED_TO");
        // Only the title is required; the task text may be empty.
        if (title.isEmpty()) {
            Toast.makeText(getContext(), R.string.ps_title_required, Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("task_detail", b.edtTask.getText().toString());
        map.put("allocated_to", allocatedTo);
        // If skip is checked or no date was picked, the fixed value "0000-00-00 00:00:00" is sent
        // instead of targetDate.
        map.put("deadline_time", b.rdSkip.isChecked() || targetDate.isEmpty() ? "0000-00-00 00:00:00" : targetDate);
        map.put("orgID", InternalStorage.getmInstance(getContext()).getOrgId());
        map.put("userID", InternalStorage.getmInstance(getContext()).getUserId());
        map.put("timezone", AppConstant.getTimeZone());
        // WorkspaceHelper may add a group id; all other keys are set above.
        WorkspaceHelper.putGroupIdIfActive(getContext(), map);
        // The dialog stays open through every later upload and the notification, and is dismissed
        // only at the end of the chain or when the create call fails.
        final AlertDialog dialog = new SpotsDialog(getContext());
        dialog.show();
        apicall.assignTask(map).enqueue(new Callback<AssignTask>() {
            @Override
            public void onResponse(Call<AssignTask> call, Response<AssignTask> response) {
                AssignTask body = response.body();
                // getStatus is read only when there is a body; a non-success status or an HTTP
                // error falls through to the else branch.
                if (response.isSuccessful() && body != null && body.getStatus().equalsIgnoreCase("success")) {
                    String taskId = body.getTask_id();
                    // Nested callbacks fix the order: image, then document, then notification,
                    // then the success toast and navigation; an attachment left as "NA" skips
                    // straight to the next step.
                    upload(taskId, mImagePath, true, () -> upload(taskId, mFilePath, false,
                            () -> notifyAssignees(taskId, allocatedTo, () -> {
                                dialog.dismiss();
                                // The create reply's message is toasted only after all the
                                // follow-up calls have finished, whatever their outcome.
                                Toast.makeText(getContext(), body.getMessage(), Toast.LENGTH_SHORT).show();
                                goHome();
                            })));
                } else {
                    dialog.dismiss();
                    // With no body, the generic error string is shown; otherwise the server's
                    // message is shown.
                    Toast.makeText(getContext(), body != null ? body.getMessage() : getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AssignTask> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Uploads the file as part "file" against the task, when one is attached; then runs next. */
    private void upload(String taskId, String path, boolean image, Runnable next) {
        // The comparison ignores case, so "na" also counts as nothing attached.
        if (path.equalsIgnoreCase("NA")) {
            next.run();
            return;
        }
        File file = new File(path);
        // The file is sent under the part name "file" with its own file name and a
        // multipart/form-data media type; the task id goes as a separate text part.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        RequestBody id = RequestBody.create(MediaType.parse("multipart/form-data"), taskId);
        // The image flag picks the endpoint; both take the same id, time zone and file part.
        Call<ResponseBody> call = image ? apicall.updateTaskImage(id, AppConstant.getTimeZone(), body)
                : apicall.updateTaskDocument(id, AppConstant.getTimeZone(), body);
        // The reply is not inspected: a failed upload still moves on to the next step.
        call.enqueue(thenRun(next));
    }

    /** testnotification1: tells the assignees about the new task; then runs next. */
    private void notifyAssignees(String taskId, String allocatedTo, Runnable next) {
        HashMap<String, String> map = new HashMap<>();
        map.put("task_id", taskId);
        map.put("allocated_to", allocatedTo);
        map.put("userID", InternalStorage.getmInstance(getContext()).getUserId());
        // Its outcome is also ignored; next always runs.
        apicall.sendTaskNotification(map).enqueue(thenRun(next));
    }

    /** Runs next on any reply or failure: the uploads and the notification never stop the form. */
    private static <T> Callback<T> thenRun(Runnable next) {
        // A fresh callback for each call, generic so that it fits any reply type used in the
        // chain.
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                next.run();
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                next.run();
            }
        };
    }

    /** As EmployeeList after an assignment: DashboardFragment, which opens home. */
    private void goHome() {
        // The chain may end after the fragment is detached; in that case no navigation happens.
        if (getActivity() == null) {
            return;
        }
        // The replacement goes on the back stack, so Back returns to the assign form.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, new DashboardFragment()).addToBackStack("fragment").commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop, where resultCode is not OK, leaves any earlier image in place.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            // The local path of the cropped image's URI is stored; upload opens it as a File.
            mImagePath = CropImage.getActivityResult(data).getUri().getPath();
            b.edtCapturePhoto.setText(R.string.image_attached);
        } else if (requestCode == REQ_FILE && resultCode == RESULT_OK && data != null) {
            // The picker returns the chosen documents as URIs; with setMaxCount(1), only the first
            // is used.
            ArrayList<Uri> files = data.getParcelableArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS);
            // Commons.getPath turns the URI into a file path; when it returns null, the earlier
            // choice or "NA" is kept and the label is unchanged.
            String path = Commons.getPath(files.get(0), getContext());
            if (path != null) {
                mFilePath = path;
                b.edtAttachFile.setText(R.string.file_attached);
            }
        }
    }
}
