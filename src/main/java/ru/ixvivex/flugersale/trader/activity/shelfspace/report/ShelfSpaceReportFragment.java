/*
 * Shows and edits one competitor trademark's shelf-space report for a visit: represented item
 * count, price, production date and photos. Arguments supply the visit, trademark and trade point
 * category ids. onCreateView loads the trademark row into the static sCurrentTrademark when none
 * is set, and wires the field watchers, the date picker and the camera button. loadData fills the
 * fields from saved state or the trademark, builds the photo carousel and locks editing for
 * regular visits. On a back action the form is validated and written to visit_rivals, or the user
 * may delete the data instead.
 */
package ru.ixvivex.flugersale.trader.activity.shelfspace.report;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import br.com.lorravia.androidmask.MaskEditTextChangedListener;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import java.math.BigDecimal;
import java.util.Date;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.di.AppBuildConfigProvider;
import ru.ixvivex.flugersale.base.helper.AppPathsHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.widget.imagecarousel.ICarouselDataSetChangedListener;
import ru.ixvivex.flugersale.databinding.FragmentShelfSpaceReportBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.ShelfSpaceAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.ShelfSpacePhoto;
import ru.ixvivex.flugersale.trader.pojo.entity.ShelfSpaceTrademark;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.base.PhotoFragment;
import ru.ixvivex.framework.device.environment.ExternalStorageHelper;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.filter.NumberFilter;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.FormatHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;
import ru.ixvivex.framework.ui.dialog.DatePickerDialogFragment;

public final class ShelfSpaceReportFragment extends PhotoFragment implements ICarouselDataSetChangedListener {
    /**
     * Shared with the field watchers and the date listener; it survives view recreation, so
     * onCreateView queries only while it is null.
     */
    public static ShelfSpaceTrademark sCurrentTrademark;
    /**
     * Latest carousel built by loadData; onPhotoResult and updatePhotoCount read it, so they rely
     * on loadData having run with a trademark present.
     */
    public static ShelfSpaceImageCarousel sImageCarousel;
    @State
    String mProductionDateVal;
    @State
    double mPriceVal;
    @State
    int mRepresentedVal;
    @State
    int mVisitId;
    @State
    int mTrademarkId;
    @State
    boolean mIsConfirmed;
    @State
    int mTradePointCategoryId;
    public FragmentShelfSpaceReportBinding binding;

    /**
     * These static accessors let the listener classes in this package read and write the
     * fragment's state fields.
     */
    public static boolean isConfirmed(ShelfSpaceReportFragment fragment) {
        return fragment.mIsConfirmed;
    }

    public static String getProductionDate(ShelfSpaceReportFragment fragment) {
        return fragment.mProductionDateVal;
    }

    public static void setProductionDate(ShelfSpaceReportFragment fragment, String productionDate) {
        fragment.mProductionDateVal = productionDate;
    }

    /**
     * Restores saved state before anything reads the ids, so a recreated fragment queries with the
     * same visit, trademark and category as before.
     */
    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentShelfSpaceReportBinding.inflate(getLayoutInflater());
        buildConfigProvider = new AppBuildConfigProvider();
        StateSaver.restoreInstanceState(this, savedInstanceState);

        binding.etPrice.setFilters(new InputFilter[]{new NumberFilter(7, 3)});

