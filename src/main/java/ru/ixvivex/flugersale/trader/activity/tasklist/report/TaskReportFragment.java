/*
 * Shows one task loaded from the database, with its status, priority, description, trade point
 * details and an editable report, and lets the user close the task with one of three final
 * statuses. onCreateView inflates the layout and restores saved state, then calls loadData.
 * loadData fills the views and sets usePhoto and editable, which onCreateView then uses to decide
 * whether to build the photo carousel. A photo is taken by an external camera app:
 * startPhotoCapture prepares the intent and stores the target file path in mParams, and
 * onActivityResult reads that path back to record a TaskPhoto. Choosing done, not done or reject
 * validates the report, sets the new status, marks the task unsent and returns to the task list.
 */
package ru.ixvivex.flugersale.trader.activity.tasklist.report;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.j256.ormlite.dao.BaseDaoImpl;

import java.io.File;
import java.sql.SQLException;
import java.util.Date;

import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.AppPathsHelper;
import ru.ixvivex.flugersale.databinding.FragmentTaskReportBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TaskList;
import ru.ixvivex.flugersale.trader.orm.OrmHelper;
import ru.ixvivex.flugersale.trader.orm.entity.Task;
import ru.ixvivex.flugersale.trader.pojo.agent.TaskAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TaskPhoto;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointShortInfo;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.device.environment.ExternalStorageHelper;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.MessageHelper;

public final class TaskReportFragment extends BaseFragment {
    /**
     * Static, so it is shared by every instance of this fragment; onActivityResult refreshes
     * whatever carousel it holds.
     */
    public static TaskImageCarousel carousel;
    /**
     * The carousel created by this instance, kept so onDestroyView clears the shared static only
     * when it still points to this instance's carousel.
     */
    private TaskImageCarousel mOwnCarousel;
    /**
     * Set by loadData to true only when the task status id is 1; it controls the report field, the
     * photo button passed to the carousel, report validation and the three status menu items.
     */
    public boolean editable;
    @State
    int mTaskId;
    public Task task;
    @State
    String mReport;
    public boolean usePhoto;
    public Intent captureIntent;


    /**
     * Sets the unsent flag to 1 and writes the whole task through the DAO, so any status and
     * report already set on the object are saved in this same update. A failing update throws
     * SQLException to the caller.
     */
    public static void markTaskUnsent(Task task) throws SQLException {
        // помечаем задачу как неотправленную
        task.setIsUnsent(1);
        // Сохраняем изменения
        OrmHelper.getInstance().getTaskDao().update(task); // обновляем задачу
    }


