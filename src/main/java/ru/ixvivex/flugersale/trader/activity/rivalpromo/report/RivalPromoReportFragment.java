/*
 * Shows one rival's promo report inside a visit: a photo carousel with camera capture, a list of
 * promo fields loaded through a cursor loader, and a free-text comment. The loader is started in
 * onAttach, receives its parameters in loadData, and its cursor feeds RivalPromosAdapter. The
 * values the user enters collect in the static promoValues list, which the adapter also reads and
 * writes. Photo paths pass from prepareCaptureIntent to onActivityResult through mParams. On back
 * press the entered values are range-checked and, if valid, written with the comment in one
 * database transaction before action event 2 is posted.
 */
package ru.ixvivex.flugersale.trader.activity.rivalpromo.report;

import app.sql.PhotoDownloadConsumer;
import app.task.photo.FragmentNavigator;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.AppPathsHelper;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.databinding.FragmentRivalPromoReportBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.visit.BaseVisitStageFragment;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.RivalAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.RivalPromoPhoto;
import ru.ixvivex.flugersale.trader.pojo.entity.rivalpromo.RivalPromoValueItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.device.environment.ExternalStorageHelper;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class RivalPromoReportFragment extends BaseVisitStageFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Shared with RivalPromosAdapter through a static import; it holds the items the user has
     * edited and outlives any one fragment instance, so onCreateView creates it only when it is
     * still null.
     */
    public static ArrayList promoValues;
    /**
     * Set in onCreateView only when promos of the queried type exist; onActivityResult refreshes
     * it after a photo record is saved.
     */
    public static RivalPromoImageCarousel photoCarousel;
    /**
     * Created in onCreateLoader; loadData and the delete action call forceLoad on it, so both
     * depend on the loader having been created first.
     */
    public RivalPromosLoader promosLoader;
    public RivalPromosAdapter promosAdapter;
    /**
     * These three fields are filled from the arguments in setArguments and saved and restored
     * through StateSaver, so they survive recreation of the fragment.
     */
    @State
    int mRivalId;
    @State
    String mRivalNameVar;
    @State
    String mRivalCommentVar;

    /**
     * Rebuilt by prepareCaptureIntent on every new-photo click.
     */
    public Intent captureIntent;
    public FragmentRivalPromoReportBinding binding;

    public RivalPromoReportFragment() {
    }

    /**
     * Only resultCode is checked, so any result reaching this fragment, including the camera
     * request sent with code 100, is handled as a camera result. On RESULT_OK a photo record is
     * built from the visit, the rival, the current time in seconds and the path that
     * prepareCaptureIntent left in mParams; the carousel refreshes only if the save succeeded, and
     * a toast reports either outcome.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                final RivalPromoPhoto photo = new RivalPromoPhoto(visitId, mRivalId,
                        DateHelper.nowSeconds(), mParams.getString("photo_path"));
                final boolean photoAdded = photo.save();
                if (photoAdded) {
                    photoCarousel.refresh();
                }
                MessageHelper.showLongToast(getActivity(),
                        getString(photoAdded ? R.string.photo_added : R.string.photo_adding_error));
                break;
            default:
                MessageHelper.showLongToast(getActivity(), getString(R.string.photo_adding_cancel));
                break;
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Starting loader 0 here makes onCreateLoader run and assign promosLoader before loadData
        // uses it.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater) {
        // The delete menu is offered only when the stage has no deviation; with a deviation the
        // list, comment and save path are all read-only too.
        if (!hasDeviation) {
            AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_rival_promo_report, menu);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = FragmentRivalPromoReportBinding.inflate(getLayoutInflater());

        // Restores the @State fields before they are read below, so a recreated fragment uses its
        // saved rival id, name and comment.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        if (promoValues == null) {
            promoValues = new ArrayList<>();
        }

        final LinearLayout carouselContainer = binding.getRoot().findViewById(R.id.ll_carousel_container);
        final AppCompatTextView countView = binding.getRoot().findViewById(R.id.tv_count);
        final LinearLayout photoCarouselLayout = binding.getRoot().findViewById(R.id.ll_photo_carousel);
        final AppCompatTextView emptyPhotoText = binding.getRoot().findViewById(R.id.tv_empty_photo_report);
        final ImageButton newPhotoButton = binding.getRoot().findViewById(R.id.ib_new_photo);

        //Init photo carousel
        int promosCount = AppDBHelper.getInstance().queryInt(
                "SELECT COUNT(*) "
                        + " FROM rival_promos rp "
                        + " WHERE    rp.is_deleted = 0  "
                        + "\tAND rp.display_in_mobile = 1 "
                        + "\tAND rp.type = '2'");
        // Photo controls are built only when at least one active promo of the queried type exists;
        // with a count of zero the whole carousel block is hidden.
        if (promosCount > 0) {
            final AppCompatActivity activity = (AppCompatActivity) getActivity();
            final RivalPromoImageCarousel carousel = new RivalPromoImageCarousel();
            carousel.visitId = visitId;
            carousel.rivalId = mRivalId;
            carousel.rootView = carouselContainer;
            carousel.emptyView = emptyPhotoText;
            // The empty-state text view doubles as the carousel's title view.
            carousel.titleView = emptyPhotoText;
            carousel.containerView = carouselContainer.findViewById(R.id.ll_photo_carousel);
            carousel.counterView = carouselContainer.findViewById(R.id.tv_count);
            // Photos can only be added while the visit is editable
            carousel.deletable = !VisitAgent.isRegularVisit(visitId);
            newPhotoButton.setVisibility(carousel.deletable ? View.VISIBLE : View.GONE);
            final RivalPromoImageCarouselItemAdapter carouselAdapter = new RivalPromoImageCarouselItemAdapter();
            carouselAdapter.visitId = visitId;
            carouselAdapter.rivalId = mRivalId;
            // The item adapter gets the same deletable flag, so photo removal follows the visit's
            // editability.
            carouselAdapter.init(activity, carousel, carousel.deletable);
            carousel.adapter = carouselAdapter;
            photoCarousel = carousel;
            photoCarousel.refresh();
            newPhotoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final Bundle params = new Bundle();
                    // If external storage is unavailable, no photo_path goes into params and
                    // prepareCaptureIntent builds an intent without an output file.
                    if (ExternalStorageHelper.isAvailable()) {
                        params.putString("photo_path",
                                AppPathsHelper.getAppStorageDir(".Photoreports").getAbsolutePath());
                    }
                    prepareCaptureIntent(params);
                    startActivityForResult(captureIntent, 100, null);
                }
            });
        } else {
            carouselContainer.setVisibility(View.GONE);
        }

        // Init list viewes
        final FragmentActivity activity = getActivity();
        final RivalPromosAdapter adapter = new RivalPromosAdapter(activity, false);
        // Rows accept input only when the stage has no deviation.
        adapter.enabled = !hasDeviation;
        adapter.inflater = LayoutInflater.from(activity);
        adapter.activity = getActivity();
        promosAdapter = adapter;
        // The list falls back to tv_empty when the adapter has no rows.
        binding.lvObject.setEmptyView(binding.getRoot().findViewById(R.id.tv_empty));
        binding.lvObject.setDividerHeight(0);
        binding.lvObject.setAdapter(promosAdapter);

        // Set view's datas
        UIHelper.setListViewHeightToContent(binding.lvObject);
        binding.tvName.setText(mRivalNameVar);
        binding.etComment.setText(mRivalCommentVar);
        // Clearing focusable and then setting focusable-in-touch-mode leaves the comment editable
        // by touch only when there is no deviation, because setFocusableInTouchMode(true) also
        // turns focusable back on.
        binding.etComment.setFocusable(false);
        binding.etComment.setFocusableInTouchMode(!hasDeviation);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Handlers that touch binding, such as the delete dialog and the back-press check, rely on
        // the view still existing when they run.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        // Only action_delete is handled, and false is returned in every case, so other menu
        // handlers still see the item.
        switch (item.getItemId()) {
            case R.id.action_delete:
                final AlertDialogFragment dFragment = new AlertDialogFragment();
                final AlertDialog.Builder builder = dFragment.createBuilder(getActivity());
                builder.setTitle(getString(R.string.lib_information));
                builder.setMessage(getString(R.string.clear_confirmation));
                builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
                builder.setPositiveButton(getString(R.string.delete),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                // Confirming deletes the rival's stored promos for this visit,
                                // clears the comment and the in-memory values, then forces the
                                // loader to requery so the list shows the emptied data.
                                RivalAgent.deleteRivalPromos(visitId, mRivalId);
                                binding.etComment.setText("");
                                promoValues.clear();
                                promosLoader.forceLoad();
                                MessageHelper.showLongToast(getActivity(), getString(R.string.data_deleted));
                            }
                        });
                builder.setNegativeButton(getString(R.string.cancel), null);
                dFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
                dFragment.show(getParentFragmentManager(), "alert_dialog");
                break;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Called when initLoader finds no loader with id 0; the new loader is kept so loadData can
        // hand it parameters.
        promosLoader = new RivalPromosLoader(getActivity());
        return promosLoader;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // swapCursor(null) detaches the old cursor without closing it, leaving it to the loader
        // that owns it at reset time.
        promosAdapter.swapCursor(null);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        // Missing keys give 0 for the rival id and null for the name and comment.
        if (args != null) {
            mRivalId = args.getInt("rival_id");
            mRivalNameVar = args.getString("rival_name");
            mRivalCommentVar = args.getString("rival_comment");
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, @NonNull Cursor data) {
        // changeCursor closes the previous cursor; the list height is then recalculated because
        // the list is sized to its content.
        promosAdapter.changeCursor(data);
        promosAdapter.notifyDataSetChanged();
        UIHelper.setListViewHeightToContent(binding.lvObject);
    }

    @Override
    public void loadData() {
        // The same mParams bundle that carries photo_path also carries the visit and rival ids to
        // the loader before a forced reload.
        mParams.putInt("visit_id", visitId);
        mParams.putInt("rival_id", mRivalId);
        promosLoader.params = mParams;
        promosLoader.forceLoad();
    }

    /**
     * Подготовка интента камеры и файла для фотографии
     */
    public void prepareCaptureIntent(Bundle params) {
        // Without a photo_path the intent carries no EXTRA_OUTPUT, and the photo_path already in
        // mParams is left unchanged.
        captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (params.containsKey("photo_path")) {
            // The photo file is named from the current timestamp followed by .jpg, inside the
            // given directory.
            final String timeStamp = DateHelper.fileStampFormat.format(new Date());
            final File photo = new File(params.getString("photo_path"),
                    PhotoDownloadConsumer.concat(timeStamp, ".jpg"));
            // Before Android N a file Uri is passed directly; from N on, a FileProvider content
            // Uri is passed with read and write grant flags so the camera app can write to the
            // file.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            } else {
                captureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getContext().grantUriPermission("ru.ixvivex.flugersale.provider",
                        Uri.fromFile(photo),
                        Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(getContext(), "ru.ixvivex.flugersale.playmarket.provider", photo));
            }
            // Stores the full file path so onActivityResult can record it once the camera returns.
            mParams.putString("photo_path", photo.getAbsolutePath());
        }
    }

    @SuppressWarnings({"unused"})
    @Subscribe
    public void onBackPressedCheck(final ActionEvent event) {
        // Events with any other action value are ignored.
        if (event.action == 1) { //Back pressed
            if (!hasDeviation) {
                // With no entered values, a blank trimmed comment and no photos, the stage closes
                // without writing anything.
                if (promoValues.isEmpty() && TextUtils.isEmpty(binding.etComment.getText().toString().trim()) &&
                        RivalAgent.getRivalPromoPhotos(visitId, mRivalId).isEmpty()) {
                    FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
                } else {

                    final Cursor promos = promosAdapter.getCursor();
                    final ArrayList<RivalPromoValueItem> values = promoValues;

                    BigDecimal limitFrom;
                    BigDecimal limitTo;
                    BigDecimal value;
                    int incorrectValuePosition = -1;
                    // Validation runs only when both the cursor and the entered values are
                    // non-empty; otherwise incorrectValuePosition stays -1 and the save path runs.
                    if (promos != null && promos.getCount() != 0 && values != null && !values.isEmpty()) {
                        mainloop:
                        for (final RivalPromoValueItem promoValue: values) {
                            if (promoValue.getType() == RivalPromoValueItem.TYPE_NUMBER &&
                                    promoValue.getValue() != null) {
                                limitFrom = promoValue.getLimitFrom();
                                limitTo = promoValue.getLimitTo();
                                value = promoValue.getValue();
                                // Limits are inclusive: with limits 0 and 100 a value of 100
                                // passes, while 150 gives compareTo(limitTo) > 0 and is rejected.
                                if (value.compareTo(limitFrom) < 0 || value.compareTo(limitTo) > 0) {
                                    promos.moveToFirst();
                                    // The out-of-range item is matched to its list row through
                                    // equals, so its cursor position can be used for the message
                                    // and for scrolling.
                                    while (!promos.isAfterLast()) {
                                        RivalPromoValueItem listItemValue = new RivalPromoValueItem(promos);
                                        if (promoValue.equals(listItemValue)) {
                                            incorrectValuePosition = promos.getPosition();
                                            // Leaves both loops at once, so only the first invalid
                                            // value found is reported.
                                            break mainloop;
                                        }
                                        promos.moveToNext();
                                    }
                                }
                            }
                        }
                    }
                    if (incorrectValuePosition >= 0) {
                        final FragmentActivity activity = getActivity();
                        final Cursor limitsCursor = promosAdapter.getCursor();
                        final String limitsMessage;
                        if (limitsCursor != null && limitsCursor.getCount() != 0 && incorrectValuePosition >= 0) {
                            limitsCursor.moveToPosition(incorrectValuePosition);
                            // The message is built from the row at the recorded position, using
                            // its name and both limits passed through Formatter.formatDecimal.
                            final RivalPromoValueItem invalidItem = new RivalPromoValueItem(limitsCursor);
                            limitsMessage = App.context.getString(R.string.field_limits_invalid, invalidItem.getName(),
                                    Formatter.formatDecimal(invalidItem.getLimitFrom(), 1, false),
                                    Formatter.formatDecimal(invalidItem.getLimitTo(), 1, false));
                        } else {
                            limitsMessage = "";
                        }
                        final int scrollPosition = incorrectValuePosition;
                        // Closing the error dialog scrolls the list to the offending row so the
                        // user can correct it; nothing is saved and the fragment stays open.
                        MessageHelper.showErrorDialog(activity,
                                limitsMessage,
                                new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                binding.lvObject.smoothScrollToPositionFromTop(scrollPosition, 0);
                            }
                        });
                    } else {
                        final int visitIdValue = visitId;
                        final int rivalId = mRivalId;
                        // The comment is trimmed before saving, matching the trimmed check used
                        // for the empty case.
                        final String rivalComment = binding.etComment.getText().toString().trim();
                        final ArrayList<RivalPromoValueItem> rivalPromoValuesList = promoValues;

                        // The comment and all promo values are saved in one transaction
                        final AppDBHelper helper = AppDBHelper.getInstance();
                        // committed becomes true only after setTransactionSuccessful, so the
                        // success toast and navigation run only for a committed write.
                        boolean committed = false;
                        helper.getWritableDatabase().beginTransaction();
                        try {
                            final ContentValues contentValues = new ContentValues();
                            contentValues.put("visit_id", visitIdValue);
                            contentValues.put("rival_id", rivalId);
                            contentValues.put("comment", rivalComment);
                            // replaceRow writes the rival's comment row, and the values are
                            // rewritten only if that write succeeds.
                            boolean rivalRecordInserted = helper.replaceRow("visit_rival_promos", contentValues);
                            boolean saved = rivalRecordInserted;
                            if (rivalRecordInserted && rivalPromoValuesList != null) {
                                // Old values for this visit and rival are deleted before the
                                // current list is inserted, so the stored values end up matching
                                // promoValues.
                                helper.tryDeleteRows("visit_rival_promo_values", "visit_id = ? AND rival_id = ?",
                                        new String[]{String.valueOf(visitIdValue), String.valueOf(rivalId)});
                                for (final RivalPromoValueItem promoValue : rivalPromoValuesList) {
                                    // The first failed insert stops the loop and leaves the
                                    // transaction unmarked, so endTransaction rolls back the
                                    // comment row and the deletion as well.
                                    if (!helper.insertRow("visit_rival_promo_values", promoValue.extractContentValues())) {
                                        saved = false;
                                        break;
                                    }
                                }
                            }
                            if (saved) {
                                helper.getWritableDatabase().setTransactionSuccessful();
                                committed = true;
                            }
                        } catch (Exception e) {
                            Log.e("Logger", e.getMessage(), e);
                        } finally {
                            helper.getWritableDatabase().endTransaction();
                        }

                        // When the write was not committed, no message is shown and the fragment
                        // stays open with the entered data.
                        if (committed) {
                            MessageHelper.showLongToast(getActivity(), getString(R.string.rival_promo_report_saved));
                            FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
                        }
                    }
                }
            } else {
                // With a deviation nothing is validated or saved before the stage closes.
                FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
            }
        }
    }
}