        // The query joins the trademark to its product directions for the category and left-joins
        // this visit's saved row, so a visit with no saved data yields an empty date and zeros. No
        // match, or any exception, leaves sCurrentTrademark null, and loadData then hides the
        // view.
        if (sCurrentTrademark == null) {
            Cursor cursor = null;
            try {
                cursor = AppDBHelper.getInstance()
                        .rawQuery("SELECT \t" +
                                        "rt.id AS _id, \trt.id AS id, \trt.name AS name, \tIFNULL(vr.make_date, '') AS make_date, \tIFNULL(vr.items_present, 0) AS items_present, \tIFNULL(vr.amount, 0) AS amount FROM rival_trademarks rt INNER JOIN rival_trademark_product_directions rtpd " +
                                        "\tON rtpd.rival_trademark_id = rt.id LEFT JOIN visit_rivals vr \tON rt.id = vr.trademark_id  " +
                                        "\tAND vr.visit_id = ? WHERE rt.id = ? " +
                                        "\tAND rt.is_deleted = 0 " +
                                        "\tAND rtpd.trade_point_category_id = ?",
                                mVisitId, mTrademarkId, mTradePointCategoryId);
                if (cursor != null && cursor.getCount() > 0) {
                    sCurrentTrademark = new ShelfSpaceTrademark(cursor);
                }
            } catch (Exception ignored) {
            } finally {
                DBHelper.closeCursor(cursor);
            }
        }

        binding.etRepresented.addTextChangedListener(new ShelfSpaceReportFieldWatcher(this, R.id.et_represented));

        String currency = AppSettings.getCurrencySymbol();
        // The hint and floating label are format strings whose placeholder receives the currency
        // symbol.
        binding.etPrice.setHint(String.format(binding.etPrice.getHint().toString(), currency));
        binding.etPrice.setFloatingLabelText(String.format(binding.etPrice.getFloatingLabelText().toString(), currency));
        binding.etPrice.addTextChangedListener(new ShelfSpaceReportFieldWatcher(this, R.id.et_price));

        binding.etProductionDate.addTextChangedListener(new ShelfSpaceReportFieldWatcher(this, R.id.et_production_date));

        binding.etProductionDate.addTextChangedListener(new ShelfSpaceReportFieldWatcher(this, R.id.et_production_date));

        binding.etProductionDate.addTextChangedListener(new MaskEditTextChangedListener(binding.etProductionDate));

        Drawable drawableLeft = new MaterialDrawableBuilder(getActivity())
                .setIcon(MaterialDrawableBuilder.IconValue.CALENDAR)
                .setColor(App.instance.getColor(R.color.primary))
                .setSizeDp(32)
                .build();

        Drawable drawableRight = new MaterialDrawableBuilder(App.instance)
                .setIcon(MaterialDrawableBuilder.IconValue.CLOSE)
                .setColor(App.instance.getColor(R.color.primary))
                .setSizeDp(32)
                .build();