    public FragmentTaskReportBinding binding = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        binding = FragmentTaskReportBinding.inflate(getLayoutInflater());
        // Every edit, including the setText call in loadData, copies the text into mReport.
        binding.etReport.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mReport = s.toString();
            }

        });
        // Restores mTaskId and mReport before loadData runs, so a recreated fragment reloads the
        // same task and reapplies the typed report.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        LinearLayout carouselContainer = binding.getRoot().findViewById(R.id.ll_carousel_container);
        AppCompatTextView carouselTitle = binding.getRoot().findViewById(R.id.tv_count);
        LinearLayout carouselItems = binding.getRoot().findViewById(R.id.ll_photo_carousel);
        AppCompatTextView carouselEmpty = binding.getRoot().findViewById(R.id.tv_empty_photo_report);
        ImageButton ibNewPhoto = binding.getRoot().findViewById(R.id.ib_new_photo);

        // Must run before the lines below, because it sets usePhoto and editable. Example:
        // usePhoto true, no stored photos and editable false gives photosRequired false, so the
        // carousel container is hidden.
        loadData();
        // Карусель видна, если в задаче используются фото и они уже есть либо задачу можно редактировать
        boolean photosRequired = usePhoto && (TaskAgent.getInstance().getTaskPhotos(mTaskId).size() > 0 || editable);
        carouselContainer.setVisibility(photosRequired ? View.VISIBLE : View.GONE);
        if (usePhoto) {
            // The carousel is built whenever the task uses photos, even when its container was
            // hidden above.
            carousel = new TaskImageCarousel((AppCompatActivity) requireActivity(), mTaskId, carouselContainer, carouselTitle, carouselItems, carouselEmpty, ibNewPhoto, editable);
            mOwnCarousel = carousel;
            // События на кнопки
            ibNewPhoto.setOnClickListener(new View.OnClickListener() {
                // Обработка нажатия на кнопку добавления новой фотки
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Without external storage no "photo_path" is passed, so startPhotoCapture
                    // adds no output file and leaves mParams unchanged.
                    if (ExternalStorageHelper.isAvailable())
                        bundle.putString("photo_path", AppPathsHelper.getAppStorageDir(".Photoreports").getAbsolutePath());
                    startPhotoCapture(bundle);
                    // Запуск камеры
                    startActivityForResult(captureIntent, 100, null);
                }
            });
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Another instance may have replaced the shared carousel since this one was created; only
        // this instance's own carousel is cleared.
        if (carousel == mOwnCarousel)
            carousel = null;
        mOwnCarousel = null;
        binding = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String msg;
        // Фото сделано
        if (resultCode == Activity.RESULT_OK) {
            // The request code is not checked, so any result is treated as a camera result. The
            // file path is the one startPhotoCapture stored in mParams, and the time is the
            // current time in seconds.
            TaskPhoto photo = new TaskPhoto(mTaskId, DateHelper.nowSeconds(), mParams.getString("photo_path"));
            boolean saved = photo.save();
            // Обновляем карусель
            if (saved)
                carousel.refresh();

            // Подготовка сообщения для отображения на экране
            msg = getString(saved ? R.string.photo_added : R.string.photo_adding_error);

            // Показываем сообщение пользователю
            MessageHelper.showLongToast(requireActivity(), msg);
        } else {
            // Подготовка сообщения для отображения на экране
            msg = getString(R.string.photo_adding_cancel);

            // Показываем сообщение пользователю
            MessageHelper.showLongToast(requireActivity(), msg);
        }
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);

        if (bundle != null) {
            // A missing "task_id" gives 0, which makes loadData skip the query.
            mTaskId = bundle.getInt("task_id", 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void loadData() {
        try {
            // Определяем DAO для работы с БД
            BaseDaoImpl<Task, Integer> taskDao = OrmHelper.getInstance().getTaskDao();
            // Перезагрузка данных
            if (mTaskId != 0) {
                // If no row has this id, task stays null and the view-filling block below is
                // skipped.
                task = taskDao.queryForId(mTaskId);
                if (task != null) {
                    // подгружаем статус задачи
                    OrmHelper.getInstance().getTaskStatusDao().refresh(task.getTaskStatus());
                    // Typed text restored from saved state takes precedence over the stored
                    // report, and the next setText then shows it.
                    if (!TextUtils.isEmpty(mReport)) {
                        task.setReport(mReport);
                    }
                }
            }
        } catch (SQLException e) {
            Log.e("Logger", "Ошибка загрузки данных", e);
        }
        // Вывод данных
        if (task != null) {

            binding.tvDate.setText(DateHelper.formatDateTime(task.getCreateDate()));
            binding.tvStatus.setText(task.getTaskStatus().getName());
            binding.tvTaskName.setText(task.getName());

            // Используется ли в задаче фотоотчёт
            usePhoto = task.getUsePhoto() > 0;
            // The trade point block is shown only for an id above 0. Each optional line appears
            // only when the short info exists and its text is non-empty; otherwise it is hidden.
            if (task.getTradePointId() > 0) {
                binding.llTradePointInfo.setVisibility(View.VISIBLE);

                TradePointShortInfo tradePointShortInfo = TradePointAgent.getInstance().getShortInfo(task.getTradePointId());
                if (tradePointShortInfo != null && !TextUtils.isEmpty(tradePointShortInfo.getTradePointCategory())) {
                    binding.tvTradePointCategory.setText(tradePointShortInfo.getTradePointCategory());
                    binding.tvTradePointCategory.setVisibility(View.VISIBLE);
                } else {
                    binding.tvTradePointCategory.setVisibility(View.GONE);
                }

                if (tradePointShortInfo != null && !TextUtils.isEmpty(tradePointShortInfo.getTradePointTypeId())) {
                    binding.tvTradePointType.setText(tradePointShortInfo.getTradePointTypeId());
                    binding.tvTradePointType.setVisibility(View.VISIBLE);
                } else {
                    binding.tvTradePointType.setVisibility(View.GONE);
                }

                if (tradePointShortInfo != null && !TextUtils.isEmpty(tradePointShortInfo.getTradePointChannel())) {
                    binding.tvChannel.setText(tradePointShortInfo.getTradePointChannel());
                    binding.tvChannel.setVisibility(View.VISIBLE);
                } else {
                    binding.tvChannel.setVisibility(View.GONE);
                }

                if (tradePointShortInfo != null && !TextUtils.isEmpty(tradePointShortInfo.getBusinessRegion())) {
                    binding.tvBusinessRegion.setText(tradePointShortInfo.getBusinessRegion());
                    binding.tvBusinessRegion.setVisibility(View.VISIBLE);
                } else {
                    binding.tvBusinessRegion.setVisibility(View.GONE);
                }

                if (tradePointShortInfo != null && !TextUtils.isEmpty(tradePointShortInfo.getContractNumber())) {
                    binding.tvContract.setText(tradePointShortInfo.getContractNumber());
                    binding.tvContract.setVisibility(View.VISIBLE);
                } else {
                    binding.tvContract.setVisibility(View.GONE);
                }

                if (tradePointShortInfo != null && !TextUtils.isEmpty(tradePointShortInfo.getTradePointStatus())) {
                    binding.tvTradePointStatuses.setText(tradePointShortInfo.getTradePointStatus());
                    binding.tvTradePointStatuses.setVisibility(View.VISIBLE);
                } else {
                    binding.tvTradePointStatuses.setVisibility(View.GONE);
                }

                if (tradePointShortInfo != null && !TextUtils.isEmpty(tradePointShortInfo.getTradePointCode())) {
                    binding.tvTradePointCode.setText(tradePointShortInfo.getTradePointCode());
                    binding.tvTradePointCode.setVisibility(View.VISIBLE);
                } else {
                    binding.tvTradePointCode.setVisibility(View.GONE);
                }

                // Name and address are set only when the short info exists; otherwise these views
                // keep their current text.
                if (tradePointShortInfo != null) {
                    binding.tvContractorName.setText(tradePointShortInfo.getName());
                    binding.tvTradePointAddress.setText(tradePointShortInfo.getAddress());
                }
            } else {
                binding.llTradePointInfo.setVisibility(View.GONE);
            }
            binding.tvTaskContent.setText(task.getDescription());
            binding.etReport.setText(task.getReport());

            String priority;
            // Priority ids 1 to 4 map to urgent, high, normal and low; any other id shows an empty
            // label.
            switch (task.getPriorityId()) {
                case 1:
                    priority = getString(R.string.priority_urgent);
                    break;
                case 2:
                    priority = getString(R.string.priority_high);
                    break;
                case 3:
                    priority = getString(R.string.priority_normal);
                    break;
                case 4:
                    priority = getString(R.string.priority_low);
                    break;
                default:
                    priority = "";
                    break;
            }
            binding.tvPriority.setText(priority);

            // Only status id 1 keeps the task editable. When no task loaded, editable keeps its
            // previous value, which is false on first load.
            editable = 1 == task.getTaskStatus().getId();
        }

        binding.etReport.setEnabled(editable);
        // For a read-only report the keyboard is kept hidden, since the field is disabled.
        if (!editable)
            requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.fragment_task_report, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Save, save-as-draft and delete are always hidden. Done, not done and reject appear only
        // while the task is editable.
        MenuItem item = menu.findItem(R.id.action_save);
        if (item != null)
            item.setVisible(false);

        item = menu.findItem(R.id.action_save_as_draft);
        if (item != null)
            item.setVisible(false);

        // Удаление задачи не поддерживается
        item = menu.findItem(R.id.action_delete);
        if (item != null)
            item.setVisible(false);

        item = menu.findItem(R.id.action_done);
        if (item != null)
            item.setVisible(editable);

        item = menu.findItem(R.id.action_not_done);
        if (item != null)
            item.setVisible(editable);

        item = menu.findItem(R.id.action_reject);
        if (item != null)
            item.setVisible(editable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Each action validates the report, copies the trimmed text into the task, and sets
            // status id 3, 4 or 5 respectively. markTaskUnsent then saves it, and the task list is
            // opened. If the status query or the update throws, the exception is logged below and
            // the list is not opened.
            switch (item.getItemId()) {
                case R.id.action_done:
                    if (validateReport()) {
                        Task task = getUpdatedTask();
                        task.setTaskStatus(OrmHelper.getInstance().getTaskStatusDao().queryForId(3));
                        markTaskUnsent(task);
                        ActivityHelper.startActivity(requireActivity(), TaskList.class, null, true);
                    }
                    break;
                case R.id.action_not_done:
                    if (validateReport()) {
                        Task task = getUpdatedTask();
                        task.setTaskStatus(OrmHelper.getInstance().getTaskStatusDao().queryForId(4));
                        markTaskUnsent(task);
                        ActivityHelper.startActivity(requireActivity(), TaskList.class, null, true);
                    }
                    break;
                case R.id.action_reject:
                    if (validateReport()) {
                        Task task = getUpdatedTask();
                        task.setTaskStatus(OrmHelper.getInstance().getTaskStatusDao().queryForId(5));
                        markTaskUnsent(task);
                        ActivityHelper.startActivity(requireActivity(), TaskList.class, null, true);
                    }
                    break;
            }
        } catch (Exception ex) {
            Log.e("Logger", getString(R.string.task_update_error), ex);
        }
        return false;
    }

    /**
     * Changes and returns the same task object loaded by loadData, so task must not be null. The
     * report is trimmed, so " text " is stored as "text".
     */
    public Task getUpdatedTask() {
        task.setReport(binding.etReport.getText().toString().trim());

        return task;
    }

    /**
     * A report of only spaces counts as empty, because it trims to length 0. An empty report is
     * rejected only while the task is editable; a read-only task always passes.
     */
    public boolean validateReport() {
        // Проверяем, не пустой ли текст отчёта
        if (editable && binding.etReport.getText().toString().trim().length() == 0) {
            // Shows a required-field dialog naming the report field and moves focus to it, so the
            // user can fill it in.
            MessageHelper.showRequiredFieldDialog(requireActivity(), getString(R.string.task_report));
            binding.etReport.requestFocus();
            return false;
        }
        return true;
    }

    // Подготовка параметров и запуск камеры
    public void startPhotoCapture(Bundle photoParams) {
        // The intent is always created. It gets a target file only when photoParams holds
        // "photo_path".
        captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Определяем каталог для файла с фотографией
        if (photoParams.containsKey("photo_path")) {
            // Отформатированная Дата и Время текущего момента
            String taskTimeStamp = DateHelper.fileStampFormat.format(new Date());
            // Каталог для фото
            File photoDir = new File(photoParams.getString("photo_path"));
            // Имя файла с фото
            File photoFile = new File(photoDir, taskTimeStamp + ".jpg");
            Uri photoUri;
            // В зависимости от версии SDK используем разные механизмы получения URI для файла
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                photoUri = Uri.fromFile(photoFile);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            } else {
                captureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                requireContext().grantUriPermission("ru.ixvivex.flugersale.provider", Uri.fromFile(photoFile), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                photoUri = FileProvider.getUriForFile(requireContext(), "ru.ixvivex.flugersale.playmarket.provider", photoFile);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            }
            // Сохраняем путь к файлу в текущий список параметров
            mParams.putString("photo_path", photoFile.getAbsolutePath());
        }
    }


}
