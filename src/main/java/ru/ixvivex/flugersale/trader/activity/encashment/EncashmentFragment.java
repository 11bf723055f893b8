/*
 * Runs the cash-collection (encashment) screen of a visit: it loads or creates the current
 * EncashmentItem, offers payment without basis (by zone), against orders or against bills,
 * pre-fills the amount from the chosen documents, and then saves either one record or one record
 * per document. Selection state is shared through the static mSelectedDocuments list and the
 * static Encashment.encashmentItem, which the listeners wired in onCreateView, loadData and the
 * onFSEvent bus handler all read and write. When the location check setting is on, device
 * coordinates from the fused location client are compared with the trade point's coordinates, and
 * a reading more than 130 m away leads to dialogs that delete the draft. With loyalty integration
 * on, points are capped from udsData, a purchase task is queued before saving and a revert task
 * before deleting, and bus events finish those steps. loadData writes into the binding, so
 * onCreateView must have inflated it first.
 */
package ru.ixvivex.flugersale.trader.activity.encashment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.squareup.otto.Subscribe;

import app.sql.PhotoDownloadConsumer;

import app.task.photo.FragmentNavigator;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.SyncEvent;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentEncashmentBinding;
import ru.ixvivex.flugersale.databinding.PartTradePointShortInfoBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.Encashment;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.activity.visit.BaseVisitStageFragment;
import ru.ixvivex.flugersale.trader.activity.visit.SetUpVisitStageDeviationDialogFragment;
import ru.ixvivex.flugersale.trader.activity.visit.VisitStageItemAdapter;
import ru.ixvivex.flugersale.trader.event.DeviationReasonSetEvent;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.helper.TradePointHelper;
import ru.ixvivex.flugersale.trader.onboarding.EncashmentOnboarding;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractorAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.DeviationReasonAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.EncashmentAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointShortInfo;
import ru.ixvivex.flugersale.trader.pojo.entity.debt.BillItem;
import ru.ixvivex.flugersale.trader.pojo.entity.encashment.AggregateOrderItem;
import ru.ixvivex.flugersale.trader.pojo.entity.encashment.EncashmentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.encashment.UdsDataItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.TradePointItem;
import ru.ixvivex.flugersale.trader.synctask.UdsLoadDataTask;
import ru.ixvivex.flugersale.trader.synctask.UdsPurchaseTask;
import ru.ixvivex.flugersale.trader.synctask.UdsRevertTask;
import ru.ixvivex.framework.device.Device;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.filter.NumberFilter;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.FormatHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;
import ru.ixvivex.framework.ui.dialog.DatePickerDialogFragment;

/**
 * Вкладка 'Инкассация'
 */
public final class EncashmentFragment extends BaseVisitStageFragment {