        binding.etProductionDate.setCompoundDrawables(drawableLeft, null, drawableRight, null);
        // The left icon opens the date picker, the right one clears the date.
        binding.etProductionDate.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // A touch whose x lies within the left icon's width plus the left padding counts
                // as a tap on the calendar icon. The picker opens at the entered date if it
                // normalizes, otherwise at now.
                if (event.getX() <= binding.etProductionDate.getCompoundDrawables()[0].getBounds().width() + binding.etProductionDate.getTotalPaddingLeft()) {
                    DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();

                    String dateStr = DateHelper.normalizeDate(mProductionDateVal);
                    int timeSec = !TextUtils.isEmpty(dateStr) ? DateHelper.toSeconds(DateHelper.parseDate(dateStr)) : DateHelper.nowSeconds();
                    datePickerDialogFragment.dateSetListener = new ProductionDateSetListener(this);
                    datePickerDialogFragment.timeSeconds = timeSec;
                    datePickerDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
                    datePickerDialogFragment.show(getActivity().getSupportFragmentManager(), "date_picker_dialog");
                    // Returning false leaves the touch to the EditText's own handling as well.
                    return false;
                }
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // A touch at or past this threshold, computed from the right icon and the view's
                // right edge minus the right padding, clears the date in state, field and
                // trademark, then refreshes the options menu.
                if (event.getX() >= (FragmentNavigator.remainingWidth(binding.etProductionDate.getCompoundDrawables()[2], binding.etProductionDate.getRight()) - binding.etProductionDate.getTotalPaddingRight())) {
                    mProductionDateVal = "";
                    binding.etProductionDate.setText(mProductionDateVal);
                    sCurrentTrademark.setProductionDate("");
                    getActivity().invalidateOptionsMenu();
                }
            }
            return false;
        });

        binding.ibNewPhoto.setOnClickListener(
                view -> {
                    // photo_path is put in the bundle only when external storage is available;
                    // otherwise the camera helpers receive an empty bundle.
                    Bundle bundle = new Bundle();
                    if (ExternalStorageHelper.isAvailable()) {
                        bundle.putString("photo_path", AppPathsHelper.getAppStorageDir(".Photoreports").getAbsolutePath());
                    }
                    prepareCameraIntent(bundle);
                    launchCamera();
                }
        );
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // onSaveInstanceState checks the binding for null because it can run after the view is
        // gone.
        binding = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Captures typed values so a recreated view restores them in loadData; an empty field
        // keeps the previous state value and an unparseable one stores 0.
        if (binding != null && binding.etRepresented != null) {
            String strVal = binding.etRepresented.getText().toString().trim();
            if (!TextUtils.isEmpty(strVal)) {
                int newValue;
                try {
                    newValue = Integer.parseInt(strVal);
                } catch (NumberFormatException e) {
                    newValue = 0;
                }
                mRepresentedVal = newValue;
            }
        }
        if (binding != null && binding.etPrice != null) {
            String strVal = binding.etPrice.getText().toString().trim();
            if (!TextUtils.isEmpty(strVal)) {
                double newValue;
                try {
                    newValue = Double.parseDouble(strVal);
                } catch (Exception e) {
                    newValue = 0.0D;
                }
                mPriceVal = newValue;
            }
        }
        // Runs after the fields above are updated, so the saved @State values include them.
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final void setArguments(Bundle args) {
        super.setArguments(args);
        // These ids drive the trademark query, the carousel and the saves; a missing key defaults
        // to 0.
        if (args != null) {
            mVisitId = args.getInt("visit_id", 0);
            mTrademarkId = args.getInt("trademark_id", 0);
            mTradePointCategoryId = args.getInt("trade_point_category_id", 0);
            mRepresentedVal = args.getInt("represented", 0);
            mPriceVal = args.getDouble("price", 0.0);
        }
    }

    @Override
    public final void loadData() {
        // Set before the fields are filled, because the setText calls below fire the watchers,
        // which skip updates while this is true. Regular visits count as confirmed.
        mIsConfirmed = VisitAgent.isRegularVisit(mVisitId);
        if (sCurrentTrademark != null) {
            // Order of choice: a positive saved or argument value, then a positive trademark
            // value, otherwise blank. Example: mRepresentedVal 0 and a trademark count of 5 show
            // "5".
            if (mRepresentedVal > 0) {
                binding.etRepresented.setText(String.valueOf(mRepresentedVal));
            } else {
                if (sCurrentTrademark.getRepresented() > 0) {
                    binding.etRepresented.setText(String.valueOf(sCurrentTrademark.getRepresented()));
                    binding.etRepresented.setSelection(binding.etRepresented.getText().length());
                } else {
                    binding.etRepresented.setText("");
                }
            }
            // A positive state price is formatted through FormatHelper.plainTwoFormat, while the
            // trademark path prints the double directly, so a stored 12.5 shows as "12.5".
            BigDecimal defaultValue = new BigDecimal(mPriceVal);
            if (defaultValue.compareTo(BigDecimal.ZERO) > 0) {
                binding.etPrice.setText(FormatHelper.plainTwoFormat.format(defaultValue));
                binding.etPrice.setSelection(binding.etPrice.getText().length());
            } else if (sCurrentTrademark.getPrice() != null &&
                    sCurrentTrademark.getPrice().compareTo(BigDecimal.ZERO) > 0) {
                binding.etPrice.setText(String.valueOf(sCurrentTrademark.getPrice().doubleValue()));
                binding.etPrice.setSelection(binding.etPrice.getText().length());
            } else {
                binding.etPrice.setText("");
            }

            // The saved raw text wins over the trademark's date, so a half-typed date survives
            // recreation.
            if (!TextUtils.isEmpty(mProductionDateVal)) {
                binding.etProductionDate.setText(mProductionDateVal);
            } else if (!TextUtils.isEmpty(sCurrentTrademark.getProductionDate())) {
                binding.etProductionDate.setText(sCurrentTrademark.getProductionDate());
            } else {
                binding.etProductionDate.setText("");
            }

            binding.tvTrademarkName.setText(sCurrentTrademark.getTrademarkName());

            // Each load builds a new carousel over this visit and trademark and publishes it in
            // sImageCarousel. deletable is false for regular visits, which hides the new-photo
            // button; the end of this method sets that button's visibility again from
            // mIsConfirmed.
            binding.getRoot().setVisibility(View.VISIBLE);
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            LinearLayout carouselContainer = binding.llCarouselContainer;
            ShelfSpaceImageCarousel carousel = new ShelfSpaceImageCarousel();
            carousel.visitId = mVisitId;
            carousel.shelfSpaceId = mTrademarkId;
            carousel.rootView = carouselContainer;
            carousel.emptyView = binding.tvEmptyPhotoReport;
            carousel.titleView = binding.tvEmptyPhotoReport;
            carousel.containerView = carouselContainer.findViewById(R.id.ll_photo_carousel);
            carousel.counterView = carouselContainer.findViewById(R.id.tv_count);
            carousel.deletable = !VisitAgent.isRegularVisit(mVisitId);
            binding.ibNewPhoto.setVisibility(carousel.deletable ? View.VISIBLE : View.GONE);
            carousel.dataSetChangedListener = this;
            ShelfSpaceImageCarouselItemAdapter adapter = new ShelfSpaceImageCarouselItemAdapter();
            adapter.visitId = mVisitId;
            adapter.shelfSpaceId = mTrademarkId;
            adapter.init(activity, carousel, carousel.deletable);
            carousel.adapter = adapter;
            sImageCarousel = carousel;
            carousel.refresh();
        } else {
            // With no trademark row the view stays invisible, but the lock state below is still
            // applied.
            binding.getRoot().setVisibility(View.INVISIBLE);
        }
        UIHelper.setEditTextEnabled(binding.etRepresented, !mIsConfirmed);
        UIHelper.setEditTextEnabled(binding.etPrice, !mIsConfirmed);
        UIHelper.setEditTextEnabled(binding.etProductionDate, !mIsConfirmed);
        binding.ibNewPhoto.setVisibility(mIsConfirmed ? View.INVISIBLE : View.VISIBLE);
        // Asks the activity to rebuild its options menu after the state change.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public final void onPhotoResult(Bundle bundle, boolean result) {
        String toastMsg;
        if (result) {
            ShelfSpacePhoto shelfSpacePhoto = new ShelfSpacePhoto(mVisitId, mTrademarkId, DateHelper.nowSeconds(), bundle.getString("photo_path"));
            result = shelfSpacePhoto.save();
            if (result) {
                sImageCarousel.refresh();
            }
            toastMsg = getString(result ? R.string.photo_added : R.string.photo_adding_error);
        } else {
            toastMsg = getString(R.string.photo_adding_cancel);
        }
        MessageHelper.showLongToast(getActivity(), toastMsg);
    }

    public final void updatePhotoCount() {
        if (sCurrentTrademark != null) {
            // A null item list counts as zero photos.
            int count = sImageCarousel.items == null ? 0 : sImageCarousel.items.size();
            sCurrentTrademark.setPhotoCount(count);
        }
    }

    @Subscribe
    public void onBackPressedCheckForm(ActionEvent event) {
        if (event.action == 1) {
            if (sCurrentTrademark == null || !sCurrentTrademark.isChanged()) {
                FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
            } else {
                // validationForm must run first because it copies the field values into
                // sCurrentTrademark, which saveReport then writes.
                if (validationForm() && saveReport()) {
                    MessageHelper.showLongToast(getActivity(), getString(R.string.shelf_space_report_saved));
                    FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
                } else {
                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                    AlertDialog.Builder builder = alertDialogFragment.createBuilder(getActivity());
                    builder.setTitle(getString(R.string.lib_information));
                    builder.setMessage(getString(R.string.shelf_space_report_not_filled));
                    builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
                    builder.setPositiveButton(getString(R.string.delete), (dialog, which) -> {
                        ShelfSpaceAgent.deleteRivals(mVisitId, mTrademarkId);
                        FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
                    });
                    // The negative button has no listener, so it only dismisses the dialog and
                    // leaves the form open.
                    builder.setNegativeButton(getString(R.string.fill), null);
                    alertDialogFragment.show(getParentFragmentManager(), "alert_dialog");
                }
            }
        }
    }

    // Stores the report in visit_rivals; false when the database rejects it.
    private boolean saveReport() {
        // Reads the values validationForm has just copied into the trademark, so the price is set
        // here.
        int represented = sCurrentTrademark.getRepresented();
        String productionDate = sCurrentTrademark.getProductionDate();
        double price = sCurrentTrademark.getPrice().doubleValue();
        ContentValues values = new ContentValues();
        values.put("visit_id", Integer.valueOf(mVisitId));
        values.put("trademark_id", Integer.valueOf(mTrademarkId));
        values.put("items_present", Integer.valueOf(represented));
        values.put("amount", Double.valueOf(price));
        values.put("make_date", productionDate);
        try {
            // SQLiteDatabase.replace returns -1 on error instead of throwing; a thrown
            // SQLException also counts as failure.
            if (AppDBHelper.getInstance().getWritableDatabase().replace("visit_rivals", "", values) == -1) {
                return false;
            }
        } catch (SQLException e) {
            return false;
        }
        return true;
    }

    /**
     * Copies represented and price into sCurrentTrademark and checks them in that order. The first
     * failure sets an error on its field, focuses it and returns false. The date is optional, but
     * when present it must normalize and lie before now. Example: represented "abc" passes as 0,
     * while price "1,5" fails BigDecimal parsing.
     */
    private boolean validationForm() {
        String strVal;
        strVal = binding.etRepresented.getText().toString().trim();
        if (!TextUtils.isEmpty(strVal)) {
            int newValue;
            try {
                newValue = Integer.parseInt(strVal);
            } catch (NumberFormatException e) {
                newValue = 0;
            }
            sCurrentTrademark.setRepresented(newValue);
            strVal = binding.etPrice.getText().toString().trim();
            if (!TextUtils.isEmpty(strVal)) {
                try {
                    sCurrentTrademark.setPrice(new BigDecimal(strVal));
                } catch (NumberFormatException e) {
                    binding.etPrice.setError(getString(R.string.required_field));
                    binding.etPrice.requestFocus();
                    return false;
                }
                strVal = binding.etProductionDate.getText().toString();
                if (!TextUtils.isEmpty(strVal)) {
                    String normalizeDate = DateHelper.normalizeDate(binding.etProductionDate.getText().toString());
                    if (TextUtils.isEmpty(normalizeDate)) {
                        binding.etProductionDate.setError(getString(R.string.production_date_invalid_format));
                        binding.etProductionDate.requestFocus();
                        return false;
                    }
                    // A date that is not before the current moment is rejected as later than
                    // today.
                    if (!DateHelper.isBefore(DateHelper.parseDate(normalizeDate), new Date())) {
                        binding.etProductionDate.setError(getString(R.string.production_date_later_then_current_date));
                        binding.etProductionDate.requestFocus();
                        return false;
                    }
                }
                return true;
            }
            // Reached only when the price field is empty after trimming.
            binding.etPrice.setError(getString(R.string.required_field));
            binding.etPrice.requestFocus();
        } else {
            binding.etRepresented.setError(getString(R.string.required_field));
            binding.etRepresented.requestFocus();
        }
        return false;
    }
}
