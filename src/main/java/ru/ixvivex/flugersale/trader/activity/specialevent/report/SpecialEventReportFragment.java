/*
 * Builds the report screen for one special event inside a visit and saves what the user entered
 * when the visit asks to go back. setArguments supplies the event id, name and comment, and
 * StateSaver carries them across recreation. A cursor loader fills the question list, and a photo
 * carousel with camera capture appears only when the event has photo questions. On a back action
 * (action 1) onBackPressedCheck checks numeric answers against their limits, then either shows an
 * error or saves the comment, the answers and a photo count, and posts action 2. The static
 * answerItems list is created here, cleared on delete, read during validation and extended before
 * saving.
 */
package ru.ixvivex.flugersale.trader.activity.specialevent.report;

import app.sql.PhotoDownloadConsumer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import app.task.photo.FragmentNavigator;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.AppPathsHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.databinding.FragmentSpecialEventReportBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.visit.BaseVisitStageFragment;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.SpecialEventAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.SpecialEventPhoto;
import ru.ixvivex.flugersale.trader.pojo.entity.specialevent.SpecialEventAnswerItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.device.environment.ExternalStorageHelper;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class SpecialEventReportFragment extends BaseVisitStageFragment implements
    LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Static, so the list outlives any single fragment instance. It is created only when null in
     * onCreateView, emptied by the delete action, and checked and appended to in
     * onBackPressedCheck.
     */
    public static ArrayList<SpecialEventAnswerItem> answerItems;
    /**
     * Static carousel assigned only when the event has at least one photo question.
     * onActivityResult refreshes it after a photo record is saved.
     */
    public static SpecialEventImageCarousel photoCarousel;
    /**
     * Set in onCreateLoader, which initLoader in onAttach triggers. loadData and the delete action
     * call forceLoad on it.
     */
    public SpecialEventQuestionsLoader questionsLoader;
    public SpecialEventQuestionsAdapter questionsAdapter;
    /**
     * Rebuilt by prepareCameraIntent on every press of the new-photo button, then started with
     * request code 100.
     */
    public Intent photoCaptureIntent;
    public FragmentSpecialEventReportBinding binding;

    @State int mSpecialEventId;
    @State String mSpecialEventNameVar;
    @State String mSpecialEventCommentVar;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String message;
        if (resultCode == Activity.RESULT_OK) {
            SpecialEventPhoto image = new SpecialEventPhoto(visitId, mSpecialEventId, DateHelper.nowSeconds(), mParams.getString("photo_path"));
            boolean isSuccess = image.save();

            if (isSuccess) {
                photoCarousel.refresh();
            }
            message = getString(isSuccess ? R.string.photo_added : R.string.photo_adding_error);
        } else {
            message = getString(R.string.photo_adding_cancel);
        }
        MessageHelper.showLongToast(getActivity(), message);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Loader id 0 with this fragment as callbacks, so onCreateLoader sets questionsLoader
        // before any later loadData call.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // In deviation mode no menu is inflated, so the delete action is unavailable.
        if (!hasDeviation) {
            AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_special_event_report, menu);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.fragment_special_event_report, null, false);
        binding = FragmentSpecialEventReportBinding.bind(view);

        // This must run before the @State fields are read below, so a recreated fragment uses the
        // saved id, name and comment.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        int specialEventId = mSpecialEventId;
        String specialEventName = mSpecialEventNameVar;
        String specialEventComment = mSpecialEventCommentVar;
        LinearLayout carouselContainer = view.findViewById(R.id.ll_carousel_container);
        AppCompatTextView countImage = view.findViewById(R.id.tv_count);
        LinearLayout llPhotoCarousel = view.findViewById(R.id.ll_photo_carousel);
        AppCompatTextView tvEmptyPhoto = view.findViewById(R.id.tv_empty_photo_report);
        ImageButton ibNewPhoto = view.findViewById(R.id.ib_new_photo);
        // Counts photo questions that are not deleted and are shown on mobile, for this event if
        // it is not deleted. The event conditions sit in WHERE, so the LEFT JOIN keeps only rows
        // that have a matching event. A count of 0 hides the whole carousel block.
        int photoQuestionCount = AppDBHelper.getInstance().queryInt("SELECT COUNT(*)  FROM special_event_questions seq  \tLEFT JOIN special_events se ON se.id = seq.special_event_id WHERE  \tse.id = ?  \tAND se.is_deleted = 0  \tAND seq.display_in_mobile = 1 \tAND seq.is_deleted = 0 \tAND seq.type = 'photo'", specialEventId);
        if (photoQuestionCount > 0) {
            photoCarousel = new SpecialEventImageCarousel((AppCompatActivity) getActivity(), this.visitId, specialEventId, carouselContainer, countImage,
                llPhotoCarousel, tvEmptyPhoto, ibNewPhoto, null);
            //изменение вьюхи фотокарусели
            photoCarousel.refresh();
            ibNewPhoto.setOnClickListener(
                view1 -> {
                    // photo_path is added only when external storage is available. Without it,
                    // prepareCameraIntent sets no output file and leaves mParams unchanged.
                    Bundle params = new Bundle();
                    if (ExternalStorageHelper.isAvailable()) {
                        String extPhotoReportAppDir = AppPathsHelper.getAppStorageDir(".Photoreports").getAbsolutePath();
                        params.putString("photo_path", extPhotoReportAppDir);
                    }
                    prepareCameraIntent(params);
                    startActivityForResult(photoCaptureIntent, 100, null);
                });
        } else {
            carouselContainer.setVisibility(View.GONE);
        }

        // An existing list is kept, so answers gathered by an earlier instance remain.
        if (answerItems == null) {
            answerItems = new ArrayList<>();
        }

        // The last argument passes !hasDeviation, so answers can be edited only outside deviation
        // mode.
        questionsAdapter = new SpecialEventQuestionsAdapter((AppCompatActivity) getActivity(), this.visitId, specialEventId, !hasDeviation);

        binding.lvObject.setEmptyView(view.findViewById(R.id.tv_empty));
        binding.lvObject.setDividerHeight(0);
        binding.lvObject.setAdapter(questionsAdapter);
        // The list is sized to its content here and again in onLoadFinished once rows have
        // arrived.
        UIHelper.setListViewHeightToContent(binding.lvObject);

        binding.tvName.setText(specialEventName);

        binding.etComment.setText(specialEventComment);
        // setFocusableInTouchMode(true) also makes the view focusable, so the comment can be
        // edited by touch only when there is no deviation.
        binding.etComment.setFocusable(false);
        binding.etComment.setFocusableInTouchMode(!hasDeviation);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // binding is valid only between onCreateView and this point.
        binding = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // After confirmation, the saved event data is deleted through the agent. The comment and
        // the static answer list are cleared, and the questions are reloaded so the list shows the
        // cleared state.
        if (item.getItemId() == R.id.action_delete) {
            AlertDialogFragment dialogFragment = new AlertDialogFragment();

            AlertDialog.Builder builder = dialogFragment.createBuilder(getActivity());
            builder.setTitle(getString(R.string.lib_information))
                .setMessage(getString(R.string.clear_confirmation))
                .setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin))
                .setPositiveButton(getString(R.string.delete), (dialog, which) -> {
                    SpecialEventAgent.deleteSpecialEvents(visitId, mSpecialEventId);
                    binding.etComment.setText("");

                    answerItems.clear();
                    questionsLoader.forceLoad();
                    MessageHelper.showLongToast(getActivity(), getString(R.string.data_deleted));
                })
                .setNegativeButton(getString(R.string.cancel), null);

            dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
            dialogFragment.show(getParentFragmentManager(), "alert_dialog");
        }
        // Returns false even when the delete action was handled.
        return false;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Created without parameters. loadData sets visit_id and special_event_id on it before
        // forcing a load.
        questionsLoader = new SpecialEventQuestionsLoader(getActivity());

        return questionsLoader;
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        // Detaches the cursor from the adapter when the loader's data is reset.
        questionsAdapter.swapCursor(null);
    }

    @Override
    public final void setArguments(Bundle args) {
        super.setArguments(args);

        // Null arguments leave the fields at their defaults, 0 and null.
        if (args != null) {
            this.mSpecialEventId = args.getInt("special_event_id");
            this.mSpecialEventNameVar = args.getString("special_event_name");
            this.mSpecialEventCommentVar = args.getString("special_event_comment");
        }
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The new cursor goes to the adapter, which also supplies the cursor that
        // onBackPressedCheck scans for invalid rows.
        questionsAdapter.changeCursor(data);
        questionsAdapter.notifyDataSetChanged();
        UIHelper.setListViewHeightToContent(binding.lvObject);
    }

    @Override
    public final void loadData() {
        // mParams is shared with the loader and also holds photo_path from prepareCameraIntent.
        mParams.putInt("visit_id", this.visitId);
        mParams.putInt("special_event_id", mSpecialEventId);
        questionsLoader.params = mParams;
        questionsLoader.forceLoad();
    }

    public final void prepareCameraIntent(Bundle args) {
        photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (args.containsKey("photo_path")) {
            // The file name is a timestamp from DateHelper.fileStampFormat plus ".jpg", placed in
            // the directory passed in photo_path.
            String dateStampFormat = DateHelper.fileStampFormat.format(new Date());
            File outputPhotoFile = new File(args.getString("photo_path"),
                PhotoDownloadConsumer.concat(dateStampFormat, ".jpg"));
            // Below Android N a file URI can be passed directly. From N on, exposing file URIs in
            // intents throws an error, so a FileProvider content URI is used with read and write
            // grant flags.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputPhotoFile));
            } else {
                photoCaptureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getContext().grantUriPermission("ru.ixvivex.flugersale.provider",
                    Uri.fromFile(outputPhotoFile), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Uri photoURI = FileProvider.getUriForFile(getContext(), "ru.ixvivex.flugersale.playmarket.provider", outputPhotoFile);
                photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            }
            // onActivityResult reads this absolute path when it creates the photo record.
            mParams.putString("photo_path", outputPhotoFile.getAbsolutePath());
        }
    }

    @Subscribe
    public void onBackPressedCheck(ActionEvent event) {
        // Only action 1 is handled here. Every path that finishes posts action 2.
        if (event.action != 1) {
            return;
        }

        if (!hasDeviation) {
            boolean isEmptySpecialEvent;
            // The event counts as empty when there are no answers, the comment is blank after
            // trimming, and no photos are stored. An empty event is left without saving.
            isEmptySpecialEvent = answerItems.isEmpty()
                && TextUtils.isEmpty(binding.etComment.getText().toString().trim())
                && SpecialEventAgent.getSpecialEventPhotos(this.visitId, this.mSpecialEventId).isEmpty();

            if (isEmptySpecialEvent) {
                FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
            } else {
                int invalidItemPosition = -1;
                Cursor cursor = questionsAdapter.getCursor();
                ArrayList<SpecialEventAnswerItem> answerItemsArray = answerItems;
                // Validation runs only when the adapter has rows and there are answers to check.
                if ((cursor != null) && (cursor.getCount() != 0) && (answerItemsArray != null) && (!answerItemsArray.isEmpty())) {
                    outer:
                    for (SpecialEventAnswerItem answerItem : answerItemsArray) {
                        // Only "number" answers with a value are checked. The value must lie
                        // within limitFrom..limitTo inclusive: with limits 1 and 10, "10" passes
                        // and "12" fails because compareTo returns a positive value.
                        if ((answerItem.getType().equals("number")) && (!TextUtils.isEmpty(answerItem.getValue()))) {
                            BigDecimal value = NumberHelper.parseDecimal(answerItem.getValue());
                            BigDecimal limitFrom = answerItem.getLimitFrom();
                            BigDecimal limitTo = answerItem.getLimitTo();
                            if ((value.compareTo(limitFrom) < 0) || (value.compareTo(limitTo) > 0)) {
                                // Finds the list row for the failing answer by building an item
                                // from each cursor row and comparing it with equals. The first
                                // match ends both loops, so only the first invalid answer is
                                // reported.
                                cursor.moveToFirst();
                                while (!cursor.isAfterLast()) {
                                    SpecialEventAnswerItem item = new SpecialEventAnswerItem(cursor);
                                    if (answerItem.equals(item)) {
                                        invalidItemPosition = cursor.getPosition();
                                        break outer;
                                    }
                                    cursor.moveToNext();
                                }
                            }
                        }
                    }
                }

                if (invalidItemPosition >= 0) {
                    // Copied into an effectively final local so the dialog lambda can scroll to
                    // that row.
                    int position = invalidItemPosition;
                    MessageHelper.showErrorDialog(getActivity(), questionsAdapter.getItemErrorText(position),
                        (dialog, which) -> {
                            binding.lvObject.smoothScrollToPositionFromTop(position, 0);
                        });
                } else {
                    // сохранение
                    int specialEventPhotosCount = SpecialEventAgent.getSpecialEventPhotos(this.visitId, mSpecialEventId).size();
                    if (specialEventPhotosCount > 0) {
                        // поиск шаблона вопроса
                        int templateId = AppDBHelper.getInstance().queryInt("SELECT id FROM special_event_questions WHERE special_event_id = ? " +
                                "AND type = 'photo'",
                            mSpecialEventId);
                        answerItems.add(new SpecialEventAnswerItem(this.visitId, mSpecialEventId, templateId, String.valueOf(specialEventPhotosCount)));
                    }
                    // Saves the trimmed comment together with all answers, including the added
                    // photo count, then confirms with a toast and posts action 2.
                    SpecialEventAgent.saveSpecialEvent(this.visitId, mSpecialEventId, binding.etComment.getText().toString().trim(), answerItems);
                    MessageHelper.showLongToast(getActivity(), getString(R.string.rival_promo_report_saved));
                    FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
                }
            }
        } else {
            // In deviation mode nothing is validated or saved, and action 2 is posted immediately.
            FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
        }
    }
}
