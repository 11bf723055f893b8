/*
 * Creates or edits a supervisor task. loadData fills the form from the stored task, whose id comes
 * from the "task_id" argument with 0 meaning a new task, while keeping values the user already
 * typed. onOptionsItemSelected validates the form, builds Task objects and saves them as draft
 * (status id 2) or active (status id 1), or deletes the task after a confirmation. Input listeners
 * copy each edit of name, description, priority and trader into @State fields that StateSaver
 * keeps across recreation. Picked trade points live in a static list; saving creates one task per
 * picked point and then clears the list.
 */
package ru.ixvivex.flugersale.supervisor.activity.tasklist.editor;

import android.content.DialogInterface;
import android.os.Bundle;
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
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.j256.ormlite.dao.BaseDaoImpl;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppUserAgent;
import ru.ixvivex.flugersale.databinding.FragmentSupervisorTaskEditBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.supervisor.activity.tasklist.editor.tradepointselector.TradePointSelector;
import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.flugersale.trader.orm.OrmHelper;
import ru.ixvivex.flugersale.trader.orm.entity.Task;
import ru.ixvivex.flugersale.trader.pojo.agent.TaskAgent;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class TaskEditorFragment extends BaseFragment {
    /**
     * Trade point ids picked for the task; static, so it outlives this instance and is also
     * cleared by TaskEditor. setArguments resets it to an empty list, onSaveInstanceState copies
     * it into mSavedTradePointIds, and each save path sets it to null.
     */
    public static ArrayList<Integer> mTradePointIds;
    
    /**
     * The stored task being edited, loaded in loadData when mTaskId is nonzero; null while
     * creating a new task.
     */
    public Task           task;
    /**
     * When true, loadData disables the name, description and priority inputs and hides the
     * keyboard.
     */
    public boolean        readOnly;
    @State
    int           mTaskId;
    @State
    int           mSelectedPriority;
    @State
    int           mSelectedTraderZoneId;
    @State
    String        mNameVal;
    @State
    String        mDescriptionVal;
    @State
    ArrayList<Integer> mSavedTradePointIds;
    public FragmentSupervisorTaskEditBinding binding;
    
    @Override
    public final void onCreateOptionsMenu(Menu menu,
                                          MenuInflater inflater) {
        // The report menu is reused; onPrepareOptionsMenu hides the items this editor does not
        // use.
        AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_task_report, menu);
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        binding = FragmentSupervisorTaskEditBinding.inflate(getLayoutInflater());
        // Restores the @State fields before they are read just below.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        // Only on recreation: the saved copy replaces the static list, so picked trade points come
        // back after the fragment is rebuilt.
        if (savedInstanceState != null) {
            mTradePointIds = mSavedTradePointIds;
        }
        binding.btTradePoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTradePointSelector();
            }
        });
        // Also fires when loadData calls setText, so the state field then holds whatever text is
        // shown.
        binding.etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            
            @Override
            public void afterTextChanged(Editable s) {
                onDescriptionChanged(s);
            }
        });
        binding.etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            
            @Override
            public void afterTextChanged(Editable s) {
                onNameChanged(s);
            }
        });
        binding.spPriority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent,
                                       View view,
                                       int position,
                                       long id) {
                onPriorityChanged(parent, position);
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Trader selection also feeds mParams, which openTradePointSelector passes on.
        binding.spTrader.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent,
                                       View view,
                                       int position,
                                       long id) {
                onTraderSelected(parent, position);
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        
        return binding.getRoot();
    }
    
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save_as_draft:
                // Draft save: one task per picked trade point, or a single task when none are
                // picked; each gets status id 2 and the current user's name as author.
                if (validateInput()) {
                    // Выставляем статус задачи - черновик
                    if ((mTradePointIds != null) && (mTradePointIds.size() > 0)) {
                        for (Integer tpId : mTradePointIds) {
                            Task      newTask       = buildTask(tpId);
                            try {
                                newTask.setTaskStatus(OrmHelper.getInstance().getTaskStatusDao().queryForId(2));
                                newTask.setTaskAuthor(AppUserAgent.getCurrentUser().getName());
                                saveTask(newTask);
                                getActivity().finish();
                            } catch (SQLException e) {
                                Log.e("Logger", "Ошибка добавления задачи", e);
                            }
                        }
                        getActivity().finish();
                    } else {
                        Task newTask = buildTask(null);
                        try {
                            newTask.setTaskStatus(OrmHelper.getInstance().getTaskStatusDao().queryForId(2));
                            newTask.setTaskAuthor(AppUserAgent.getCurrentUser().getName());
                            saveTask(newTask);
                            getActivity().finish();
                        } catch (SQLException e) {
                            Log.e("Logger", "Ошибка добавления задачи", e);
                        }
                    }
                    // Cleared so the next editor does not start with this selection.
                    mTradePointIds = null;
                    getActivity().finish();
                }
                break;
            case R.id.action_save:
                // Same flow as the draft save, but with status id 1 and the create date reset to
                // now.
                if (validateInput()) {
                    // Выставляем статус задачи - Активная
                    if ((mTradePointIds != null) && (mTradePointIds.size() > 0)) {
                        for (Integer tpId : mTradePointIds) {
                            Task      newTask       = buildTask(tpId);
                            try {
                                newTask.setTaskStatus(OrmHelper.getInstance().getTaskStatusDao().queryForId(1));
                                // Overrides the date buildTask copied from an edited task, so
                                // saving this way dates the task to the moment of saving.
                                newTask.setCreateDate(new Date());
                                newTask.setTaskAuthor(AppUserAgent.getCurrentUser().getName());
                                saveTask(newTask);
                            } catch (SQLException e) {
                                Log.e("Logger", "Ошибка добавления задачи", e);
                            }
                        }
                        mTradePointIds = null;
                        getActivity().finish();
                    } else {
                        Task newTask = buildTask(null);
                        try {
                            newTask.setTaskStatus(OrmHelper.getInstance().getTaskStatusDao().queryForId(1));
                            newTask.setCreateDate(new Date());
                            newTask.setTaskAuthor(AppUserAgent.getCurrentUser().getName());
                            saveTask(newTask);
                        } catch (SQLException e) {
                            Log.e("Logger", "Ошибка добавления задачи", e);
                        }
                    }
                    mTradePointIds = null;
                    getActivity().finish();
                }
                break;
            case R.id.action_delete:
                // Отображение диалога для подтверждения действия.
                AlertDialogFragment dialog       = new AlertDialogFragment();
                AlertDialog.Builder dialogBuilder = dialog.createBuilder(getActivity());
                dialogBuilder.setTitle(R.string.lib_warning);
                dialogBuilder.setIcon(R.drawable.ic_dialog_warning);
                dialogBuilder.setMessage(R.string.operative_task_delete_confirmation);
                // Only on confirmation is the loaded task deleted; the menu offers delete only for
                // a stored task with status id 2.
                dialogBuilder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogPref,
                                        int which) {
                        try {
                            OrmHelper.getInstance().getTaskDao().delete(task);
                            getActivity().finish();
                        } catch (Exception e) {
                            Log.e("Logger", "Ошибка удаления задачи", e);
                        }
                    }
                });
                dialogBuilder.setNegativeButton(R.string.close, null);
                dialog.show(getParentFragmentManager(), "alert_dialog");
                break;
        }
        // Returns true for every item, handled or not, so each selection is reported as consumed.
        return true;
    }
    
    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // These items belong to the shared report menu and are hidden for every task here.
        menu.findItem(R.id.action_done).setVisible(false);
        menu.findItem(R.id.action_not_done).setVisible(false);
        menu.findItem(R.id.action_reject).setVisible(false);
        // Status id 2 allows save, draft save and delete; 5 allows only save; other statuses show
        // none of them; a new task (task null) allows save and draft save.
        if (task != null) {
            if (2 == task.getTaskStatus().getId()) {
                menu.findItem(R.id.action_save).setVisible(true);
                menu.findItem(R.id.action_save_as_draft).setVisible(true);
                menu.findItem(R.id.action_delete).setVisible(true);
            } else if (5 == task.getTaskStatus().getId()) {
                menu.findItem(R.id.action_save).setVisible(true);
                menu.findItem(R.id.action_save_as_draft).setVisible(false);
                menu.findItem(R.id.action_delete).setVisible(false);
            } else {
                menu.findItem(R.id.action_save).setVisible(false);
                menu.findItem(R.id.action_save_as_draft).setVisible(false);
                menu.findItem(R.id.action_delete).setVisible(false);
            }
        } else {
            menu.findItem(R.id.action_save).setVisible(true);
            menu.findItem(R.id.action_save_as_draft).setVisible(true);
            menu.findItem(R.id.action_delete).setVisible(false);
        }
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        // Reads the static list on each resume, so the button shows the current count of picked
        // trade points, or a prompt when the list is null or empty.
        if ((mTradePointIds != null) && (mTradePointIds.size() > 0)) {
            binding.btTradePoint.setText("Выбрано торговых точек: " + mTradePointIds.size());
        } else {
            binding.btTradePoint.setText("Выберите торговые точки");
        }
        
    }
    
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Copies the static list into the @State field just before StateSaver writes the state.
        mSavedTradePointIds = mTradePointIds;
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }
    
    @Override
    public final void setArguments(Bundle savedInstanceState) {
        super.setArguments(savedInstanceState);
        // Each new set of arguments starts an empty trade point selection.
        mTradePointIds = new ArrayList<>();
        if (savedInstanceState != null) {
            // An absent "task_id" gives 0, i.e. a new task; null arguments leave mTaskId
            // unchanged.
            mTaskId = savedInstanceState.getInt("task_id", 0);
        }
    }
    
    @Override
    public final void loadData() {
        if (mTaskId == 0) {
            getActivity().setTitle(getString(R.string.task_add_title));
        } else {
            getActivity().setTitle(getString(R.string.task_edit_title));
        }
        
        try {
            BaseDaoImpl taskDAO = OrmHelper.getInstance().getTaskDao();
            // The user's zone choice wins; the task's trader zone is used only when nothing was
            // chosen and task is already set.
            int zoneId = mSelectedTraderZoneId;
            if ((task != null) && (task.getTrader().getZoneId() > 0) && (mSelectedTraderZoneId == 0)) {
                zoneId = task.getTrader().getZoneId();
            }
            // Fills the trader spinner with the trader zones plus a "not selected" item with id 0,
            // preselecting zoneId.
            UIHelper.setDefaultSpinner(getActivity(), binding.spTrader, TaskAgent.getInstance().getTraderZones(), new DefaultSpinnerItem(0, getString(R.string.not_select)), zoneId, !readOnly);
            if (mTaskId != 0) {
                // The raw BaseDaoImpl returns Object, hence the cast; an unknown id leaves task
                // null.
                task = (Task) taskDAO.queryForId(mTaskId);
                if (task != null) {
                    // Refreshing the status loads its id and name, which the checks and the status
                    // label below read.
                    OrmHelper.getInstance().getTaskStatusDao().refresh(task.getTaskStatus());
                }
            }
        } catch (SQLException e) {
            Log.e("Logger", "Ошибка загрузки данных", e);
        }
        
        // Typed text wins over the stored value: a stored name "B" with typed "A" shows "A"; with
        // nothing typed it shows "B".
        String name = mNameVal;
        if ((task != null) && !TextUtils.isEmpty(task.getName()) && TextUtils.isEmpty(mNameVal)) {
            name = task.getName();
        }
        binding.etName.setText(name);
        String description = mDescriptionVal;
        if ((task != null) && !TextUtils.isEmpty(task.getDescription()) && TextUtils.isEmpty(mDescriptionVal)) {
            description = task.getDescription();
        }
        binding.etDescription.setText(description);
        if (task != null) {
            // An existing task shows its create date, status name and report; a new one shows the
            // current time and "-".
            binding.tvDate.setText(DateHelper.formatDateTime(task.getCreateDate()));
            binding.tvStatus.setText(task.getTaskStatus().getName());
            binding.etReport.setText(task.getReport());
            
            // Selects the task's own trader zone and priority in their spinners.
            UIHelper.selectSpinnerItem(binding.spTrader, task.getTrader().getZoneId());
            UIHelper.selectSpinnerItem(binding.spPriority, task.getPriorityId());
        } else {
            binding.tvDate.setText(DateHelper.formatDateTime(DateHelper.fromSeconds(DateHelper.nowSeconds())));
            binding.tvStatus.setText("-");
        }
        
        // The report is shown only for status ids 3, 4 and 5.
        boolean statusForReport = (task != null) && ((5 == task.getTaskStatus().getId()) ||
                                                     (3 == task.getTaskStatus().getId()) ||
                                                     (4 == task.getTaskStatus().getId()));
        binding.etReport.setVisibility(statusForReport ? View.VISIBLE : View.GONE);
        // Status ids 1, 3 and 4 make the form view-only; 2 and 5 stay editable.
        readOnly = (task != null) && ((1 == task.getTaskStatus().getId()) ||
                                      (3 == task.getTaskStatus().getId()) ||
                                      (4 == task.getTaskStatus().getId()));
        // Trader and trade points can be chosen only while creating a task, so the trader spinner
        // of an edited task stays on its stored zone.
        binding.spTrader.setEnabled(!readOnly && (mTaskId == 0));
        UIHelper.setTextViewEnabled(binding.btTradePoint, !readOnly && (mTaskId == 0));
        binding.spPriority.setEnabled(!readOnly);
        UIHelper.setEditTextEnabled(binding.etName, !readOnly);
        UIHelper.setEditTextEnabled(binding.etDescription, !readOnly);
        if (readOnly) {
            // Скрываем клавиатуру, если задача только для просмотра
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // The report is never editable in this editor.
        UIHelper.setEditTextEnabled(binding.etReport, false);
        
        // Same fallback as for the name: with mSelectedPriority 0 and a stored priority 3,
        // priority becomes 3.
        int priority = mSelectedPriority;
        if ((task != null) && (task.getPriorityId() > 0) && (mSelectedPriority == 0)) {
            priority = task.getPriorityId();
        }
        
        // Fixed priority ids 1 to 4 go with the urgent, high, normal and low strings; 0 is the
        // "not selected" item.
        ArrayList<DefaultSpinnerItem> taskPriorityList = new ArrayList<>();
        taskPriorityList.add(new DefaultSpinnerItem(1, App.context.getString(R.string.priority_urgent)));
        taskPriorityList.add(new DefaultSpinnerItem(2, App.context.getString(R.string.priority_high)));
        taskPriorityList.add(new DefaultSpinnerItem(3, App.context.getString(R.string.priority_normal)));
        taskPriorityList.add(new DefaultSpinnerItem(4, App.context.getString(R.string.priority_low)));
        UIHelper.setDefaultSpinner(getActivity(), binding.spPriority, taskPriorityList, new DefaultSpinnerItem(0, getString(R.string.not_select)), priority, !readOnly);
        
        // Rebuilds the menu so onPrepareOptionsMenu sees the task just loaded.
        getActivity().invalidateOptionsMenu();
    }
    
    public final void onDescriptionChanged(Editable s) {
        mDescriptionVal = s.toString();
    }
    
    public final void onNameChanged(Editable s) {
        mNameVal = s.toString();
    }
    
    public final Task buildTask(Integer tradePointId) {
        Task newTask = new Task();
        if (mTaskId == 0) {
            // A new task's id is one below what getMinId returns for "tasks", e.g. -4 for -3; in
            // the save loops each task is stored before the next is built, so each lookup runs
            // after the previous row exists.
            newTask.setId(AppDBHelper.getInstance().getMinId("tasks") - 1);
            newTask.setReport("");
            newTask.setCreateDate(new Date());
        } else {
            // Editing keeps the existing id, create date and the fields not edited here, so
            // createOrUpdate overwrites the stored row without losing them.
            newTask.setId(task.getId());
            newTask.setCreateDate(task.getCreateDate());
            newTask.setReport(task.getReport());
            newTask.setUniqueId(task.getUniqueId());
            newTask.setEndDate(task.getEndDate());
            newTask.setUsePhoto(task.getUsePhoto());
            newTask.setTradePointId(task.getTradePointId());
        }
        
        try {
            newTask.setName(binding.etName.getText().toString());
            newTask.setPriorityId(((DefaultSpinnerItem) binding.spPriority.getSelectedItem()).itemId);
            newTask.setDescription(binding.etDescription.getText().toString());
            // A given trade point overrides the copied one; without one, a new task gets 0 and an
            // edited task keeps its stored trade point.
            if (tradePointId != null) {
                newTask.setTradePointId(tradePointId);
            } else if (mTaskId == 0) {
                newTask.setTradePointId(0);
            }
            // The trader spinner holds zone ids, so the trader is looked up by the selected zone.
            DefaultSpinnerItem selectedItem = (DefaultSpinnerItem) binding.spTrader.getSelectedItem();
            newTask.setTrader(OrmHelper.getInstance().getTraderDao().getTraderByZoneId(selectedItem.itemId));
        } catch (Exception e) {
            Log.e("Logger", "Ошибка при формировании объекта: Задача.", e);
        }
        return newTask;
    }
    
    /**
     * Checks trader, name, description and priority in that order; the first missing one shows a
     * required-field dialog, gets focus and makes the check fail. A name or description made only
     * of spaces counts as empty.
     */
    public final boolean validateInput() {
        // Id 0 matches the "not selected" placeholder that loadData puts into both spinners.
        if (binding.spTrader.getSelectedItemId() == 0) {
            MessageHelper.showRequiredFieldDialog(getActivity(), getString(R.string.trader));
            binding.spTrader.requestFocus();
            return false;
        }
        
        if (binding.etName.getText().toString().trim().length() == 0) {
            MessageHelper.showRequiredFieldDialog(getActivity(), getString(R.string.task_name));
            binding.etName.requestFocus();
            return false;
        }
        if (binding.etDescription.getText().toString().trim().length() == 0) {
            MessageHelper.showRequiredFieldDialog(getActivity(), getString(R.string.task_content));
            binding.etDescription.requestFocus();
            return false;
        }
        
        if (binding.spPriority.getSelectedItemId() == 0) {
            MessageHelper.showRequiredFieldDialog(getActivity(), getString(R.string.priority));
            binding.spPriority.requestFocus();
            return false;
        }
        return true;
    }
    
    public final void onPriorityChanged(AdapterView parent,
                                        int position) {
        DefaultSpinnerItem selectedItem = (DefaultSpinnerItem) parent.getItemAtPosition(position);
        mSelectedPriority = selectedItem.itemId;
        // The loaded task is updated too, because loadData reselects task.getPriorityId() when it
        // runs again.
        if (task != null) {
            task.setPriorityId(selectedItem.itemId);
        }
    }
    
    public final void openTradePointSelector() {
        // mParams carries the "trader_id" put by onTraderSelected to the selector screen.
        ActivityHelper.startActivity(getActivity(), TradePointSelector.class, mParams, false);
    }
    
    public final void onTraderSelected(AdapterView parent,
                                       int position) {
        DefaultSpinnerItem selectedItem = (DefaultSpinnerItem) parent.getItemAtPosition(position);
        mSelectedTraderZoneId = selectedItem.itemId;
        // The trade point button stays off until a real zone is picked, and only for a new
        // editable task.
        if (!readOnly && (mTaskId == 0)) {
            binding.btTradePoint.setEnabled(selectedItem.itemId > 0);
        }
        // The value stored under "trader_id" is the selected zone id.
        mParams.putInt("trader_id", selectedItem.itemId);
    }
    
    /**
     * Marks the task unsent, gives a new task a fresh exchange id, then inserts it or updates the
     * row with the same id; edited tasks keep the unique id buildTask copied.
     */
    public final void saveTask(Task task) throws SQLException {
        task.setIsUnsent(1);
        if (mTaskId == 0) {
            task.setUniqueId(ExchangeHelper.generateExchangeId());
        }
        BaseDaoImpl taskDAO = OrmHelper.getInstance().getTaskDao();
        taskDAO.createOrUpdate(task);
    }
}