    /**
     * Выбранные документы для инкассации
     */
    public static List<EncashmentDocumentItem> mSelectedDocuments;
    /**
     * Formats the money amounts shown in the order and bill button headers and in the four debt
     * totals that loadData writes at the top of the screen.
     */
    public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();
    /**
     * Сумма выбранного документа
     */
    public double amountLimit = Double.MAX_VALUE;
    /**
     * Точка продажи
     */
    public TradePointItem tradePoint;
    /**
     * Заказы торговой точки
     */
    public ArrayList orderItems;
    /**
     * Bills offered for payment, held as BillItem objects behind a raw list. For a new record
     * loadData fills it with the trade point's bills followed by the contractor's bills; for a
     * saved one it stays empty, which disables the bill option. findBillByNumber, the debt totals
     * and onBillAllocationChanged read it, and the last one dereferences it, so loadData must have
     * run first.
     */
    public ArrayList billItems;
    /**
     * Данные интеграции с УДС
     */
    public UdsDataItem udsData;
    /**
     * ViewBinding
     */
    public FragmentEncashmentBinding binding;
    /**
     * Выбранный поставщик услуги геолокации
     */
    public FusedLocationProviderClient locationClient;
    /**
     * Device latitude as text. It stays null until locationCallback or the last-known-location
     * listener in requestLocation stores a reading; isWithinTradePoint parses it and the
     * single-record save path copies it onto the record.
     */
    public String latitude;
    /**
     * Device longitude, written together with latitude; isWithinTradePoint measures a distance
     * only when both are non-null.
     */
    public String longitude;
    /**
     * Условие, при котором мы уже определили местоположение
     */
    public boolean locationReady = false;
    /**
     * Текст причины инкассации
     */
    public String reason;
    /**
     * Id of the record to open, taken from the encashment_id argument with 0 when absent, and kept
     * across recreation by StateSaver. loadData passes it to getEncashment, and only a negative
     * value lets isNewEncashment return true.
     */
    @State
    int mEncashmentId;
    /**
     * Требуется ли проверка местоположения
     */
    public final boolean locationRequired = AppSettings.isEncashmentLocationRequired();
    /**
     * Receives location updates: it stores the newest reading as text, shows it in tvgps, runs the
     * distance check and marks the location as ready. isWithinTradePoint runs before locationReady
     * is set, and when the reading is out of range or the trade point has no coordinates it opens
     * a dialog, so each such update can open another one. onPause and onDetach unregister this
     * callback.
     */
    public final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public final void onLocationResult(LocationResult locationResult) {
            Location location = locationResult.getLastLocation();
            Double latitude = location.getLatitude();
            Double longitude = location.getLongitude();
            binding.tvgps.setText(EncashmentFragment.this.getString(R.string.location_gps) + " " + latitude + " , " + longitude);

            EncashmentFragment.this.latitude = latitude.toString();
            EncashmentFragment.this.longitude = longitude.toString();
            EncashmentFragment.this.isWithinTradePoint();
            // Setting the flag here is what lets validateBeforeSave accept a save with the
            // location check on, and stops the touch and button handlers from calling
            // checkLocationSettings again.
            EncashmentFragment.this.locationReady = true;
        }
    };

    /**
     * Shows missingValue in a warning dialog, then moves focus to the view whose input is lacking.
     * saveEncashment passes the amount field or a selector button together with the label of the
     * value that is missing.
     */
    public final void showMessageAndFocus(View view, String missingValue) {
        MessageHelper.showWarningDialog(requireActivity(), missingValue);
        view.requestFocus();
    }

    /**
     * Decides whether the screen may save. An existing record (id above 0) or a visit with a
     * deviation skips every check and only posts action event 2 on the bus. Otherwise canSave is
     * built from the amount, the selected documents, the allocation boxes and, with the location
     * check on, the location reading and the reason; then saveEncashment runs or a refusal dialog
     * opens.
     */
    public final void validateBeforeSave() {
        EncashmentItem item = Encashment.encashmentItem;
        if (item.getId() > 0 || hasDeviation) {
            FragmentNavigator.postActionEvent(2, eventBus);
        } else {
            // An empty field is turned into "0" so the zero tests below reject it as a zero amount
            // rather than parsing an empty string.
            String amountStr = binding.etAmount.getText().toString();
            if (amountStr.equals("")) {
                amountStr = "0";
            }
            boolean needLocationCheck = locationRequired;
            // Here only the without-basis mode needs a selected document: it counts as missing
            // when that option is checked and no zone document was picked. Missing orders or bills
            // in the other modes are caught later by the else-if checks in saveEncashment.
            boolean emptyDocuments =
                    (EncashmentFragment.mSelectedDocuments == null || EncashmentFragment.mSelectedDocuments.isEmpty())
                            && binding.rbWithoutBasis.isChecked();
            boolean hasOrderOptions =
                    binding.cbAllocationByOrders.isChecked()
                            || binding.cbAllocationByBills.isChecked();
            boolean canSave;
            if (needLocationCheck) {
                // updateWarningVisibility shows the reason marker when the amount is zero or below
                // the selected document's sum, so a stored reason is required only then. Example:
                // a bill sum of 5000 and an amount of 4000 make the marker visible, and the save
                // then needs a reason on the record.
                boolean reasonRequired = binding.starReason.getVisibility() == View.VISIBLE;
                EncashmentItem encashmentItem = Encashment.encashmentItem;
                boolean validReason = encashmentItem != null && !TextUtils.isEmpty(encashmentItem.getReason());
                // With the location check on, a zero amount passes only when the without-money box
                // is ticked, and locationReady must be true, meaning a location reading has
                // already arrived.
                boolean amountValid =
                        (!NumberHelper.isZero(NumberHelper.parseDouble(amountStr))
                                || binding.cbWithoutMoney.isChecked())
                                && locationReady
                                && (!reasonRequired || validReason);
                // Java precedence makes this (amountValid && !emptyDocuments) || hasOrderOptions. A
                // checked allocation box alone lets the save go ahead, bypassing the amount,
                // location and reason checks.
                canSave = amountValid && !emptyDocuments || hasOrderOptions;
            } else {
                // Without the location check there is no without-money exception and no location
                // or reason requirement: the amount just has to be non-empty and non-zero.
                // Example: "0" in mode bill with both allocation boxes unticked gives canSave
                // false.
                boolean amountEntered = !TextUtils.isEmpty(amountStr) && !NumberHelper.isZero(NumberHelper.parseDouble(amountStr));
                canSave = amountEntered && !emptyDocuments || hasOrderOptions;
            }

            if (canSave) {
                saveEncashment();
                return;
            }

            // Refused save. With the location check on the dialog offers only the fill button, so
            // the draft stays as it is; without it the dialog also offers to delete the draft with
            // its related rows and close the screen.
            AlertDialogFragment dialog = new AlertDialogFragment();
            if (needLocationCheck) {
                AlertDialog.Builder builder = dialog.createBuilder(requireActivity());
                builder.setTitle(getString(R.string.lib_warning));
                builder.setMessage(getString(R.string.encashment_cancel_confirmation_small));
                builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
                builder.setNegativeButton(getString(R.string.fill), null);
            } else {
                AlertDialog.Builder builder = dialog.createBuilder(requireActivity());
                builder.setTitle(getString(R.string.lib_warning));
                builder.setMessage(getString(R.string.encashment_cancel_confirmation));
                builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
                // Related rows are removed before the record itself, the same order every draft
                // deletion in this class uses.
                builder.setPositiveButton(getString(R.string.delete), (dialog1, which) -> {
                    EncashmentAgent.getInstance().removeRelated(Encashment.encashmentItem.getId());
                    EncashmentAgent.getInstance().delete(Encashment.encashmentItem.getId());

                    MessageHelper.showMessage(requireActivity(), getString(R.string.data_deleted));
                    requireActivity().finish();
                });
                builder.setNegativeButton(getString(R.string.fill), null);
            }
            dialog.show(getParentFragmentManager(), "alert_dialog");
        }
    }

    /**
     * Отправить данные учетной системе УДС, либо перейти к сохранению
     */
    public final void submitWithBonuses() {
        // Sends points to the loyalty service before saving, or goes straight to
        // validateBeforeSave. The document type is the first selected document's viewType, 3 when
        // nothing is selected. Only viewType 2 selections, the kind onFSEvent hands to
        // applySelectedDocuments, with points above 0, loaded udsData and the integration on take
        // the purchase path.
        int documentType;
        int paidWithBonuses = NumberHelper.parseInt(binding.etBonuses.getText().toString());
        if (EncashmentFragment.mSelectedDocuments != null && !EncashmentFragment.mSelectedDocuments.isEmpty())
            documentType = EncashmentFragment.mSelectedDocuments.get(0).viewType;
        else
            documentType = 3;

        if (AppSettings.isUdsEnabled() && udsData != null && paidWithBonuses > 0 && EncashmentFragment.mSelectedDocuments != null && !EncashmentFragment.mSelectedDocuments.isEmpty() && documentType == 2) {
            // The cap is the max-scores-discount percentage of the selected documents' debt plus
            // overdue debt, truncated to an int. Example: debts totalling 4999 at 20 percent give
            // 999.8, so 999 is the most points accepted.
            double totalOrdersSum = 0;
            for (EncashmentDocumentItem document : EncashmentFragment.mSelectedDocuments) {
                totalOrdersSum += document.debt + document.overdueDebt;
            }

            int maxAllowedPayment = (int) (totalOrdersSum / 100 * udsData.getMaxScoresDiscount());
            boolean isPaymentValid;
            // The entered points may exceed neither the cap nor the customer's balance. Example: a
            // cap of 1000 with a balance of 700 accepts 700 points (applyBonusLimit's prefill).
            isPaymentValid = paidWithBonuses <= maxAllowedPayment && paidWithBonuses <= udsData.getScores();
            // Stops without saving when the points are out of range or the network is down; when
            // both fail, the points error is the one reported.
            if (!Device.isNetworkAvailable(requireContext(), AppSettings.getConnectionType()) || !isPaymentValid) {
                if (!isPaymentValid)
                    MessageHelper.showErrorDialog(requireActivity(), "Введено неверное количество бонусов.");
                else
                    MessageHelper.showErrorDialog(requireActivity(), getString(R.string.uds_unavailable_no_network_connection));
                return;
            }

            // The contractor's code1c goes to the task as its endpoint, with null turned into an
            // empty string. Cash is the amount field as it stands, which the bonuses watcher and
            // applySelectedDocuments set to the total minus the points.
            String endpoint = ContractorAgent.loadContractorByTradePoint(tradePointId).getCode1c();
            if (endpoint == null) endpoint = "";
            double fullPaidSum = NumberHelper.parseDouble(binding.etAmount.getText().toString());
            UdsPurchaseTask task = new UdsPurchaseTask();
            task.endpoint = endpoint;
            task.scores = paidWithBonuses;
            task.total = totalOrdersSum;
            task.cash = fullPaidSum;
            task.promoCode = udsData.getPromoCode();
            task.cashierId = udsData.getId();
            task.invoiceNumber = Encashment.encashmentItem.getBillNumber();
            // The purchase runs on the synchronization worker and the loader stays on. onFSEvent
            // case 1000013, which takes an Integer purchase id, clears it and continues with
            // validateBeforeSave; cases 2 and 1000014 clear it with a message instead.
            SynchronizationWorker.getInstance().enqueueTask(task, true);
            eventBus.post(new SyncEvent(1));
            binding.loadingView.setLoading(true);
        } else {
            validateBeforeSave();
        }
    }

    /**
     * Применить выбранные накладные
     *
     * @param selectedDocuments Список выбранных накладных
     * @return double
     */
    public final double applySelectedDocuments(List<EncashmentDocumentItem> selectedDocuments) {
        // Applies the type 2 documents picked in the selector and returns the new amount limit,
        // which the caller stores in amountLimit. One document selects its bill when it is found
        // among billItems and the mode fits; several documents fill the amount with their combined
        // debt less capped points, switch on bill allocation, and return the full total.
        double amountLimit = 0;
        // The record takes the document's bill number before the lookup, so saveEncashment and
        // submitWithBonuses see that number even when no matching BillItem exists.
        if (selectedDocuments.size() == 1) {
            String billNumber = selectedDocuments.get(0).billNumber;
            Encashment.encashmentItem.setBillNumber(String.valueOf(billNumber));
            BillItem transactionBillItem = findBillByNumber(billNumber);
            // A non-empty number shows the clear button. The amount and header are rebuilt only
            // when the bill is known and the record is in bill mode; otherwise the returned limit
            // stays 0.
            if (billNumber != null && !TextUtils.isEmpty(billNumber)) {
                binding.btClearBill.setVisibility(View.VISIBLE);
                if (transactionBillItem != null && Encashment.encashmentItem.getMode().equals("bill")) {
                    amountLimit = applyBill(transactionBillItem);
                    StringBuilder header = new StringBuilder();
                    header.append(getString(R.string.bill_header, transactionBillItem.getNumber(), DateHelper.formatDate(transactionBillItem.getDate())));
                    if (!NumberHelper.isZero(transactionBillItem.getDebt())) {
                        header.append(getString(R.string.line_break));
                        header.append(getString(R.string.debt_val));
                        header.append(this.moneyFormatter.formatDouble(transactionBillItem.getDebt()));
                    }
                    if (!NumberHelper.isZero(transactionBillItem.getOverdueDebt())) {
                        header.append(getString(R.string.line_break));
                        header.append(getString(R.string.overdue_debt_val));
                        header.append(this.moneyFormatter.formatDouble(transactionBillItem.getOverdueDebt()));
                    }
                    binding.btSelectBill.setText(header);
                }
            } else {
                // Without a number the clear button hides. A bill can still be found only if some
                // BillItem's number equals this empty value, and it is applied only in order mode;
                // when none matches, the amount is cleared and the bill button is reset.
                binding.btClearBill.setVisibility(View.GONE);
                if (transactionBillItem != null) {
                    if (Encashment.encashmentItem.getMode().equals("order")) {
                        amountLimit = applyBill(transactionBillItem);
                        StringBuilder header = new StringBuilder();
                        header.append(getString(R.string.bill_header, transactionBillItem.getNumber(), DateHelper.formatDate(transactionBillItem.getDate())));
                        if (!NumberHelper.isZero(transactionBillItem.getDebt())) {
                            header.append(getString(R.string.line_break));
                            header.append(getString(R.string.debt_val));
                            header.append(this.moneyFormatter.formatDouble(transactionBillItem.getDebt()));
                        }
                        if (!NumberHelper.isZero(transactionBillItem.getOverdueDebt())) {
                            header.append(getString(R.string.line_break));
                            header.append(getString(R.string.overdue_debt_val));
                            header.append(this.moneyFormatter.formatDouble(transactionBillItem.getOverdueDebt()));
                        }
                        binding.btSelectBill.setText(header.toString());
                    }
                } else {
                    applyBill(null);
                    binding.btSelectBill.setText(R.string.select_bill);
                }
            }
        } else {
            // Several bills: each contributes its debt plus overdue debt. Example: 3500 and 1500
            // give 5000; with a 20 percent cap and a 1200 point balance, applyBonusLimit applies
            // 1000, the field shows 4000, and 5000 is returned as the limit.
            double totalSum = 0;
            for (EncashmentDocumentItem item : selectedDocuments) {
                totalSum += item.debt + item.overdueDebt;
            }

            // applyBonusLimit writes the bonuses field first, whose watcher rewrites the amount;
            // setting the amount afterwards makes this value the one that stays in the field.
            int appliedBonuses = applyBonusLimit(totalSum);
            binding.etAmount.setText(FormatHelper.plainTwoFormat.format(totalSum - appliedBonuses));
            // Ticking the box reaches onBillAllocationChanged through the listener attached at the
            // end of loadData; setChecked on a box that is already ticked fires nothing, so the
            // handler is then called directly.
            if (binding.cbAllocationByBills.isChecked()) {
                onBillAllocationChanged(true);
            } else {
                binding.cbAllocationByBills.setChecked(true);
            }
            amountLimit = totalSum;
        }
        return amountLimit;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The menu is built from fragment_encashment; onPrepareOptionsMenu then makes the delete
        // item visible.
        AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.fragment_encashment, menu);
    }

    /**
     * Применить ограничение на бонусы
     *
     * @param totalSum общая сумма
     * @return Количество применённых бонусов
     */
    public final int applyBonusLimit(double totalSum) {
        // Apply bonus limit based on max scores discount
        if (AppSettings.isUdsEnabled() && udsData != null && udsData.getBaseDiscountPolicy().matches("CHARGE_SCORES")) {
            // The whole balance is applied unless it exceeds the percentage cap on the sum, in
            // which case the truncated cap is used. Example: a sum of 2500 at 20 percent allows
            // 500, so a balance of 800 applies 500 and a balance of 300 applies 300. Other
            // policies, missing udsData or a disabled integration apply 0 and leave the field
            // alone.
            int appliedBonuses = udsData.getScores();
            double maxAllowed = totalSum / 100 * udsData.getMaxScoresDiscount();
            if (appliedBonuses > maxAllowed)
                appliedBonuses = (int) maxAllowed;

            // Writing the field triggers its TextWatcher, which recomputes the amount from the
            // selected documents; callers set the amount again after this call.
            binding.etBonuses.setText(String.valueOf(appliedBonuses));
            return appliedBonuses;
        }

        return 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the binding, prepares location handling, restores the StateSaver fields and
        // wires every control. The listeners write into the static Encashment.encashmentItem, so
        // that record has to exist before the user touches a control; loadData loads or creates
        // it.
        super.onCreateView(inflater, container, savedInstanceState);

        // Bind ViewBinding
        binding = FragmentEncashmentBinding.inflate(getLayoutInflater());

        VisitStageItemAdapter adapter = new VisitStageItemAdapter(requireActivity());

        // Start onboarding
        if (binding.vgSelectZone.isEnabled()) {
            // The onboarding hint is anchored on the first enabled group, checked in the order
            // zone, order, bill.
            EncashmentOnboarding.showStep4(requireActivity(), binding.vgSelectZone);
        } else if (binding.vgSelectOrder.isEnabled()) {
            EncashmentOnboarding.showStep4(requireActivity(), binding.vgSelectOrder);
        } else {
            EncashmentOnboarding.showStep4(requireActivity(), binding.vgSelectBill);
        }

        // Клиент геолокации
        locationClient = new FusedLocationProviderClient(requireContext());

        // Extra GPS setup
        if (locationRequired) {
            // With the location check on, the without-money option, the GPS text and the reason
            // button are shown together with the reason marker, and checkLocationSettings starts
            // getting a location. With it off, locationReady is set at once, so the save checks
            // never wait for a reading.
            binding.cbWithoutMoney.setVisibility(View.VISIBLE);
            binding.btnGPS.setVisibility(View.GONE);
            binding.tvgps.setVisibility(View.VISIBLE);
            binding.lblReasonEncashment.setVisibility(View.VISIBLE);
            binding.btSetReason.setVisibility(View.VISIBLE);
            binding.starGPS.setVisibility(View.GONE);
            binding.starReason.setVisibility(View.VISIBLE);
            checkLocationSettings();
        } else {
            locationReady = true;
        }

        // Инкассация без денег
        binding.cbWithoutMoney.setOnClickListener(view -> {
            // Paying without money forces without-basis mode, locks the other two options and the
            // amount field, hides the amount marker and shows the reason marker; unticking unlocks
            // them again. saveEncashment then stores an amount of 0 and skips its amount and
            // document checks.
            boolean checked = binding.cbWithoutMoney.isChecked();
            if (checked) {
                binding.rbWithoutBasis.setChecked(true);
                binding.rbCurrentOrder.setEnabled(false);
                binding.rbBill.setEnabled(false);
                binding.etAmount.setEnabled(false);
                binding.iStar.setVisibility(View.INVISIBLE);
                binding.starReason.setVisibility(View.VISIBLE);
            } else {
                binding.rbCurrentOrder.setEnabled(true);
                binding.rbBill.setEnabled(true);
                binding.etAmount.setEnabled(true);
                binding.iStar.setVisibility(View.VISIBLE);
                binding.starGPS.setVisibility(View.GONE);
                binding.starReason.setVisibility(View.VISIBLE);
            }
        });

        // Restore state if possible
        StateSaver.restoreInstanceState(this, savedInstanceState);

        // Если нажали done на клавиатуре то происходит сохранение
        ResourcesHelper.addClearIcon(binding.etAmount);
        // The Done key saves a non-empty amount only when the location check is off; with it on,
        // the listener returns false so the keyboard handles the key and saving goes through the
        // button. handled stays false in both cases.
        binding.etAmount.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (!TextUtils.isEmpty(binding.etAmount.getText().toString())) {
                    if (locationRequired) return false;
                    saveEncashment();
                }
            }
            return handled;
        });

        // Restrict number input
        if (AppSettings.isThreeDecimalPlaces()) {
            // The second NumberFilter argument follows the decimal-places setting: 3 when enabled,
            // 2 otherwise.
            binding.etAmount.setFilters(new InputFilter[]{new NumberFilter(8, 3)});
        } else {
            binding.etAmount.setFilters(new InputFilter[]{new NumberFilter(8, 2)});
        }

        // Очищает поле при нажатии на иконку справа
        binding.etAmount.setOnTouchListener((v, motionEvent) -> {
            // Any touch on the amount field retries getting a location while none has arrived yet.
            if (!locationReady)
                checkLocationSettings();
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 of getCompoundDrawables is the right drawable, the clear icon added by
                // addClearIcon. A touch released at or right of its start clears the amount and
                // zeroes the record's amount; returning false keeps the field's normal touch
                // handling.
                final int DRAWABLE_RIGHT = 2;
                if (motionEvent.getX() >= FragmentNavigator.remainingWidth(binding.etAmount.getCompoundDrawables()[DRAWABLE_RIGHT],
                        binding.etAmount.getRight()) - binding.etAmount.getTotalPaddingRight()) {
                    binding.etAmount.setText("");
                    Encashment.encashmentItem.setAmount(0);
                }
            }
            return false;
        });

        // Extra listener for GPS purposes
        if (locationRequired) {
            // Each amount change re-evaluates the reason marker against amountLimit; this watcher
            // is only added when the location check is on.
            binding.etAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    EncashmentFragment.this.updateWarningVisibility(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        // Clear button for bonuses input
        ResourcesHelper.addClearIcon(binding.etBonuses);

        // Очищает поле при нажатии на иконку справа
        binding.etBonuses.setOnTouchListener((v, event) -> {
            // Clearing the points resets them to 0 and restores the amount to the full debt plus
            // overdue debt of the selected viewType 2 documents; with no such selection the amount
            // becomes the formatted 0.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                final int DRAWABLE_RIGHT = 2;
                if (event.getX() >= FragmentNavigator.remainingWidth(binding.etBonuses.getCompoundDrawables()[DRAWABLE_RIGHT],
                        binding.etBonuses.getRight()) - binding.etBonuses.getTotalPaddingRight()) {
                    binding.etBonuses.setText("0");
                    double totalSum = 0;
                    if (EncashmentFragment.mSelectedDocuments != null && !EncashmentFragment.mSelectedDocuments.isEmpty() && EncashmentFragment.mSelectedDocuments.get(0).viewType == 2) {
                        for (EncashmentDocumentItem item : EncashmentFragment.mSelectedDocuments) {
                            totalSum += item.debt + item.overdueDebt;
                        }
                    }
                    binding.etAmount.setText(FormatHelper.plainTwoFormat.format(totalSum));
                }
            }
            return false;
        });
        // Leaving an empty points field writes 0 back into it, which runs the bonuses watcher with
        // a count of 0.
        binding.etBonuses.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                AppCompatEditText etBonuses = binding.etBonuses;
                if (etBonuses != null && etBonuses.getText().toString().isEmpty()) {
                    binding.etBonuses.setText("0");
                }
            }
        });
        // Расчитывает бонусы
        binding.etBonuses.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputes the amount from the typed points. The cap is the max-scores-discount
                // percentage of the selected viewType 2 documents' debt plus overdue debt; any
                // other selection gives a total of 0. Example: total 5000 at 20 percent allows
                // 1000, so 600 points set the amount to 4400 and reset the error, while 1200 show
                // the error and restore 5000.
                String enteredValue = editable.toString();
                int paidWithBonuses = NumberHelper.parseInt(enteredValue);
                // An empty field changes nothing; 0 points with a valid cap also leave the amount
                // untouched, since neither branch below matches.
                if (!TextUtils.isEmpty(enteredValue)) {
                    double totalOrdersSum = 0;
                    if (EncashmentFragment.mSelectedDocuments != null && !EncashmentFragment.mSelectedDocuments.isEmpty() && EncashmentFragment.mSelectedDocuments.get(0).viewType == 2) {
                        for (EncashmentDocumentItem document : EncashmentFragment.mSelectedDocuments) {
                            totalOrdersSum += document.debt + document.overdueDebt;
                        }
                    }
                    // This check uses the untruncated cap and ignores the balance;
                    // submitWithBonuses repeats it with the truncated cap and the balance before
                    // sending anything.
                    boolean isPaymentValid = (totalOrdersSum / 100) * udsData.getMaxScoresDiscount() >= paidWithBonuses;

                    if (!NumberHelper.isZeroOrNull(totalOrdersSum) && paidWithBonuses > 0 && isPaymentValid) {
                        binding.etAmount.setText(
                                FormatHelper.plainTwoFormat.format(totalOrdersSum - paidWithBonuses)
                        );
                        binding.etBonuses.setError("");
                    } else if (!isPaymentValid) {
                        binding.etBonuses.setError("Бонусами нельзя оплатить более " + udsData.getMaxScoresDiscount() + " %");
                        binding.etAmount.setText(FormatHelper.plainTwoFormat.format(totalOrdersSum));
                    }
                }
            }
        });

        // Выбор района
        binding.btSelectZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openZoneSelector();
            }
        });

        // Запишем платеж
        binding.btnSaveEncashment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no location reading retries getting one and falls through to
                // submitWithBonuses, where validateBeforeSave refuses unless an allocation box is
                // ticked. isWithinTradePoint is reached only after a reading, and its own dialog
                // opens while the draft is removed below.
                if (!locationReady)
                    checkLocationSettings();
                // Outside the trade point, with the location check on and a fix known, the draft
                // is deleted at once and the screen closes.
                if (locationReady && !isWithinTradePoint() && locationRequired) {
                    EncashmentAgent.getInstance().removeRelated(Encashment.encashmentItem.getId());
                    EncashmentAgent.getInstance().delete(Encashment.encashmentItem.getId());
                    MessageHelper.showMessage(requireActivity(), getString(R.string.data_deleted));
                    requireActivity().finish();
                    return;
                }
                submitWithBonuses();
            }
        });

        // Выбор даты для экспедитора
        binding.llExpeditorDatepickerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the stored expeditor date converted to seconds and writes
                // the chosen day back through dateSetListener.
                DatePickerDialogFragment dialog = new DatePickerDialogFragment();
                dialog.dateSetListener = dateSetListener;
                dialog.timeSeconds = DateHelper.toSeconds(
                        Encashment.encashmentItem.getExpeditorDate()
                );
                dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
                dialog.show(requireActivity().getSupportFragmentManager(), "date_picker_dialog");
            }

            // The listener month is 0-based, as GregorianCalendar takes it.
            DatePickerDialog.OnDateSetListener dateSetListener = (view, year, month, day) -> {
                // Stores midnight of the chosen day in the device's default time zone and shows it
                // formatted.
                Encashment.encashmentItem.setExpeditorDate(
                        new GregorianCalendar(year, month, day).getTime()
                );
                binding.tvExpeditorDate.setText(DateHelper.formatDate(Encashment.encashmentItem.getExpeditorDate()));
            };
        });

        // Очистить выбор района
        binding.btClearZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the zone empties the amount, the record's contract number and zone
                // contract, and the shared selection list (same list object, now empty), then lets
                // the zone button be tapped again.
                binding.etAmount.setText("");
                binding.etAmount.setSelection(binding.etAmount.getText().length());
                binding.etAmount.requestFocus();
                Encashment.encashmentItem.setContractNumber("");
                Encashment.encashmentItem.setZoneContract("");
                if (EncashmentFragment.mSelectedDocuments != null && !EncashmentFragment.mSelectedDocuments.isEmpty()) {
                    EncashmentFragment.mSelectedDocuments.clear();
                }
                binding.btSelectZone.setText(getString(R.string.select_zone));
                binding.btClearZone.setVisibility(View.GONE);
                binding.btSelectZone.setClickable(true);
            }
        });
        binding.btSelectZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openZoneSelector();
            }
        });

        // Выбор заказа на оплату
        binding.btSelectOrder.setOnClickListener(v -> {
            // Opens the selector in mode 1 for this trade point; openDocumentSelector first drops
            // a selection of another type. A missing location reading is retried after the dialog
            // is shown.
            Bundle args = new Bundle();
            args.putInt("trade_point_id", tradePointId);
            args.putInt("ext_encashment_mode", 1);
            EncashmentFragment.this.openDocumentSelector(1, args);
            if (!locationReady) {
                checkLocationSettings();
            }
        });

        // Выбор счета на оплату
        binding.btSelectBill.setOnClickListener(v -> {
            // Same as the order selector, with mode 2; a selection of another type is dropped
            // first.
            Bundle args = new Bundle();
            args.putInt("trade_point_id", tradePointId);
            args.putInt("ext_encashment_mode", 2);
            EncashmentFragment.this.openDocumentSelector(2, args);
            if (!locationReady) {
                checkLocationSettings();
            }
        });

        // Очистить выбор счета на оплату
        binding.btClearBill.setOnClickListener(v ->
                EncashmentFragment.this.clearBillSelection()
        );
        // Очистить выбор заказа на оплату
        binding.btClearOrder.setOnClickListener(v ->
                EncashmentFragment.this.clearOrderSelection()
        );

        // Выбрать причину
        binding.btSetReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored reason text is matched against the titles of the encashment deviation
                // reasons to preselect its id; no match, or no record, sends no id.
                // onDeviationReasonSet stores whatever reason a DeviationReasonSetEvent carries.
                reason = binding.btSetReason.getText().toString();

                Bundle args = new Bundle();
                int reasonId = 0;
                if (Encashment.encashmentItem != null) {
                    List<DefaultSpinnerItem> reasons = DeviationReasonAgent.getReasonItems("encashment");
                    for (DefaultSpinnerItem item : reasons) {
                        if (TextUtils.equals(item.title, Encashment.encashmentItem.getReason())) {
                            reasonId = item.itemId;
                            break;
                        }
                    }
                }
                if (reasonId != 0) {
                    args.putInt("in_vs_d_r_id", reasonId);
                }
                args.putString("in_vs_key", "encashment");
                args.putString("in_vs_name", "Инкассация");
                SetUpVisitStageDeviationDialogFragment dialog = new SetUpVisitStageDeviationDialogFragment();
                dialog.setArguments(args);
                dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
                dialog.show(EncashmentFragment.this.getParentFragmentManager(), "set_up_vs_deviation_dialog");
            }
        });

        // Без основания
        binding.rbWithoutBasis.setOnCheckedChangeListener((button, isChecked) -> {
            // Without basis: the allocation boxes and the other options are switched off, points
            // are disabled and the mode becomes none. applyOrder fills the amount, but the two
            // clear calls that follow empty it again and leave amountLimit at Double.MAX_VALUE,
            // since they run last. Exactly one zone document for the trade point is preselected
            // and its button locked.
            if (isChecked) {
                binding.cbAllocationByOrders.setChecked(false);
                binding.cbAllocationByBills.setChecked(false);
                binding.rbWithoutBasis.setChecked(true);
                binding.vgSelectZone.setVisibility(View.VISIBLE);
                binding.btSelectZone.setVisibility(View.VISIBLE);
                binding.rbCurrentOrder.setChecked(false);
                binding.vgSelectOrder.setVisibility(View.GONE);
                binding.btSelectOrder.setVisibility(View.GONE);
                binding.cbAllocationByOrders.setVisibility(View.GONE);
                binding.rbBill.setChecked(false);
                binding.vgSelectBill.setVisibility(View.GONE);
                binding.btSelectBill.setVisibility(View.GONE);
                binding.cbAllocationByBills.setVisibility(View.GONE);
                binding.etBonuses.setEnabled(false);
                Encashment.encashmentItem.setMode("none");
                amountLimit = applyOrder(findOrderById(Encashment.encashmentItem.getOrderId()));
                clearBillSelection();
                clearOrderSelection();
                // Zone documents are fetched by the record's trade point id; with zero or several
                // of them nothing is preselected.
                ArrayList<EncashmentDocumentItem> documents = EncashmentAgent.getInstance().getZoneDocuments(Encashment.encashmentItem.getTradePointId());
                if (documents.size() == 1) {
                    EncashmentDocumentItem item = documents.get(0);
                    Encashment.encashmentItem.setZoneContract(item.zoneCode);
                    Encashment.encashmentItem.setContractNumber(item.contractNumber);
                    binding.btClearZone.setVisibility(View.GONE);

                    // An empty zone code leaves the button as it is and adds nothing to the
                    // selection. Otherwise the label is name, code and, when present, the contract
                    // number on a new line after a numero sign.
                    if (!item.zoneCode.isEmpty()) {
                        String contractNumberSuffix = "";
                        if (!item.contractNumber.isEmpty()) {
                            contractNumberSuffix = "\n \u2116: " + item.contractNumber;
                        }

                        binding.btSelectZone.setClickable(false);
                        AppCompatTextView zoneButton = binding.btSelectZone;
                        StringBuilder sb = new StringBuilder();
                        PhotoDownloadConsumer.appendAll(sb, item.zoneName, " (", item.zoneCode, contractNumberSuffix);
                        FragmentNavigator.appendAndSetText(sb, ")", zoneButton);
                        EncashmentFragment.mSelectedDocuments.add(item);
                    }
                }
            }
        });
        // Order mode: shows the order selector and its allocation box, drops bill documents from
        // the selection, disables points and sets amountLimit to the debt of the stored order, or
        // 0 when findOrderById finds none. With exactly one order, findOrderById returns it
        // whatever the stored id is.
        binding.rbCurrentOrder.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                binding.cbAllocationByOrders.setChecked(false);
                binding.cbAllocationByBills.setChecked(false);
                binding.rbWithoutBasis.setChecked(false);
                binding.vgSelectZone.setVisibility(View.GONE);
                binding.btSelectZone.setVisibility(View.GONE);
                binding.rbCurrentOrder.setChecked(true);
                binding.vgSelectOrder.setVisibility(View.VISIBLE);
                binding.btSelectOrder.setVisibility(View.VISIBLE);
                binding.cbAllocationByOrders.setVisibility(View.VISIBLE);
                binding.rbBill.setChecked(false);
                binding.vgSelectBill.setVisibility(View.GONE);
                binding.btSelectBill.setVisibility(View.GONE);
                binding.cbAllocationByBills.setVisibility(View.GONE);
                clearBillSelection();
                binding.etBonuses.setEnabled(false);
                Encashment.encashmentItem.setMode("order");
                amountLimit = applyOrder(findOrderById(Encashment.encashmentItem.getOrderId()));
            }
        });
        // Bill mode is the only one that enables points. Order documents are dropped, and
        // amountLimit becomes the stored bill's remaining debt plus overdue debt, or 0 with the
        // amount cleared when no bill matches.
        binding.rbBill.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                binding.cbAllocationByOrders.setChecked(false);
                binding.cbAllocationByBills.setChecked(false);
                binding.rbWithoutBasis.setChecked(false);
                binding.vgSelectZone.setVisibility(View.GONE);
                binding.btSelectZone.setVisibility(View.GONE);
                binding.rbCurrentOrder.setChecked(false);
                binding.vgSelectOrder.setVisibility(View.GONE);
                binding.btSelectOrder.setVisibility(View.GONE);
                binding.cbAllocationByOrders.setVisibility(View.GONE);
                binding.rbBill.setChecked(true);
                binding.vgSelectBill.setVisibility(View.VISIBLE);
                binding.btSelectBill.setVisibility(View.VISIBLE);
                binding.cbAllocationByBills.setVisibility(View.VISIBLE);
                clearOrderSelection();
                binding.etBonuses.setEnabled(true);
                Encashment.encashmentItem.setMode("bill");
                amountLimit = applyBill(findBillByNumber(Encashment.encashmentItem.getBillNumber()));
            }
        });

        // Выбор экспедитора
        binding.cbExpeditor.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The record's flag follows the box: ticking shows the picker and sets the expeditor
            // date to today, unticking hides the picker and clears the date. loadData ticks this
            // box from the record, so for a stored expeditor record this listener runs then as
            // well and writes today's date.
            Encashment.encashmentItem.setExpeditor(isChecked);
            if (isChecked) {
                binding.llExpeditorDatepickerContainer.setVisibility(View.VISIBLE);
                Encashment.encashmentItem.setExpeditorDate(
                        DateHelper.toDbDate(DateHelper.today())
                );
                binding.tvExpeditorDate.setText(DateHelper.formatDate(Encashment.encashmentItem.getExpeditorDate()));
            } else {
                binding.llExpeditorDatepickerContainer.setVisibility(View.INVISIBLE);
                Encashment.encashmentItem.setExpeditorDate(null);
            }
        });

        // All listeners are attached at this point; the data itself is filled in later by
        // loadData.
        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The static selection is cleared on destroy so a later instance finds no documents from
        // this one before its loadData assigns a new list.
        EncashmentFragment.mSelectedDocuments = null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // After the view is gone the binding is dropped; any handler that touches binding must not
        // run after this point.
        binding = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Updates are removed both here and in onPause, so locationCallback stops writing into the
        // fragment once it is paused or detached.
        if (locationClient != null)
            locationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Menu delete. With the location check on the dialog has only the fill button, so nothing
        // is deleted. Otherwise confirming either queues a revert of the purchase, when udsData is
        // loaded and the network is up, leaving the deletion to onFSEvent case 1000015, or deletes
        // the record and closes the screen at once.
        if (item.getItemId() == R.id.action_delete) {
            AlertDialogFragment dialog = new AlertDialogFragment();
            if (locationRequired) {
                AlertDialog.Builder builder = dialog.createBuilder(requireActivity());
                builder.setTitle(getString(R.string.lib_warning));
                builder.setMessage(getString(R.string.encashment_cancel_confirmation_small));
                builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
                builder.setNegativeButton(getString(R.string.fill), null);
            } else {
                AlertDialog.Builder builder = dialog.createBuilder(requireActivity());
                builder.setTitle(getString(R.string.lib_warning));
                builder.setMessage(getString(R.string.encashment_delete_confirmation));
                builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
                builder.setPositiveButton(getString(R.string.delete), (dialog1, which) -> {
                    if (AppSettings.isUdsEnabled() && udsData != null) {
                        if (Device.isNetworkAvailable(App.instance, AppSettings.getConnectionType())) {
                            SynchronizationWorker.getInstance().enqueueTask(new UdsRevertTask(Encashment.encashmentItem.getPurchaseId()), true);
                            eventBus.post(new SyncEvent(1));
                            binding.loadingView.setLoading(true);
                        } else {
                            MessageHelper.showErrorDialog(requireActivity(), getString(R.string.uds_unavailable_no_network_connection));
                        }
                    } else {
                        EncashmentAgent.getInstance().removeRelated(Encashment.encashmentItem.getId());
                        EncashmentAgent.getInstance().delete(Encashment.encashmentItem.getId());

                        MessageHelper.showMessage(requireActivity(), getString(R.string.data_deleted));
                        requireActivity().finish();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), null);
                dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
            }
            dialog.show(getParentFragmentManager(), "alert_dialog");
        }
        // Returning false lets normal menu processing continue after this handler.
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (locationClient != null)
            locationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_delete).setVisible(true);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 100 is the request code checkLocationSettings uses. PERMISSION_GRANTED is 0 and a
        // denial is negative, so the sum is 0 only when both fine and coarse location were
        // granted; then a location is requested, otherwise a toast asks for the permissions.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            requestLocation();
        } else {
            Toast.makeText(requireContext(), "Необходимы разрешения", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Writes the @State fields, mEncashmentId among them, so restoreInstanceState in
        // onCreateView can bring them back after recreation.
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final void setArguments(Bundle args) {
        // Arguments are read as soon as they are set: the record id (0 when absent) and the trade
        // point from t_id. Coordinates from TradePointProfile.tradePoint replace the loaded ones
        // when both differ from -1000, a latitude value that isWithinTradePoint also rejects.
        super.setArguments(args);

        if (args != null) {
            mEncashmentId = args.getInt("encashment_id", 0);
        }

        if (args != null) {
            tradePoint = TradePointAgent.getInstance()
                    .getItem(args.getInt("t_id", 0));

            // Take trade point coordinates from the profile when they are known
            if (TradePointProfile.tradePoint != null
                    && TradePointProfile.tradePoint.getLatitude() != -1000
                    && TradePointProfile.tradePoint.getLongitude() != -1000) {
                tradePoint.setLatitude(TradePointProfile.tradePoint.getLatitude());
                tradePoint.setLongitude(TradePointProfile.tradePoint.getLongitude());
            }
        }
    }

    @Override
    public final void loadData() {
        // Encashment record
        if (Encashment.encashmentItem == null) {
            // The record is shared through the static Encashment.encashmentItem. It is loaded by
            // mEncashmentId only when none is held yet, and a new one is created for this visit
            // and trade point when no record has that id. A loaded record supplies visitId and the
            // trade point used by the distance check.
            Encashment.encashmentItem = EncashmentAgent.getInstance()
                    .getEncashment(mEncashmentId);

            if (Encashment.encashmentItem == null) {
                Encashment.encashmentItem = EncashmentAgent.getInstance()
                        .createEncashment(visitId, tradePointId);
            } else {
                visitId = Encashment.encashmentItem.getVisitId();
                tradePoint = TradePointAgent.getInstance().getItem(
                        Encashment.encashmentItem.getTradePointId()
                );

                double objectLatitude = tradePoint.getLatitude();
                double objectLongitude = tradePoint.getLongitude();
            }
        }
        // Ticking the box from the record runs its listener, which for an expeditor record sets
        // the expeditor date to today.
        binding.cbExpeditor.setChecked(Encashment.encashmentItem.isExpeditor());

        binding.llExpeditorDatepickerContainer.setVisibility(binding.cbExpeditor.isChecked() ? View.VISIBLE : View.INVISIBLE);
        // saveEncashment marks records created by allocation as located; for those the allocation
        // boxes are hidden.
        if (Encashment.encashmentItem.isLocated()) {
            binding.cbAllocationByOrders.setVisibility(View.GONE);
            binding.cbAllocationByBills.setVisibility(View.GONE);
        }

        // Order record
        if (isNewEncashment()) {
            // Loads loyalty points (if applicable)
            if (AppSettings.isUdsEnabled()) {
                // For a new record with the integration on, loyalty data for the contractor's
                // code1c is requested in the background and the loader shown; onFSEvent case
                // 1000012 fills udsData. Without network an error dialog opens and udsData stays
                // null, which turns off the purchase and revert paths.
                if (Device.isNetworkAvailable(requireContext(), AppSettings.getConnectionType())) {
                    String endpoint = ContractorAgent.loadContractorByTradePoint(tradePointId).getCode1c();
                    if (endpoint == null) endpoint = "";
                    UdsLoadDataTask task = new UdsLoadDataTask();
                    task.udsCode = endpoint;
                    task.statusMessage = "UdsLoadDataTask";
                    SynchronizationWorker.getInstance().enqueueTask(task, true);
                    eventBus.post(new SyncEvent(1));
                    binding.loadingView.setLoading(true);
                } else {
                    MessageHelper.showErrorDialog(requireActivity(), getString(R.string.uds_unavailable_no_network_connection));
                }
            }

            // Loads order data
            orderItems =
                    EncashmentAgent.getInstance().getOrders(false, tradePointId,
                            Encashment.encashmentItem.getOrderId()
                    );
        } else {
            // Use a separate array list for orders
            orderItems = new ArrayList<>();
            // A saved record gets an empty order list; in order mode its button shows the record's
            // date and order id and is disabled.
            if (Encashment.encashmentItem.getMode().equals("order")) {
                binding.btSelectOrder.setText(getString(R.string.order_number, DateHelper.formatDateTime(Encashment.encashmentItem.getDate()), String.valueOf(Encashment.encashmentItem.getOrderId())));
                binding.btSelectOrder.setEnabled(false);
            }
        }
        // No orders disable the order option. A single order is shown and locked, selector and
        // allocation box disabled, and its order sum pre-fills the amount unless without basis is
        // checked; with several orders the stored one is shown when the record is in order mode.
        if (orderItems.isEmpty()) {
            binding.rbCurrentOrder.setEnabled(false);
        } else if (orderItems.size() == 1) {
            StringBuilder orderTextBuilder = new StringBuilder();
            AggregateOrderItem order = (AggregateOrderItem) orderItems.get(0);
            orderTextBuilder.append(this.getString(R.string.sum_for_val, this.moneyFormatter.formatDouble(order.getOrderSum())));
            orderTextBuilder.append(this.getString(R.string.date_val, DateHelper.formatDateTime(order.getOrderDate())));
            if (order.getContractId() > 0) {
                orderTextBuilder.append(this.getString(R.string.line_break));
                orderTextBuilder.append(this.getString(R.string.contract_number, order.getContractNumber()));
            }
            binding.btSelectOrder.setText(orderTextBuilder.toString());

            binding.btSelectOrder.setEnabled(false);
            binding.cbAllocationByOrders.setEnabled(false);
            if (binding.rbWithoutBasis.isChecked()) {
                binding.etAmount.setText("");
            } else {
                binding.etAmount.setText(FormatHelper.plainTwoFormat.format(((AggregateOrderItem) this.orderItems.get(0)).getOrderSum()));
            }
        } else {
            // The lookup uses the stored order id, or 0 when none is set.
            AggregateOrderItem order = findOrderById(Encashment.encashmentItem != null && Encashment.encashmentItem.getOrderId() > 0 ? Encashment.encashmentItem.getOrderId() : 0);
            if (order != null && Encashment.encashmentItem.getMode().equals("order")) {
                this.amountLimit = this.applyOrder(order);
                StringBuilder orderTextBuilder = new StringBuilder();
                orderTextBuilder.append(this.getString(R.string.sum_for_val, this.moneyFormatter.formatDouble(order.getOrderSum())));
                orderTextBuilder.append(this.getString(R.string.date_val, DateHelper.formatDateTime(order.getOrderDate())));
                if (order.getContractId() > 0 && order.getContractNumber() != null) {
                    orderTextBuilder.append(this.getString(R.string.line_break));
                    orderTextBuilder.append(this.getString(R.string.contract_number, order.getContractNumber()));
                }
                binding.btSelectOrder.setText(orderTextBuilder.toString());
            }
        }

        // Now load bill record
        if (isNewEncashment()) {
            // A new record offers the trade point's bills followed by the contractor's bills in
            // one list; findBillByNumber returns the first match, so a number present in both
            // resolves to the trade point's bill.
            billItems = EncashmentAgent.getInstance().getBills(tradePointId);
            billItems.addAll(EncashmentAgent.getInstance().getContractorBills(ContractorAgent.getContractorIdByTradePoint(tradePointId)));
        } else {
            // Use a separate array list for bills
            billItems = new ArrayList<>();
            // A saved record gets an empty bill list; in bill mode its button shows the record's
            // date and bill number and is disabled.
            if (Encashment.encashmentItem.getMode().equals("bill")) {
                String text = getString(R.string.bill_number, DateHelper.formatDateTime(Encashment.encashmentItem.getDate()), Encashment.encashmentItem.getBillNumber());
                binding.btSelectBill.setText(text);
                binding.btSelectBill.setEnabled(false);
            }
        }
        // No bills disable the bill option. A single bill locks its allocation box and pre-fills
        // remaining debt plus overdue debt unless without basis is checked, e.g. 1200 and 300 give
        // 1500; with several the stored bill is shown in bill mode.
        if (this.billItems.isEmpty()) {
            this.binding.rbBill.setEnabled(false);
        } else if (this.billItems.size() == 1) {
            BillItem bill = (BillItem) this.billItems.get(0);
            this.getString(R.string.bill_header, bill.getNumber(), DateHelper.formatDate(bill.getDate()));
            if (!NumberHelper.isZero(bill.getDebt())) {
                this.getString(R.string.line_break);
                this.moneyFormatter.formatDouble(bill.getDebt());
            }
            if (!NumberHelper.isZero(bill.getOverdueDebt())) {
                this.getString(R.string.line_break);
                this.moneyFormatter.formatDouble(bill.getOverdueDebt());
            }
            binding.cbAllocationByBills.setEnabled(false);

            if (binding.rbWithoutBasis.isChecked()) {
                binding.etAmount.setText("");
            } else {
                binding.etAmount.setText(FormatHelper.plainTwoFormat.format(((BillItem) this.billItems.get(0)).getRemainingOverdueDebt() + ((BillItem) this.billItems.get(0)).getRemainingDebt()));
            }
        } else {
            // An empty or missing bill number is looked up as an empty string.
            BillItem bill = findBillByNumber(Encashment.encashmentItem != null && !TextUtils.isEmpty(Encashment.encashmentItem.getBillNumber()) ? Encashment.encashmentItem.getBillNumber() : "");
            if (bill != null && Encashment.encashmentItem.getMode().equals("bill")) {
                this.amountLimit = this.applyBill(bill);
                StringBuilder sbBillText = new StringBuilder();
                sbBillText.append(this.getString(R.string.bill_header, bill.getNumber(), DateHelper.formatDate(bill.getDate())));
                if (!NumberHelper.isZero(bill.getDebt())) {
                    sbBillText.append(this.getString(R.string.line_break));
                    sbBillText.append(this.moneyFormatter.formatDouble(bill.getDebt()));
                }
                if (!NumberHelper.isZero(bill.getOverdueDebt())) {
                    sbBillText.append(this.getString(R.string.line_break));
                    sbBillText.append(this.getString(R.string.overdue_debt_val));
                    sbBillText.append(this.moneyFormatter.formatDouble(bill.getOverdueDebt()));
                }
                this.binding.btSelectBill.setText(sbBillText.toString());
            }
        }
        // Выбор района по торговой точке
        EncashmentFragment.mSelectedDocuments = new ArrayList<>();
        // The selection is rebuilt on each load: a single zone document is preselected and its
        // button locked, the same steps the without-basis listener takes.
        ArrayList<EncashmentDocumentItem> documents = EncashmentAgent.getInstance().getZoneDocuments(Encashment.encashmentItem.getTradePointId());
        if (documents.size() == 1) {
            EncashmentDocumentItem item = documents.get(0);
            Encashment.encashmentItem.setZoneContract(item.zoneCode);
            Encashment.encashmentItem.setContractNumber(item.contractNumber);
            binding.btClearZone.setVisibility(View.GONE);
            if (!item.zoneCode.isEmpty()) {
                String contractNumberSuffix = "";
                if (!item.contractNumber.isEmpty()) {
                    contractNumberSuffix = "\n \u2116: " + item.contractNumber;
                }
                binding.btSelectZone.setClickable(false);
                AppCompatTextView zoneButton = this.binding.btSelectZone;
                StringBuilder sb = new StringBuilder();
                PhotoDownloadConsumer.appendAll(sb, item.zoneName, " (", item.zoneCode, contractNumberSuffix);
                FragmentNavigator.appendAndSetText(sb, ")", zoneButton);
                EncashmentFragment.mSelectedDocuments.add(item);
            }
        }
        // For a new record, every zone document whose code equals the record's zone contract joins
        // the selection; a null zone contract adds none.
        if (isNewEncashment()) {
            String zoneContract = Encashment.encashmentItem.getZoneContract();
            if (zoneContract != null) {
                for (EncashmentDocumentItem doc : documents) {
                    if (zoneContract.equals(doc.zoneCode)) {
                        EncashmentFragment.mSelectedDocuments.add(doc);
                    }
                }
            }
        }
        // The zone button shows the first selected document, and its clear button stays hidden.
        if (!EncashmentFragment.mSelectedDocuments.isEmpty()) {
            binding.btClearZone.setVisibility(View.GONE);
            EncashmentDocumentItem doc = EncashmentFragment.mSelectedDocuments.get(0);
            if (!doc.zoneCode.isEmpty()) {
                String contractNumberSuffix = "";
                if (!doc.contractNumber.isEmpty()) {
                    contractNumberSuffix = "\n \u2116: " + doc.contractNumber;
                }
                binding.btSelectZone.setText(doc.zoneName + " (" + doc.zoneCode + contractNumberSuffix + ")");
            }
        }
        // The trade point header is filled only for a positive trade point id and hidden
        // otherwise.
        if (this.tradePointId > 0) {
            binding.include.setVisibility(View.VISIBLE);
            TradePointShortInfo shortInfo =
                    TradePointAgent.getInstance()
                            .getShortInfo(tradePointId);
            PartTradePointShortInfoBinding shortInfoBinding = binding.partTradeShortInfo;
            TradePointHelper.bindFullInfo(shortInfo, shortInfoBinding.contractorName, shortInfoBinding.tradePointAddress, shortInfoBinding.tradePointCategory, shortInfoBinding.businessRegion, shortInfoBinding.contract, shortInfoBinding.tradePointType, shortInfoBinding.tradePointStatuses, shortInfoBinding.channel, shortInfoBinding.tradePointCode, shortInfoBinding.placeMarker);
        } else {
            binding.include.setVisibility(View.GONE);
        }
        // Totals at the top: remaining bill debt, remaining overdue debt, order debt and their
        // sum. Example: bills 300 and 200 overdue with orders of 500 give 1000. A saved record has
        // empty lists, so each total is 0, and the block is hidden further down.
        double totalBillDebt = 0;
        double totalOverdueDebt = 0;
        if (billItems != null && billItems.size() > 0) {
            for (BillItem bill : (ArrayList<BillItem>) this.billItems) {
                totalBillDebt += bill.getRemainingDebt();
                totalOverdueDebt += bill.getRemainingOverdueDebt();
            }
        }
        double totalOrderDebt = 0;
        if (orderItems != null && orderItems.size() > 0) {
            for (AggregateOrderItem order : (ArrayList<AggregateOrderItem>) orderItems)
                totalOrderDebt += order.getDebtSum();
        }
        double totalDebt = totalBillDebt + totalOverdueDebt + totalOrderDebt;
        this.binding.tvDebtSum.setText(this.getString(R.string.simple_value, moneyFormatter.formatDouble(totalBillDebt)));
        this.binding.tvOverdueDebtSum.setText(this.getString(R.string.simple_value, moneyFormatter.formatDouble(totalOverdueDebt)));
        this.binding.tvOrderSum.setText(this.getString(R.string.simple_value, moneyFormatter.formatDouble(totalOrderDebt)));
        this.binding.tvTotalSum.setText(this.getString(R.string.simple_value, moneyFormatter.formatDouble(totalDebt)));
        // The radio buttons are set from the stored mode, which runs their listeners and
        // re-applies orders or bills; visibility is then set to match. A mode other than none,
        // order or bill leaves every radio unchecked.
        if (Encashment.encashmentItem != null) {
            binding.tvDate.setText(DateHelper.formatDateTime(Encashment.encashmentItem.getDate()));
            boolean notLocated = ("none").equals(Encashment.encashmentItem.getMode());
            boolean orderSelected = ("order").equals(Encashment.encashmentItem.getMode());
            boolean billSelected = ("bill").equals(Encashment.encashmentItem.getMode());
            binding.rbWithoutBasis.setChecked(notLocated);
            binding.rbCurrentOrder.setChecked(orderSelected);
            binding.rbBill.setChecked(billSelected);

            if (notLocated) {
                binding.btSelectZone.setVisibility(View.VISIBLE);
                binding.cbAllocationByOrders.setVisibility(View.GONE);
                binding.btSelectOrder.setVisibility(View.GONE);
                binding.cbAllocationByBills.setVisibility(View.GONE);
                binding.btSelectBill.setVisibility(View.GONE);
            } else if (orderSelected) {
                binding.btSelectZone.setVisibility(View.GONE);
                binding.cbAllocationByOrders.setVisibility(View.VISIBLE);
                binding.btSelectOrder.setVisibility(View.VISIBLE);
                binding.cbAllocationByBills.setVisibility(View.GONE);
                binding.btSelectBill.setVisibility(View.GONE);
            } else if (billSelected) {
                binding.btSelectZone.setVisibility(View.GONE);
                binding.cbAllocationByOrders.setVisibility(View.GONE);
                binding.btSelectOrder.setVisibility(View.GONE);
                binding.cbAllocationByBills.setVisibility(View.VISIBLE);
                binding.btSelectBill.setVisibility(View.VISIBLE);
            }

            // A stored positive amount replaces whatever the listeners pre-filled above.
            if (Encashment.encashmentItem.getAmount() > 0) {
                binding.etAmount.setText(FormatHelper.plainTwoFormat.format(Encashment.encashmentItem.getAmount()));
            }

            // A stored reason is shown on the reason button; saveEncashment reads the reason back
            // from that button's text.
            if (!TextUtils.isEmpty(Encashment.encashmentItem.getReason())) {
                binding.btSetReason.setText(Encashment.encashmentItem.getReason());
            }
        }

        // The cursor goes to the end of the amount text and the field takes focus.
        binding.etAmount.setSelection(binding.etAmount.getText().length());
        binding.etAmount.requestFocus();

        // A saved record is read-only: the amount and the three options are disabled, and the
        // selectors, allocation boxes and debt block are hidden.
        if (!isNewEncashment()) {
            binding.etAmount.setEnabled(false);
            binding.etAmount.setFocusableInTouchMode(false);
            binding.etAmount.setFocusable(false);

            binding.rbWithoutBasis.setEnabled(false);
            binding.rbCurrentOrder.setEnabled(false);
            binding.cbAllocationByOrders.setVisibility(View.GONE);
            binding.btSelectOrder.setVisibility(View.GONE);

            binding.rbBill.setEnabled(false);
            binding.cbAllocationByBills.setVisibility(View.GONE);
            binding.btSelectBill.setVisibility(View.GONE);

            binding.llActualDebt.setVisibility(View.GONE);
        }

        // These listeners route box changes into the allocation handlers; applySelectedDocuments
        // and the multi-order branch of onFSEvent rely on setChecked(true) reaching them.
        binding.cbAllocationByOrders.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            onOrderAllocationChanged(isChecked);
        });
        binding.cbAllocationByBills.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            onBillAllocationChanged(isChecked);
        });
    }

    /**
     * Применить счёт
     *
     * @param bill неоплаченный счёт или NULL
     * @return Сумма по счёту
     */
    public final double applyBill(BillItem bill) {
        // Update view
        double billAmount;
        // Fills the amount from a bill and returns its remaining debt plus overdue debt, which
        // callers keep as amountLimit. Points from applyBonusLimit come off the field only: 4000
        // and 1000 overdue with a 20 percent cap and 700 points show 4300 and return 5000. A null
        // bill clears the amount, the points (when udsData is loaded), the label and the
        // allocation box, and returns 0.
        if (bill != null) {
            EncashmentOnboarding.showStep5(requireActivity(), binding.etAmount);

            billAmount = bill.getRemainingDebt()
                    + bill.getRemainingOverdueDebt();

            // Applies UDS bonus limit
            if (AppSettings.isUdsEnabled()) {
                int appliedBonuses = applyBonusLimit(billAmount);
                binding.etAmount.setText(
                        FormatHelper.plainTwoFormat.format(billAmount - appliedBonuses)
                );
            } else {
                binding.etAmount.setText(
                        FormatHelper.plainTwoFormat.format(billAmount)
                );
            }

            // View
            binding.etAmount.setSelection(
                    binding.etAmount.getText().length()
            );
            binding.etAmount.requestFocus();
        } else {
            binding.etAmount.setText("");
            binding.etAmount.setSelection(binding.etAmount.getText().length());
            binding.etAmount.requestFocus();

            if (AppSettings.isUdsEnabled() && udsData != null) {
                binding.etBonuses.setText("");
            }

            binding.btSelectBill.setText(R.string.select_bill);
            billAmount = 0;
            binding.btClearBill.setVisibility(View.GONE);

            // Once loadData has attached its listener, unticking here runs
            // onBillAllocationChanged(false).
            binding.cbAllocationByBills.setChecked(false);
        }
        return billAmount;
    }

    /**
     * Применить заказ на оплату
     *
     * @param order Заказ на оплату ({@link AggregateOrderItem}) или NULL
     * @return Сумма долга по отмеченному заказу
     */
    public final double applyOrder(AggregateOrderItem order) {
        // Update view
        double orderAmount;
        // Fills the amount with the order's debt sum and returns it; the button, when rebuilt,
        // shows the order sum instead. The button text is rebuilt only while a selection list
        // exists. A null order clears the amount, resets the label, hides the clear button,
        // unticks allocation and returns 0.
        if (order != null) {
            EncashmentOnboarding.showStep5(requireActivity(), binding.etAmount);

            orderAmount = order.getDebtSum();
            binding.etAmount.setText(
                    FormatHelper.plainTwoFormat.format(orderAmount)
            );
            binding.etAmount.setSelection(
                    binding.etAmount.getText().length()
            );
            if (EncashmentFragment.mSelectedDocuments != null) {
                StringBuilder orderTextBuilder = new StringBuilder();
                orderTextBuilder.append(this.getString(R.string.sum_for_val, this.moneyFormatter.formatDouble(order.getOrderSum())));
                orderTextBuilder.append(this.getString(R.string.date_val, DateHelper.formatDateTime(order.getOrderDate())));
                if (order.getContractId() > 0 && order.getContractNumber() != null) {
                    orderTextBuilder.append(this.getString(R.string.line_break));
                    orderTextBuilder.append(this.getString(R.string.contract_number, order.getContractNumber()));
                }
                binding.btSelectOrder.setText(orderTextBuilder.toString());
            }
            // View
            binding.etAmount.requestFocus();
        } else {
            binding.etAmount.setText("");
            binding.etAmount.setSelection(binding.etAmount.getText().length());
            binding.etAmount.requestFocus();
            binding.btSelectOrder.setText(R.string.select_order);
            orderAmount = 0;
            binding.btClearOrder.setVisibility(View.GONE);

            binding.cbAllocationByOrders.setChecked(false);
        }
        return orderAmount;
    }

    /**
     * Поиск счета по номеру
     *
     * @param billNumber the bill number
     * @return the bill
     */
    public final BillItem findBillByNumber(String billNumber) {
        // Linear search for the first bill whose number equals billNumber; it returns null for a
        // null or empty list, for no match and for a null argument.
        BillItem bill = null;
        if (this.billItems != null && this.billItems.size() > 0) {
            Iterator iterator = this.billItems.iterator();

            while (iterator.hasNext()) {
                BillItem tmpBill = (BillItem) iterator.next();
                if (tmpBill.getNumber().equals(billNumber)) {
                    bill = tmpBill;
                    break;
                }
            }
        }

        return bill;
    }

    /**
     * Запросить местоположение
     */
    @SuppressLint("MissingPermission")
    public final void requestLocation() {
        // Asks for the last known location. If neither the GPS nor the network provider is
        // enabled, the location settings screen opens instead. Without fine or coarse permission
        // it returns quietly, and checkLocationSettings is the one that asks for them.
        LocationManager locationManager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        } else {
            if (ContextCompat.checkSelfPermission(this.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // The result arrives asynchronously. A null location leaves locationReady false so
            // later touches retry; a non-null one stores the coordinates, runs the distance check
            // and marks the location ready.
            locationClient.getLastLocation().addOnSuccessListener(location -> {
                if (location != null) {
                    latitude = String.valueOf(location.getLatitude());
                    longitude = String.valueOf(location.getLongitude());

                    EncashmentFragment.this.isWithinTradePoint();
                    EncashmentFragment.this.locationReady = true;
                }
            });
        }
        // This runs right after the request is made, before the listener above fires, so it acts
        // on a reading from an earlier callback.
        if (locationReady) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Поиск заказа по идентификатору
     *
     * @param id the id
     * @return the order
     */
    public final AggregateOrderItem findOrderById(int id) {
        // Finds the order with the given id among orderItems. With exactly one order the id is
        // ignored: that order is returned, its id is written into the record and the order button
        // shows its sum, date and contract. With several, the first order with a matching id is
        // returned, or null.
        AggregateOrderItem order = null;
        if (this.orderItems != null && this.orderItems.size() > 0) {
            if (this.orderItems.size() == 1) {
                Encashment.encashmentItem.setOrderId(((AggregateOrderItem) this.orderItems.get(0)).getOrderId());
                StringBuilder orderTextBuilder = new StringBuilder();
                orderTextBuilder.append(this.getString(R.string.sum_for_val, this.moneyFormatter.formatDouble(((AggregateOrderItem) this.orderItems.get(0)).getOrderSum())));
                orderTextBuilder.append(this.getString(R.string.line_break));
                orderTextBuilder.append(this.getString(R.string.date_val, DateHelper.formatDateTime(((AggregateOrderItem) this.orderItems.get(0)).getOrderDate())));
                if (((AggregateOrderItem) this.orderItems.get(0)).getContractId() > 0) {
                    orderTextBuilder.append(this.getString(R.string.line_break));
                    orderTextBuilder.append(this.getString(R.string.contract_number, ((AggregateOrderItem) this.orderItems.get(0)).getContractNumber()));
                }
                this.binding.btSelectOrder.setText(orderTextBuilder.toString());
                order = (AggregateOrderItem) this.orderItems.get(0);
            } else {
                Iterator iterator = this.orderItems.iterator();

                while (iterator.hasNext()) {
                    AggregateOrderItem tmpOrder = (AggregateOrderItem) iterator.next();
                    if (tmpOrder.getOrderId() == id) {
                        order = tmpOrder;
                        break;
                    }
                }
            }
        }

        return order;
    }

    @Subscribe
    public void onBackPressed(ActionEvent event) {
        // Back action, code 1. An empty amount deletes the draft and closes the screen; otherwise
        // it submits when inside the trade point or when the check is off. isWithinTradePoint
        // shows its own dialog when out of range and returns false with no reading, in which case
        // nothing happens.
        if (event.action == 1) {
            if (binding.etAmount.getText().toString().equals("")) {
                EncashmentAgent.getInstance().removeRelated(Encashment.encashmentItem.getId());
                EncashmentAgent.getInstance().delete(Encashment.encashmentItem.getId());

                MessageHelper.showMessage(requireActivity(), getString(R.string.data_deleted));
                requireActivity().finish();
            } else {
                if (isWithinTradePoint() || !locationRequired)
                    submitWithBonuses();
            }
        }
    }

    /**
     * Запрос причины отклонения
     *
     * @param event Запрос причины отклонения
     */
    @Subscribe
    public void onDeviationReasonSet(DeviationReasonSetEvent event) {
        // Looks up the name for the event's reason id and stores it on the record and the reason
        // button; without a record the event is ignored.
        if (Encashment.encashmentItem != null) {
            int deviationReasonId = event.reasonId;
            String reason = AppDBHelper.getInstance().queryString("SELECT name FROM deviation_reasons WHERE id = ?", deviationReasonId);
            Encashment.encashmentItem.setReason(reason);
            binding.btSetReason.setText(reason);
        }
    }

    @Subscribe
    public void onFSEvent(FSEvent event) {
        // Dispatches bus events by code. Each case casts data to the type it expects, and view
        // work goes through runOnUiThread.
        if (event == null) {
            return;
        }
        final int eventId = event.code;
        final Object data = event.data;
        switch (eventId) {
            // Case 2 shows the message, stops the loader and hides the loyalty views.
            case 2: {
                final String message = data.toString();
                requireActivity().runOnUiThread(() -> {
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
                    binding.loadingView.setLoading(false);
                    binding.vgUdsContainer.setVisibility(View.GONE);
                    binding.vgBonuses.setVisibility(View.GONE);
                });
            }
            break;

            // Case 1000012 stores the loyalty data. CHARGE_SCORES shows the balance and the
            // percentage cap, APPLY_DISCOUNT shows the discount rate and hides the points field;
            // matches on a plain word acts as an exact comparison. Any other policy name is shown
            // as it is.
            case 1000012: {
                udsData = (UdsDataItem) data;
                requireActivity().runOnUiThread(() -> {
                    String policy = udsData.getBaseDiscountPolicy();
                    if (policy.matches("CHARGE_SCORES")) {
                        policy = "Кэшбэк (макс. сумма оплаты: " + udsData.getMaxScoresDiscount() + " %)";
                        binding.tvUdsScore.setText("Накоплений: " + udsData.getScores());
                        binding.tvUdsScore.setVisibility(View.VISIBLE);
                    } else if (policy.matches("APPLY_DISCOUNT")) {
                        policy = "Скидка (" + udsData.getDiscountRate() + " %)";
                        binding.tvUdsScore.setVisibility(View.GONE);
                        binding.etBonuses.setVisibility(View.GONE);
                    }
                    binding.tvUdsMode.setText(policy);
                    binding.vgBonuses.setVisibility(View.VISIBLE);
                    binding.vgUdsContainer.setVisibility(View.VISIBLE);
                    binding.loadingView.setLoading(false);
                });
            }
            break;

            // Case 1000013 stores the purchase id on the record and resumes saving through
            // validateBeforeSave, completing the purchase path that submitWithBonuses began.
            case 1000013: {
                int purchaseId = (Integer) data;
                requireActivity().runOnUiThread(() -> {
                    binding.loadingView.setLoading(false);
                    Encashment.encashmentItem.setPurchaseId(purchaseId);
                    validateBeforeSave();
                });
            }
            break;

            // Case 1000014 shows the message and stops the loader without saving.
            case 1000014: {
                String message = data.toString();
                requireActivity().runOnUiThread(() -> {
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
                    binding.loadingView.setLoading(false);
                });
            }
            break;

            // Case 1000015: a positive Integer code deletes the record and closes the screen;
            // anything else, including a non-Integer payload read as 0, reports that cancelling
            // failed. The record is captured before the UI hop only for the null test; deletion
            // uses the static record current at that moment.
            case 1000015: {
                int operationCode = data instanceof Integer ? (Integer) data : 0;
                EncashmentItem encashmentItem = Encashment.encashmentItem;

                requireActivity().runOnUiThread(() -> {
                    binding.loadingView.setLoading(false);

                    if (operationCode > 0 && encashmentItem != null) {
                        Toast.makeText(requireContext(), getString(R.string.operation_successfully_cancelled), Toast.LENGTH_SHORT).show();

                        EncashmentAgent.getInstance().removeRelated(Encashment.encashmentItem.getId());
                        EncashmentAgent.getInstance().delete(Encashment.encashmentItem.getId());

                        requireActivity().finish();
                    } else {
                        Toast.makeText(requireContext(), getString(R.string.operation_not_successfully_cancelled), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            break;

            case 1000007: {
                // Set selected documents as current selection result
                mSelectedDocuments = (List<EncashmentDocumentItem>) data;

                // A null or empty selection returns here, leaving the static list as received and
                // skipping the warning update.
                if (mSelectedDocuments == null || mSelectedDocuments.isEmpty()) {
                    return;
                }

                // The first document's viewType picks the branch: 1 for orders, 2 for bills, 3 for
                // a zone; a mixed list is handled as the first one's type.
                if (mSelectedDocuments.get(0).viewType == 1) {
                    Toast.makeText(requireContext(), "Выбрано " + mSelectedDocuments.size() + " заказов", Toast.LENGTH_SHORT).show();

                    // Update view
                    double amount = 0;
                    // A single order is stored on the record and applied in order mode;
                    // amountLimit becomes its order sum, while applyOrder puts its debt sum in the
                    // field.
                    if (mSelectedDocuments.size() == 1) {
                        // Get selected order data
                        int orderId = mSelectedDocuments.get(0).orderId;
                        Encashment.encashmentItem.setOrderId(orderId);
                        AggregateOrderItem order = findOrderById(orderId);

                        // Update view
                        if (orderId > 0) {
                            binding.btClearOrder.setVisibility(View.VISIBLE);
                            if (order != null && Encashment.encashmentItem.getMode().equals("order")) {
                                applyOrder(order);
                                amount = order.getOrderSum();

                                StringBuilder orderTextBuilder = new StringBuilder();
                                orderTextBuilder.append(this.getString(R.string.sum_for_val, this.moneyFormatter.formatDouble(amount)));
                                orderTextBuilder.append(this.getString(R.string.date_val, DateHelper.formatDateTime(order.getOrderDate())));
                                if (order.getContractId() > 0 && order.getContractNumber() != null) {
                                    orderTextBuilder.append(this.getString(R.string.line_break));
                                    orderTextBuilder.append(this.getString(R.string.contract_number, order.getContractNumber()));
                                }
                                binding.btSelectOrder.setText(orderTextBuilder.toString());
                            }
                        } else {
                            binding.btClearOrder.setVisibility(View.GONE);
                            if (order != null) {
                                if (Encashment.encashmentItem.getMode().equals("order")) {
                                    applyOrder(order);
                                    amount = order.getOrderSum();
                                    StringBuilder orderTextBuilder = new StringBuilder();
                                    orderTextBuilder.append(this.getString(R.string.sum_for_val, this.moneyFormatter.formatDouble(amount)));
                                    orderTextBuilder.append(this.getString(R.string.line_break));
                                    orderTextBuilder.append(this.getString(R.string.date_val, DateHelper.formatDateTime(order.getOrderDate())));
                                    if (order.getContractId() > 0 && order.getContractNumber() != null) {
                                        orderTextBuilder.append(this.getString(R.string.line_break));
                                        orderTextBuilder.append(this.getString(R.string.contract_number, order.getContractNumber()));
                                    }
                                    binding.btSelectOrder.setText(orderTextBuilder.toString());
                                }
                            } else {
                                applyOrder(null);
                                binding.btSelectOrder.setText(R.string.select_order);
                            }
                        }
                    } else {
                        // Several orders: the field gets the sum of their debt and order
                        // allocation is switched on, through the listener or directly when the box
                        // is already ticked. Example: debts 700 and 300 fill 1000 and set
                        // amountLimit to 1000.
                        for (EncashmentDocumentItem item : mSelectedDocuments) {
                            amount += item.debtSum;
                        }

                        binding.etAmount.setText(FormatHelper.plainTwoFormat.format(amount));
                        if (binding.cbAllocationByOrders.isChecked()) {
                            onOrderAllocationChanged(true);
                        } else {
                            binding.cbAllocationByOrders.setChecked(true);
                        }
                    }
                    this.amountLimit = amount;
                } else if (EncashmentFragment.mSelectedDocuments.get(0).viewType == 2) {
                    Toast.makeText(requireContext(), "Выбрано " + EncashmentFragment.mSelectedDocuments.size() + " накладных", Toast.LENGTH_SHORT).show();
                    this.amountLimit = applySelectedDocuments(EncashmentFragment.mSelectedDocuments);
                } else if (EncashmentFragment.mSelectedDocuments.get(0).viewType == 3) {
                    // A zone document sets the record's zone contract and contract number and
                    // shows the clear button; the limit becomes Double.MAX_VALUE, so with the
                    // location check on any amount is below it and the reason marker shows.
                    EncashmentDocumentItem doc = EncashmentFragment.mSelectedDocuments.get(0);
                    Encashment.encashmentItem.setZoneContract(doc.zoneCode);
                    Encashment.encashmentItem.setContractNumber(doc.contractNumber);
                    binding.btClearZone.setVisibility(View.VISIBLE);
                    if (!doc.zoneCode.isEmpty()) {
                        String contractNumberSuffix = "";
                        if (!doc.contractNumber.isEmpty()) {
                            contractNumberSuffix = "\n \u2116: " + doc.contractNumber;
                        }

                        AppCompatTextView zoneButton = binding.btSelectZone;
                        StringBuilder sb = new StringBuilder();
                        PhotoDownloadConsumer.appendAll(sb, doc.zoneName, " (", doc.zoneCode, contractNumberSuffix);
                        FragmentNavigator.appendAndSetText(sb, ")", zoneButton);
                        mSelectedDocuments.add(doc);
                    }
                    this.amountLimit = Double.MAX_VALUE;
                }

                // Re-evaluates the reason marker against the new amountLimit using the field's
                // current text.
                updateWarningVisibility(null);
            }
            break;

            default:
                break;
        }
    }

    /**
     * Проверка настроек местоположения
     */
    public final void checkLocationSettings() {
        // Makes sure a location can be obtained. GPS off or the network provider off each get a
        // non-cancelable dialog whose activate button opens the location settings, and no location
        // is requested then. With both on, tvgps shows the no-GPS text until a reading arrives,
        // and a location is requested or permissions are asked for with code 100, answered in
        // onRequestPermissionsResult.
        LocationManager lm = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);

        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(requireContext());
            alertDialog.setMessage(getString(R.string.txt_need_to_enable_location)).setCancelable(false)
                    .setPositiveButton(getString(R.string.activate), (dialogInterface, i) -> {
                        Intent callGPSSettingIntent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(callGPSSettingIntent);
                    })
                    .setNegativeButton(getString(R.string.cancel), (dialog, id) -> dialog.cancel());
            android.app.AlertDialog alert = alertDialog.create();
            alert.show();
        } else if (!lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            final android.app.AlertDialog.Builder alertDialog2 = new android.app.AlertDialog.Builder(requireContext());
            alertDialog2.setMessage(getString(R.string.txt_need_to_enable_location_max_level)).setCancelable(false)
                    .setPositiveButton(getString(R.string.activate), (dialogInterface, i) -> {
                        Intent callGPSSettingIntent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(callGPSSettingIntent);
                    })
                    .setNegativeButton(getString(R.string.cancel), (dialog, id) -> dialog.cancel());
            android.app.AlertDialog alert2 = alertDialog2.create();
            alert2.show();
        } else {
            binding.tvgps.setText(getString(R.string.not_have_GPS));
            // requestLocation runs once here unconditionally, returning quietly without
            // permission, and runs again below when a permission is held.
            requestLocation();
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                requestLocation();
            } else {
                ActivityCompat.requestPermissions((Activity) requireContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
            }
        }
    }

    // Returns whether the current item is not saved yet. Otherwise, editing shouldn't be allowed
    public final boolean isNewEncashment() {
        // mEncashmentId defaults to 0 in setArguments, so a missing id counts as saved; a new
        // record needs a negative id outside a deviation.
        return mEncashmentId < 0
                && !hasDeviation;
    }

    /**
     * Очистить выбор счетов
     */
    public final void clearBillSelection() {
        // Removes only viewType 2 documents from the shared selection and keeps the rest, resets
        // the bill view with applyBill(null), then lifts amountLimit to Double.MAX_VALUE.
        if (EncashmentFragment.mSelectedDocuments != null && !EncashmentFragment.mSelectedDocuments.isEmpty()) {
            ArrayList<EncashmentDocumentItem> docForDeleting = new ArrayList<>();
            for (EncashmentDocumentItem item : EncashmentFragment.mSelectedDocuments) {
                if (item.viewType == 2)
                    docForDeleting.add(item);
            }
            EncashmentFragment.mSelectedDocuments.removeAll(docForDeleting);
        }
        applyBill(null);
        amountLimit = Double.MAX_VALUE;
    }

    /**
     * Очистить выбор заказов
     */
    public final void clearOrderSelection() {
        // Mirror of clearBillSelection for viewType 1 documents: order documents are removed, the
        // order view is reset with applyOrder(null), and the limit is lifted.
        if (EncashmentFragment.mSelectedDocuments != null && !EncashmentFragment.mSelectedDocuments.isEmpty()) {
            ArrayList<EncashmentDocumentItem> docForDeleting = new ArrayList<>();
            for (EncashmentDocumentItem item : EncashmentFragment.mSelectedDocuments) {
                if (item.viewType == 1)
                    docForDeleting.add(item);
            }
            EncashmentFragment.mSelectedDocuments.removeAll(docForDeleting);
        }
        applyOrder(null);
        amountLimit = Double.MAX_VALUE;
    }

    /**
     * Проверка нахождения в торговой точке
     *
     * @return {@link Boolean}
     */
    public final boolean isWithinTradePoint() {
        // True whenever the check is off. Otherwise it needs a device reading, returning false
        // without one. A trade point latitude of 0 or -1000 opens a dialog whose button deletes
        // the draft and closes the screen, and returns false.
        if (!locationRequired) return true;

        String objectLatitude = String.valueOf(tradePoint.getLatitude());
        String objectLongitude = String.valueOf(tradePoint.getLongitude());
        String deviceLatitude = latitude;
        String deviceLongitude = longitude;
        if (deviceLatitude != null && deviceLongitude != null) {
            // The trade point's doubles were formatted to text first so the tests below can
            // compare strings such as 0.0 and -1000.0.
            double dLatOld = Double.parseDouble(objectLatitude);
            double dLonOld = Double.parseDouble(objectLongitude);
            double dLatNew = Double.parseDouble(deviceLatitude);
            double dLonNew = Double.parseDouble(deviceLongitude);
            if (objectLatitude.equals("0.0") || objectLatitude.equals("-1000.0") || objectLatitude.equals(null)) {
                AlertDialogFragment dialogFragment = new AlertDialogFragment();
                AlertDialog.Builder builder = dialogFragment.createBuilder(requireActivity());
                builder.setTitle(R.string.txt_attention);
                builder.setMessage(R.string.txt_no_gps_data);
                builder.setPositiveButton(R.string.return_to_visit, (dialog, which) -> {
                    EncashmentAgent.getInstance().removeRelated(Encashment.encashmentItem.getId());
                    EncashmentAgent.getInstance().delete(Encashment.encashmentItem.getId());

                    MessageHelper.showMessage(requireActivity(), getString(R.string.data_deleted));
                    requireActivity().finish();
                });
                dialogFragment.show(getParentFragmentManager(), "alert_dialog");
                return false;
            } else if (objectLongitude == null) {
                return false;
            }
            // Haversine distance in metres on a sphere of radius 6371 km, accepted up to 130 m.
            // Example: points 0.001 degrees of latitude apart are about 111 m apart and pass;
            // 0.0012 degrees is about 133 m and fails.
            final double EARTH_RADIUS = 6371000.0;
            final int ALLOWABLE_DISTANCE = 130;
            double dLat = Math.toRadians(dLatNew - dLatOld);
            double dLon = Math.toRadians(dLonNew - dLonOld);
            double lat1 = Math.toRadians(dLatOld);
            double lat2 = Math.toRadians(dLatNew);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                    Math.sin(dLon / 2) * Math.sin(dLon / 2) * Math.cos(lat1) * Math.cos(lat2);
            double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            double distance = EARTH_RADIUS * c; // unit in m

            // Truncating to an int means 130.9 m becomes 130 and still passes.
            int checkLocation = (int) distance;
            if (checkLocation <= ALLOWABLE_DISTANCE) {
                return true;
            } else {
                // Out of range: a dialog offers to return to the visit, deleting the draft, and
                // the method returns false below. Each call made while outside the radius opens a
                // new dialog.
                AlertDialogFragment dialogFragment = new AlertDialogFragment();
                AlertDialog.Builder builder = dialogFragment.createBuilder(requireActivity());
                builder.setTitle(R.string.txt_attention);
                builder.setMessage(R.string.txt_you_must_be_in_trade_point);
                builder.setPositiveButton(R.string.return_to_visit, (dialog, which) -> {
                    EncashmentAgent.getInstance().removeRelated(Encashment.encashmentItem.getId());
                    EncashmentAgent.getInstance().delete(Encashment.encashmentItem.getId());

                    MessageHelper.showMessage(requireActivity(), getString(R.string.data_deleted));
                    requireActivity().finish();
                });
                dialogFragment.show(getParentFragmentManager(), "alert_dialog");
            }
        } else {
            return false;
        }
        return false;
    }

    public final void openZoneSelector() {
        // Opens the selector in mode 3 for this trade point and retries getting a location when
        // none has arrived.
        Bundle args = new Bundle();
        args.putInt("trade_point_id", tradePointId);
        args.putInt("ext_encashment_mode", 3);
        EncashmentFragment.this.openDocumentSelector(3,
                args);
        if (!locationReady) {
            checkLocationSettings();
        }
    }

    /**
     * Обработчик изменения состояния распределения счетов
     *
     * @param isChecked Состояние переключателя
     */
    public final void onBillAllocationChanged(final boolean isChecked) {
        // Ticked: the bill button shows how many bills are allocated, the selected documents when
        // there are any (with the clear button), otherwise all bills, in which case the selector
        // is disabled. Unticked: the selection is cleared and the selector re-enabled when bills
        // exist, or kept disabled when there are none.
        if (isChecked) {
            int counter = billItems.size();

            if (mSelectedDocuments != null && !mSelectedDocuments.isEmpty()) {
                counter = mSelectedDocuments.size();
                binding.btClearBill.setVisibility(View.VISIBLE);
            } else {
                binding.btClearBill.setVisibility(View.GONE);
                binding.btSelectBill.setEnabled(false);
            }

            binding.btSelectBill.setText(getString(R.string.allocation_by_bills, String.valueOf(counter)));
            return;
        }

        if (!billItems.isEmpty()) {
            clearBillSelection();
            binding.btSelectBill.setEnabled(true);
        } else {
            binding.btSelectBill.setEnabled(false);
            binding.btClearBill.setVisibility(View.GONE);
        }
    }

    /**
     * Обработчик изменения состояния распределения заказов
     *
     * @param isChecked Состояние переключателя
     */
    public final void onOrderAllocationChanged(final boolean isChecked) {
        // Ticked with an empty selection: all orders from getOrders(false, ...) become the
        // selection and the field gets their total debt, e.g. 400 and 600 fill 1000, while the
        // label counts orderItems. Ticked with a selection: the label counts those documents and
        // the clear button shows. Unticked mirrors the bill handler. The static list must be
        // non-null here, which loadData provides.
        if (isChecked) {
            int counter = orderItems.size();

            if (EncashmentFragment.mSelectedDocuments.isEmpty()) {
                if (!orderItems.isEmpty()) {
                    ArrayList<AggregateOrderItem> orders =
                            EncashmentAgent.getInstance().getOrders(false, tradePointId, Encashment.encashmentItem.getOrderId());
                    ArrayList<EncashmentDocumentItem> docs = EncashmentDocumentMapper.mapOrders(orders);

                    double totalSum = 0;
                    for (EncashmentDocumentItem doc : docs) {
                        totalSum += doc.debtSum;
                    }

                    binding.etAmount.setText(FormatHelper.plainTwoFormat.format(totalSum));
                    EncashmentFragment.mSelectedDocuments = docs;
                    Toast.makeText(requireContext(), "Выбрано " + EncashmentFragment.mSelectedDocuments.size() + " заказов", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (mSelectedDocuments != null && !mSelectedDocuments.isEmpty()) {
                    counter = mSelectedDocuments.size();
                    binding.btClearOrder.setVisibility(View.VISIBLE);
                } else {
                    binding.btClearOrder.setVisibility(View.VISIBLE);
                    binding.btSelectOrder.setEnabled(true);
                }
            }
            binding.btSelectOrder.setText(getString(R.string.allocation_by_orders, String.valueOf(counter)));
            return;
        }

        if (!orderItems.isEmpty()) {
            clearOrderSelection();
            binding.btSelectOrder.setEnabled(true);
        } else {
            binding.btSelectOrder.setEnabled(false);
            binding.btClearOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Открыть диалог выбора документа
     *
     * @param encashmentType the encashmentType
     * @param bundle         the bundle
     */
    public final void openDocumentSelector(int encashmentType, Bundle bundle) {
        // A fresh selection is started when none exists or the current one holds another viewType,
        // so choosing bills after orders discards the orders; a selection of the same type is
        // kept.
        if (mSelectedDocuments == null || !mSelectedDocuments.isEmpty() && mSelectedDocuments.get(0).viewType != encashmentType) {
            EncashmentFragment.mSelectedDocuments = new ArrayList<>();
        }

        EncashmentDocumentSelectorDialog dialog = new EncashmentDocumentSelectorDialog();
        dialog.setArguments(bundle);
        dialog.show(getParentFragmentManager(), "EncashmentDocumentSelectorDialog");
    }

    /**
     * Сохранить инкассацию
     */
    public final void saveEncashment() {
        // Writes the payment and closes the screen; a saved record just closes. The amount is
        // checked first, except with the without-money box, which saves 0; then one of three paths
        // runs: allocation across orders, allocation across bills, or a single record built from
        // the draft.
        if (!isNewEncashment()) {
            requireActivity().finish();
            return;
        }

        double excess = 0;

        // Get entered amount
        double amount;
        if (binding.cbWithoutMoney.isChecked()) {
            amount = 0;
        } else {
            amount = NumberHelper.parseDouble(binding.etAmount.getText().toString());
            String value = binding.etAmount.getText().toString().trim();

            // The checks form an else-if chain: an empty or zero amount stops first, otherwise
            // only the check for the checked option runs. The missing-zone message focuses the
            // bill button.
            if (TextUtils.isEmpty(value) || NumberHelper.isZero(NumberHelper.parseDouble(value))) {
                showMessageAndFocus(binding.etAmount, getString(R.string.amount));
                return;
            } else if (binding.rbCurrentOrder.isChecked() && !binding.cbAllocationByOrders.isChecked()) {
                if (Encashment.encashmentItem.getOrderId() == 0) {
                    showMessageAndFocus(binding.btSelectOrder, getString(R.string.current_order));
                    return;
                }
            } else if (binding.rbBill.isChecked() && !binding.cbAllocationByBills.isChecked()) {
                if (TextUtils.isEmpty(Encashment.encashmentItem.getBillNumber())) {
                    showMessageAndFocus(binding.btSelectBill, getString(R.string.bill));
                    return;
                }
            } else if (binding.rbWithoutBasis.isChecked()) {
                if (EncashmentFragment.mSelectedDocuments == null || EncashmentFragment.mSelectedDocuments.isEmpty()) {
                    showMessageAndFocus(binding.btSelectBill, getString(R.string.trade_point_zone));
                    return;
                }
            }
        }

        // Order allocation: with an empty selection all unpaid orders from getOrders(true, ...)
        // are used in returned order, otherwise the selected documents. Each gets a new located
        // record for the smaller of what is left and its debt, stopping when nothing is left.
        // Example: 2000 over debts 1000 and 800 records 1000, then 800 plus 200 excess saved as
        // 1000. The draft itself is not written here.
        if ("order".equals(Encashment.encashmentItem.getMode())
                && binding.cbAllocationByOrders.isChecked()) {
            if (EncashmentFragment.mSelectedDocuments != null && EncashmentFragment.mSelectedDocuments.isEmpty()) {

                ArrayList<AggregateOrderItem> notPaidOrders =
                        EncashmentAgent.getInstance().getOrders(true, tradePointId, 0);

                EncashmentItem item;
                AggregateOrderItem order;
                double newEncashmentAmount;

                for (int i = 0; i < notPaidOrders.size(); i++) {
                    order = notPaidOrders.get(i);
                    if (amount <= 0)
                        break;

                    // Calculate rest of amount
                    newEncashmentAmount = Math.min(amount, order.getDebtSum());

                    // Update amount
                    amount -= newEncashmentAmount;

                    item = EncashmentAgent.getInstance().createEncashment(visitId, tradePointId);

                    item.setMode("order");
                    item.setOrderId(order.getOrderId());
                    item.setAmount(newEncashmentAmount);
                    item.setLocated(true);

                    // Money still left at the last order becomes excess and is added to that last
                    // record's amount.
                    if (i == notPaidOrders.size() - 1 && amount > 0) {
                        item.setExcess(amount);
                        item.setAmount(newEncashmentAmount + amount);
                    }

                    EncashmentAgent.getInstance().save(item);
                }
            } else {
                List<EncashmentDocumentItem> docs = EncashmentFragment.mSelectedDocuments;

                EncashmentDocumentItem doc;
                EncashmentItem item;
                double newEncashmentAmount;

                for (int i = 0; i < docs.size(); i++) {
                    doc = docs.get(i);
                    if (amount <= 0)
                        break;

                    // Calculate rest of amount
                    newEncashmentAmount = Math.min(amount, doc.debtSum);

                    // Update amount
                    amount -= newEncashmentAmount;

                    item = EncashmentAgent.getInstance()
                            .createEncashment(visitId, tradePointId);

                    item.setMode("order");
                    item.setOrderId(doc.orderId);
                    item.setAmount(newEncashmentAmount);
                    item.setLocated(true);

                    if (i == docs.size() - 1 && amount > 0) {
                        item.setExcess(amount);
                        item.setAmount(newEncashmentAmount + amount);
                    }

                    EncashmentAgent.getInstance().save(item);
                }
            }
        } else if ("bill".equals(Encashment.encashmentItem.getMode())
                && binding.cbAllocationByBills.isChecked()) {
            // Bill allocation follows the same split over bills but skips bills with nothing owing
            // rather than stopping, and completes each record as soon as it is saved. Example:
            // 1500 over bills of 0, 1000 and 1000 skips the first, then records 1000 and 500.
            if (EncashmentFragment.mSelectedDocuments != null && EncashmentFragment.mSelectedDocuments.isEmpty()) {

                ArrayList<BillItem> notPaidBills =
                        EncashmentAgent.getInstance().getBills(tradePointId);

                BillItem bill;
                EncashmentItem item;
                double newEncashmentAmount;

                for (int i = 0; i < notPaidBills.size(); i++) {
                    bill = notPaidBills.get(i);
                    double billAmount = bill.getRemainingDebt() + bill.getRemainingOverdueDebt();

                    if (billAmount <= 0 || amount <= 0)
                        continue;

                    newEncashmentAmount = Math.min(amount, billAmount);
                    amount -= newEncashmentAmount;

                    item = EncashmentAgent.getInstance()
                            .createEncashment(visitId, tradePointId);

                    item.setMode("bill");
                    item.setBillNumber(bill.getNumber());
                    item.setAmount(newEncashmentAmount);
                    item.setLocated(true);

                    if (i == notPaidBills.size() - 1 && amount > 0) {
                        item.setExcess(amount);
                        item.setAmount(newEncashmentAmount + amount);
                    }

                    EncashmentAgent.getInstance().complete(EncashmentAgent.getInstance().save(item));
                }
            } else {
                List<EncashmentDocumentItem> docs = EncashmentFragment.mSelectedDocuments;

                EncashmentDocumentItem doc;
                EncashmentItem item;
                double newEncashmentAmount;

                for (int i = 0; i < docs.size(); i++) {
                    doc = docs.get(i);

                    // A selected bill owes its document's debt plus overdue debt.
                    double billAmount = doc.debt + doc.overdueDebt;
                    if (billAmount <= 0 || amount <= 0)
                        continue;

                    newEncashmentAmount = Math.min(amount, billAmount);
                    amount -= newEncashmentAmount;

                    item = EncashmentAgent.getInstance()
                            .createEncashment(visitId, tradePointId);

                    item.setMode("bill");
                    item.setBillNumber(doc.billNumber);
                    item.setAmount(newEncashmentAmount);
                    item.setLocated(true);

                    if (i == docs.size() - 1 && amount > 0) {
                        item.setExcess(amount);
                        item.setAmount(newEncashmentAmount + amount);
                    }

                    EncashmentAgent.getInstance().complete(EncashmentAgent.getInstance().save(item));
                }
            }
        } else {
            // Single record: the draft gets the trade point, the current date, the user and role
            // and the device coordinates, null without a reading. The mode follows the radio
            // buttons, and the order id or bill number is cleared for the other modes.
            Encashment.encashmentItem.setTradePointId(this.tradePointId);
            Encashment.encashmentItem.setDate(new Date());
            Encashment.encashmentItem.setUserRoleId(App.getCurrentUser().getRoleId());
            Encashment.encashmentItem.setUserId(App.getCurrentUser().getId());
            Encashment.encashmentItem.setLatitude(latitude);
            Encashment.encashmentItem.setLongitude(longitude);
            if (binding.rbCurrentOrder.isChecked()) {
                Encashment.encashmentItem.setMode("order");
            } else if (binding.rbBill.isChecked()) {
                Encashment.encashmentItem.setMode("bill");
            } else {
                Encashment.encashmentItem.setMode("none");
            }

            Encashment.encashmentItem.setOrderId(
                    "order".equals(Encashment.encashmentItem.getMode())
                            ? Encashment.encashmentItem.getOrderId() : 0
            );

            Encashment.encashmentItem.setBillNumber(
                    "bill".equals(Encashment.encashmentItem.getMode())
                            ? Encashment.encashmentItem.getBillNumber() : ""
            );
            // Calculate current debt
            double debtSum = 0d;
            // Debt of the chosen order or bill; no document, or none found, leaves it 0.
            if (Encashment.encashmentItem.getMode().equals("order")) {
                AggregateOrderItem order = findOrderById(Encashment.encashmentItem.getOrderId());
                if (order != null) {
                    debtSum = order.getDebtSum();
                }
            } else if (Encashment.encashmentItem.getMode().equals("bill")) {
                BillItem bill = findBillByNumber(Encashment.encashmentItem.getBillNumber());
                if (bill != null) {
                    debtSum = bill.getRemainingDebt() + bill.getRemainingOverdueDebt();
                }
            }

            // Excess is the part paid above the debt: 1200 on 1000 owed gives 200, 800 gives 0;
            // with a debt of 0 no excess is recorded.
            if (debtSum > 0d) {
                excess = amount - Math.min(amount, debtSum);
            }

            this.reason = binding.btSetReason.getText().toString();
            // The reason comes from the button text; an empty text or the button's default label
            // stores an empty reason.
            if (this.reason.length() == 0 || this.reason.equals("Причина инкассации")) {
                this.reason = "";
            } else {
                this.reason = binding.btSetReason.getText().toString();
            }

            Encashment.encashmentItem.setReason(this.reason);

            Encashment.encashmentItem.setAmount(amount);
            Encashment.encashmentItem.setExcess(excess);

            EncashmentAgent.getInstance()
                    .save(Encashment.encashmentItem);

            // A single payment completes its own record; each allocated bill record is completed
            // as it is saved.
            EncashmentAgent.getInstance().complete(
                    Encashment.encashmentItem.getId()
            );
        }

        // Every path that gets past the amount checks ends by closing the screen.
        requireActivity().finish();
    }

    // Shows the reason marker when the amount is zero or below the selected document's sum
    public final void updateWarningVisibility(String newAmount) {
        // A null argument reads the field instead. The marker is only touched with the location
        // check on. Example: with a limit of 5000, 4000 shows it and 5000 hides it; with the limit
        // at Double.MAX_VALUE it always shows.
        boolean isCorrect;
        double amount = NumberHelper.parseDouble(
                newAmount == null ? binding.etAmount.getText().toString() : newAmount
        );

        if (locationRequired) {
            isCorrect = amount == 0 || amount < amountLimit;
            binding.starReason.setVisibility(isCorrect ? View.VISIBLE : View.GONE);
        }
    }
}
