package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.databinding.FragmentTradePointProfileAttributesBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.attributes.BusinessRegionSearch;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.CatalogAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointPropertiesAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.AttributesItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

/**
 * Фрагмент для редактирования реквизитов ТТ в профиле торговой точки.
 */
public final class AttributesEditorFragment extends BaseTradePointProfileEditorFragment<AttributesItem>  {

    /**
     * View binding for the inflated layout. It is set in onCreateView and cleared in
     * onDestroyView, so loadData and every listener that dereferences it must only run while the
     * view exists.
     */
    private FragmentTradePointProfileAttributesBinding binding;

    /**
     * {@link DialogInterface.OnClickListener}, реализующий
     * сброс реквизитов при подтверждении в диалоге,
     * выводимом при нажатии на кнопку сброса.
     */
    private final DialogInterface.OnClickListener mOnClickListenerResetConfirm =
            new DialogInterface.OnClickListener() {
                // Runs only from the positive button of the reset dialog built in
                // onOptionsItemSelected; the negative button has no listener and simply dismisses
                // the dialog.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Discards the edits by building a fresh attributes object from the values
                    // stored on TradePointProfile.tradePoint, in the constructor's argument order.
                    // profileItem itself is not modified, but the activity is finished right
                    // after, and loadData picks up this rebuilt object the next time it runs,
                    // because it prefers TradePointProfile.attributes over what the base class
                    // loaded.
                    TradePointProfile.attributes = new AttributesItem(TradePointProfile.tradePoint.getTradePointNetworkId(),
                            TradePointProfile.tradePoint.getTradePointCategoryId(),
                            TradePointProfile.tradePoint.getTradePointSalesChannelId(),
                            TradePointProfile.tradePoint.getComment(),
                            TradePointProfile.tradePoint.getSignboard(),
                            TradePointProfile.tradePoint.isEguis(),
                            TradePointProfile.tradePoint.isAlcSaleNotAllowed(),
                            TradePointProfile.tradePoint.getIsPaperContract(),
                            TradePointProfile.tradePoint.getBusinessRegionId(),
                            TradePointProfile.tradePoint.getTradeStatusId(),
                            TradePointProfile.tradePoint.getTradeTypeId(),
                            TradePointProfile.tradePoint.getTradeFormatId(),
                            TradePointProfile.tradePoint.getFormatName());

                    // The toast is shown through the activity before finish, so it stays on screen
                    // after this screen closes.
                    MessageHelper.showLongToast(requireActivity(),getString(R.string.data_deleted));
                    requireActivity().finish();
                }
            };

    /**
     * {@link AdapterView.OnItemSelectedListener}, реализующий
     * обработку выбора категории ТТ
     */
    private final AdapterView.OnItemSelectedListener mOnItemSelectedTradePointCategory =
            new AdapterView.OnItemSelectedListener() {
                // getItemAtPosition returns the adapter's object, which is cast to
                // DefaultSpinnerItem; its itemId is stored as the category id. A null item leaves
                // the model unchanged, but the menu is still invalidated. Android also reports the
                // initial selection after loadData sets the adapter, so the preselected value is
                // written back into profileItem as well.
                @Override
                public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
                    final DefaultSpinnerItem item = (DefaultSpinnerItem) parent.getItemAtPosition(position);
                    if (item != null) {
                        profileItem.setTradeCategoryId(item.itemId);
                    }
                    // Invalidating the menu makes the system call onPrepareOptionsMenu again, so
                    // the reset action becomes visible as soon as profileItem counts as changed.
                    requireActivity().invalidateOptionsMenu();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { // empty
                }
            };

    /**
     * {@link AdapterView.OnItemSelectedListener}, реализующий
     * устанавливает id значения из спинера, если оно не пустое
     */
    private final AdapterView.OnItemSelectedListener mOnItemSelectedTradePointType =
            new AdapterView.OnItemSelectedListener() {
                // Same pattern as the category listener, storing the id into the trade type.
                // onBackPressedEvent later checks the spinner position, not this stored id, when
                // the type is required.
                @Override
                public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
                    final DefaultSpinnerItem item = (DefaultSpinnerItem) parent.getItemAtPosition(position);
                    if (item != null) {
                        profileItem.setTradeTypeId(item.itemId);
                    }
                    requireActivity().invalidateOptionsMenu();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { // empty
                }
            };

    /**
     * {@link AdapterView.OnItemSelectedListener}, реализующий
     * устанавливает id значения из спинера, если оно не пустое
     */
    private final AdapterView.OnItemSelectedListener mOnItemSelectedTradePointStatus =
            new AdapterView.OnItemSelectedListener() {
                // Stores the chosen status id; when the status is required, validation fails while
                // the spinner still sits at position 0.
                @Override
                public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
                    final DefaultSpinnerItem item = (DefaultSpinnerItem) parent.getItemAtPosition(position);
                    if (item != null) {
                        profileItem.setTradeStatusId(item.itemId);
                    }
                    requireActivity().invalidateOptionsMenu();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { // empty
                }
            };

    /**
     * {@link AdapterView.OnItemSelectedListener}, реализующий
     * обработку выбора сети
     */
    private final AdapterView.OnItemSelectedListener mOnItemSelectedTradeNetwork =
            new AdapterView.OnItemSelectedListener() {
                // Stores the chosen network id; a null item skips the write but still refreshes
                // the menu.
                @Override
                public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
                    final DefaultSpinnerItem item = (DefaultSpinnerItem) parent.getItemAtPosition(position);
                    if (item != null) {
                        profileItem.setTradeNetworkId(item.itemId);
                    }
                    requireActivity().invalidateOptionsMenu();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { // empty
                }
            };

    /**
     * {@link AdapterView.OnItemSelectedListener}, реализующий
     * обработку выбора торгового канала
     */
    private final AdapterView.OnItemSelectedListener mOnItemSelectedSalesChannel =
            new AdapterView.OnItemSelectedListener() {
                // Stores the chosen sales channel id, following the same rules as the other
                // spinner listeners.
                @Override
                public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
                    final DefaultSpinnerItem item = (DefaultSpinnerItem) parent.getItemAtPosition(position);
                    if (item != null) {
                        profileItem.setSalesChannelId(item.itemId);
                    }
                    requireActivity().invalidateOptionsMenu();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { // empty
                }
            };

    /**
     * Only afterTextChanged does any work: it copies the whole current text into profileItem. It
     * fires for typing and also for the programmatic setText calls in loadData and in the
     * clear-area touch handler.
     */
    private final TextWatcher mTextWatcherSignboard =
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    profileItem.setSignboard(s.toString());
                    requireActivity().invalidateOptionsMenu();
                }
            };

    /**
     * Keeps profileItem's comment equal to the field's full text after every change, including
     * setText("") from the clear-area tap.
     */
    private final TextWatcher mTextWatcherComment =
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    profileItem.setComment(s.toString());
                    requireActivity().invalidateOptionsMenu();
                }
            };

    /**
     * {@link TextWatcher}, реализующий
     * сохранение введённого формата
     */
    private final TextWatcher mTextWatcherFormat =
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the format text. The field may be disabled by loadData, but the
                    // programmatic setText there still triggers this watcher.
                    profileItem.setFormatName(s.toString());
                    requireActivity().invalidateOptionsMenu();
                }
            };

    /**
     * Inflates the menu that holds action_reset; whether that item is visible is decided later in
     * onPrepareOptionsMenu.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.fragment_trade_point_profile_attributes, menu);
    }

    /**
     * Этот метод предоставляет пользовательский интерфейс для фрагмента.
     * Загружается иерархия представлений, созданная из XML (fragment_trade_point_profile_attributes).
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the base class is not used; this fragment inflates its own layout
        // with a null parent, so the root's layout params from the container are not applied.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.fragment_trade_point_profile_attributes, null, false);
        binding = FragmentTradePointProfileAttributesBinding.bind(view);
        // обработчик на изменение состояния спиннера
        binding.spCategories.setOnItemSelectedListener(mOnItemSelectedTradePointCategory);
        // Listeners are attached before loadData, so the selections and text that loadData puts
        // into the widgets are also copied into profileItem.
        binding.spType.setOnItemSelectedListener(mOnItemSelectedTradePointType);
        binding.spStatus.setOnItemSelectedListener(mOnItemSelectedTradePointStatus);
        binding.spNetworks.setOnItemSelectedListener(mOnItemSelectedTradeNetwork);
        binding.spSalesChannels.setOnItemSelectedListener(mOnItemSelectedSalesChannel);
        binding.etSignboard.addTextChangedListener(mTextWatcherSignboard);
        binding.etComment.addTextChangedListener(mTextWatcherComment);
        binding.etFormat.addTextChangedListener(mTextWatcherFormat);
        // Restores the StateSaver-managed fields before loadData reads them; onSaveInstanceState
        // stores them.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        // loadData dereferences binding, so it can only run after bind above.
        loadData();

        //скрываем все
        binding.businessRegionLayout.setVisibility(View.GONE);
        binding.commentLayout.setVisibility(View.GONE);
        binding.salesChannelsLayout.setVisibility(View.GONE);
        binding.signboardLayout.setVisibility(View.GONE);
        binding.eguisLayout.setVisibility(View.GONE);
        binding.formatLayout.setVisibility(View.GONE);
        binding.statusLayout.setVisibility(View.GONE);
        binding.categoryLayout.setVisibility(View.GONE);
        binding.typeLayout.setVisibility(View.GONE);
        binding.networkLayout.setVisibility(View.GONE);
        binding.alcSaleLayout.setVisibility(View.GONE);

        // Only the layouts whose keys appear in the display list become visible again; a null or
        // empty list leaves every attribute layout hidden, and an unknown key matches no case.
        // Example: a list holding trade_point_attributes_comment and trade_point_attributes_eguis
        // shows just the comment field and the eguis row.
        if (profileItem.getDisplayInMobile() != null && !profileItem.getDisplayInMobile().isEmpty()) {

            for(String itemProp:profileItem.getDisplayInMobile()) {
                switch (itemProp) {
                    case "trade_point_attributes_tradepoint_format":
                        binding.formatLayout.setVisibility(View.VISIBLE);
                        break;
                    case "trade_point_attributes_trade_network":
                        binding.networkLayout.setVisibility(View.VISIBLE);
                        break;
                    case "trade_point_attributes_tradepoint_category":
                        binding.categoryLayout.setVisibility(View.VISIBLE);
                        break;
                    case "trade_point_attributes_signboard":
                        binding.signboardLayout.setVisibility(View.VISIBLE);
                        break;
                    case "trade_point_attributes_eguis":
                        binding.eguisLayout.setVisibility(View.VISIBLE);
                        break;
                    case "trade_point_attributes_client_status":
                        binding.statusLayout.setVisibility(View.VISIBLE);
                        break;
                    case "trade_point_attributes_tradepoint_type":
                        binding.typeLayout.setVisibility(View.VISIBLE);
                        break;
                    case "trade_point_attributes_business_region":
                        binding.businessRegionLayout.setVisibility(View.VISIBLE);
                        break;
                    case "trade_point_attributes_sales_channel":
                        binding.salesChannelsLayout.setVisibility(View.VISIBLE);
                        break;
                    case "trade_point_attributes_comment":
                        binding.commentLayout.setVisibility(View.VISIBLE);
                        break;
                    case "trade_point_attributes_alc_sale":
                        binding.alcSaleLayout.setVisibility(View.VISIBLE);
                        break;
                }

            }
        }

        // Called for the same two fields whose touch listeners below read
        // getCompoundDrawables()[2], the right-hand drawable in left, top, right, bottom order.
        ResourcesHelper.addClearIcon(binding.etSignboard);
        ResourcesHelper.addClearIcon(binding.etComment);

        binding.etComment.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only the finger-up event is checked, so one tap clears once rather than
                        // on every move. A touch counts as a tap on the clear area when its x
                        // reaches the value from FragmentNavigator.remainingWidth, computed from
                        // the right drawable and the field's right edge, minus the total right
                        // padding.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (event.getX() >=
                                    FragmentNavigator.remainingWidth(
                                            binding.etComment.getCompoundDrawables()[2],
                                            binding.etComment.getRight()) - binding.etComment.getTotalPaddingRight()) {
                                // Clears both the model and the field; the setText call also runs
                                // the comment watcher, which stores the same empty string again
                                // before the menu is refreshed.
                                profileItem.setComment("");
                                binding.etComment.setText("");
                                requireActivity().invalidateOptionsMenu();
                            }
                        }
                        // Returning false leaves the touch unconsumed, so the EditText still
                        // handles it itself, for example for focus and cursor placement.
                        return false;
                    }
                });

        binding.etSignboard.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Same clear-area check as for the comment field, applied to the
                        // signboard.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (event.getX() >=
                                    FragmentNavigator.remainingWidth(
                                            binding.etSignboard.getCompoundDrawables()[2],
                                            binding.etSignboard.getRight()) - binding.etSignboard.getTotalPaddingRight()) {
                                profileItem.setSignboard("");
                                binding.etSignboard.setText("");
                                requireActivity().invalidateOptionsMenu();
                            }
                        }
                        // Not consuming the event keeps the normal text editing behaviour of the
                        // signboard field.
                        return false;
                    }
                });

        binding.btClearBusinessRegion.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Id 0 means no region: onBackPressedEvent treats any id <= 0 as missing
                        // when the business region is required. The button text returns to the
                        // not-selected label and the clear button is hidden.
                        profileItem.setBusinessRegionId(0);
                        binding.btBusinessRegion.setText(getString(R.string.not_select));
                        binding.btClearBusinessRegion.setVisibility(View.GONE);
                    }
                });

        // The checkbox is set before its listener is attached, so this initial value is not
        // written back into profileItem.
        binding.cbEguis.setChecked(profileItem.getEguis());
        // Only profileItem changes here; the flag reaches TradePointProfile.tradePoint and the
        // database only when onBackPressedEvent saves.
        binding.cbEguis.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                profileItem.setEguis(isChecked);
            }
        });

        // Tapping anywhere on the row flips the checkbox, which goes through the listener above to
        // update profileItem.
        binding.eguisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.cbEguis.setChecked(!binding.cbEguis.isChecked());
            }
        });

        // Same ordering as the eguis box: state first, listener second, so loading does not count
        // as an edit.
        binding.cbAlcSale.setChecked(profileItem.getAlcSale());
        binding.cbAlcSale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                profileItem.setAlcSale(isChecked);
            }
        });

        // Makes the whole alcohol-sale row act as a toggle for its checkbox.
        binding.alcSaleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.cbAlcSale.setChecked(!binding.cbAlcSale.isChecked());
            }
        });

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // Dropping the binding releases the view hierarchy, because the fragment instance can
        // outlive its view.
        super.onDestroyView();
        binding = null;
    }

    /**
     * Метод вызывается всякий раз, когда пользователь выбирает элемент в меню параметров.
     * При нажатии на кнопку сброса выводится диалог подтверждения сброса реквизитов.
     *
     * @param item - MenuItem на данный момент был выбран пользователем.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only action_reset is handled; any other item falls through to the return below.
        int itemId = item.getItemId();
        if (itemId == R.id.action_reset) {
            // выводим диалоговое окно
            AlertDialogFragment rfAlertDialogFragment = new AlertDialogFragment();
            // создаем AlertDialog.Builder
            final AlertDialog.Builder builder = rfAlertDialogFragment.createBuilder(requireActivity());
            // инициализируем AlertDialog.Builder
            builder.setTitle(getString(R.string.lib_warning));
            builder.setMessage(getString(R.string.trade_point_profile_group_delete_confirmation));
            builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
            builder.setPositiveButton(getString(R.string.delete), mOnClickListenerResetConfirm);
            builder.setNegativeButton(getString(R.string.cancel), null);
            // показываем диалог
            rfAlertDialogFragment.show(getParentFragmentManager(), "alert_dialog");
        }
// Returns false even after handling reset, so the selection is not reported as consumed and other
// handlers can still see it.
return false;
    }

    /**
     * Метод предоставляет возможность редактировать меню перед его отображением.
     *
     * @param menu - меню на которое можно воздействовать.
     */
    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // Null-checked because the inflated menu might not contain the item. Reset is shown only
        // when a model exists and reports unsaved changes; the listeners call
        // invalidateOptionsMenu so this check is re-evaluated after each edit.
        MenuItem resetItem = menu.findItem(R.id.action_reset);
        if (resetItem != null){
            resetItem.setVisible(profileItem != null && profileItem.isChanged());
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Writes the StateSaver-managed fields into the bundle, to be read back by
        // StateSaver.restoreInstanceState in onCreateView.
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final void loadData() {
        // The base implementation runs first. After it, the shared TradePointProfile.attributes,
        // when not null, replaces profileItem, so this editor and the static field refer to the
        // same object.
        super.loadData();

        if(TradePointProfile.attributes != null) {
            profileItem = TradePointProfile.attributes;
        }
        // скрываем все зв*
        binding.tvRequiredNetworks.setVisibility(View.GONE);
        binding.spaceRequiredNetworks.setVisibility(View.GONE);
        binding.tvRequiredSignboard.setVisibility(View.GONE);
        binding.tvRequiredBusinessRegions.setVisibility(View.GONE);
        binding.tvRequiredSalesChannels.setVisibility(View.GONE);
        binding.spaceRequiredSalesChannels.setVisibility(View.GONE);
        binding.tvRequiredStatus.setVisibility(View.GONE);
        binding.tvRequiredType.setVisibility(View.GONE);
        binding.spaceRequiredBusinessRegions.setVisibility(View.GONE);
        binding.tvRequiredCategories.setVisibility(View.GONE);
        binding.spaceRequiredCategories.setVisibility(View.GONE);
        binding.tvRequiredFormat.setVisibility(View.GONE);
        binding.tvRequiredComment.setVisibility(View.GONE);
        binding.spaceRequiredStatus.setVisibility(View.GONE);
        binding.spaceRequiredType.setVisibility(View.GONE);
        // The two checkbox markers use INVISIBLE rather than GONE, so they keep their space in the
        // layout whether or not they are shown.
        binding.tvRequiredAlcSale.setVisibility(View.INVISIBLE);
        binding.tvRequiredEguis.setVisibility(View.INVISIBLE);

        // Format is editable only when the trade point has no contractor (id 0) or its own id is
        // negative. Example: contractor 0 and id 15 gives editable; contractor 8 and id 15 gives
        // read-only; contractor 8 and id -1 gives editable.
        UIHelper.setEditTextEnabled(binding.etFormat, (TradePointProfile.tradePoint.getContractorId() == 0 || mTradePointId < 0));
        // Each required key marks its field. Text fields get a trailing asterisk on the hint,
        // guarded by endsWith so repeated loadData calls do not stack asterisks ("Signboard"
        // becomes "Signboard*" once), plus helper text that is always shown. Spinner fields keep
        // their marker text hidden and show a spacer, and the two checkbox rows show their marker.
        // Unknown keys are ignored.
        if (profileItem !=null && profileItem.getRequiredPropertyKeys() != null && !profileItem.getRequiredPropertyKeys().isEmpty()) {
            for(String itemProp:profileItem.getRequiredPropertyKeys()) {
                switch (itemProp) {
                    case "trade_point_attributes_tradepoint_format":
                        if(!binding.etFormat.getHint().toString().endsWith("*")) {
                            binding.etFormat.setHint(binding.etFormat.getHint() + "*");
                        }
                        binding.etFormat.setHelperText(getString(R.string.et_required_field));
                        binding.etFormat.setHelperTextAlwaysShown(true);

                        // The separate required TextView stays hidden for text fields; the hint
                        // and helper text carry the marking instead.
                        binding.tvRequiredFormat.setVisibility(View.GONE);
                        break;
                    case "trade_point_attributes_signboard":
                        if(!binding.etSignboard.getHint().toString().endsWith("*")) {
                            binding.etSignboard.setHint(binding.etSignboard.getHint() + "*");
                        }
                        binding.etSignboard.setHelperText(getString(R.string.et_required_field));
                        binding.etSignboard.setHelperTextAlwaysShown(true);

                        binding.tvRequiredSignboard.setVisibility(View.GONE);
                        break;
                    case "trade_point_attributes_tradepoint_category":
                        binding.tvRequiredCategories.setVisibility(View.GONE);
                        // For spinners the spacer is made visible while the marker text stays
                        // hidden.
                        binding.spaceRequiredCategories.setVisibility(View.VISIBLE);
                        break;
                    case "trade_point_attributes_trade_network":
                        binding.tvRequiredNetworks.setVisibility(View.GONE);
                        binding.spaceRequiredNetworks.setVisibility(View.VISIBLE);
                        break;
                    case "trade_point_attributes_client_status":
                        binding.tvRequiredStatus.setVisibility(View.GONE);
                        binding.spaceRequiredStatus.setVisibility(View.VISIBLE);
                        break;
                    case "trade_point_attributes_tradepoint_type":
                        binding.tvRequiredType.setVisibility(View.GONE);
                        binding.spaceRequiredType.setVisibility(View.VISIBLE);
                        break;
                    case "trade_point_attributes_business_region":
                        binding.tvRequiredBusinessRegions.setVisibility(View.GONE);
                        binding.spaceRequiredBusinessRegions.setVisibility(View.VISIBLE);
                        break;
                    case "trade_point_attributes_sales_channel":
                        binding.tvRequiredSalesChannels.setVisibility(View.GONE);
                        binding.spaceRequiredSalesChannels.setVisibility(View.VISIBLE);
                        break;
                    case "trade_point_attributes_comment":
                        if(!binding.etComment.getHint().toString().endsWith("*")) {
                            binding.etComment.setHint(binding.etComment.getHint() + "*");
                        }
                        binding.etComment.setHelperText(getString(R.string.et_required_field));
                        binding.etComment.setHelperTextAlwaysShown(true);

                        binding.tvRequiredComment.setVisibility(View.GONE);
                        break;
                    case "trade_point_attributes_alc_sale":
                        // The checkbox rows are marked only by the marker becoming visible;
                        // onBackPressedEvent has no check for these two keys.
                        binding.tvRequiredAlcSale.setVisibility(View.VISIBLE);
                        break;
                    case "trade_point_attributes_eguis":
                        binding.tvRequiredEguis.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        // Формирование интерфейса
        if (binding.spCategories.getSelectedItem() == null) {
            if(profileItem != null && profileItem.getTradeCategoryId() > 0) {
                UIHelper.setDefaultSpinner(requireActivity(),
                        binding.spCategories, CatalogAgent.loadItemsFromTable("trade_point_categories"),
                        new DefaultSpinnerItem(0, getString(R.string.not_select)),
                        profileItem.getTradeCategoryId(), true);
            } else {
                UIHelper.setDefaultSpinner(requireActivity(),
                        binding.spCategories, CatalogAgent.loadItemsFromTable("trade_point_categories"),
                        new DefaultSpinnerItem(0, getString(R.string.not_select)),
                        0, true);
            }
        }

        // Networks come from the trade_networks table. When the network is required, validation
        // fails while the selected position is 0.
        if (binding.spNetworks.getSelectedItem() == null) {
            if(profileItem != null && profileItem.getTradeNetworkId() > 0) {
                UIHelper.setDefaultSpinner(requireActivity(),
                        binding.spNetworks, CatalogAgent.loadItemsFromTable("trade_networks"),
                        new DefaultSpinnerItem(0, getString(R.string.not_select)),
                        profileItem.getTradeNetworkId(), true);
            } else {
                UIHelper.setDefaultSpinner(requireActivity(),
                        binding.spNetworks, CatalogAgent.loadItemsFromTable("trade_networks"),
                        new DefaultSpinnerItem(0, getString(R.string.not_select)),
                        0, true);
            }
        }

        // Statuses are loaded from tradepoint_statuses with the same preselection rule.
        if (binding.spStatus.getSelectedItem() == null) {
            if(profileItem != null && profileItem.getTradeStatusId() > 0) {
                UIHelper.setDefaultSpinner(requireActivity(),
                        binding.spStatus, CatalogAgent.loadItemsFromTable("tradepoint_statuses"),
                        new DefaultSpinnerItem(0, getString(R.string.not_select)),
                        profileItem.getTradeStatusId(), true);
            } else {
                UIHelper.setDefaultSpinner(requireActivity(),
                        binding.spStatus, CatalogAgent.loadItemsFromTable("tradepoint_statuses"),
                        new DefaultSpinnerItem(0, getString(R.string.not_select)),
                        0, true);
            }
        }

        // Types are loaded from tradepoint_types with the same preselection rule.
        if (binding.spType.getSelectedItem() == null) {
            if(profileItem != null && profileItem.getTradeTypeId() > 0) {
                UIHelper.setDefaultSpinner(requireActivity(),
                        binding.spType, CatalogAgent.loadItemsFromTable("tradepoint_types"),
                        new DefaultSpinnerItem(0, getString(R.string.not_select)),
                        profileItem.getTradeTypeId(), true);
            } else {
                UIHelper.setDefaultSpinner(requireActivity(),
                        binding.spType, CatalogAgent.loadItemsFromTable("tradepoint_types"),
                        new DefaultSpinnerItem(0, getString(R.string.not_select)),
                        0, true);
            }
        }

        // The clear button starts hidden on each load, even when profileItem already holds a
        // business region id.
        binding.btClearBusinessRegion.setVisibility(View.GONE);
        // Region choice happens in the BusinessRegionSearch activity, started here with no extras.
        binding.btBusinessRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityHelper.startActivity(requireActivity(), BusinessRegionSearch.class, null, false );
            }
        });

        // Sales channels come from sales_channels, following the same fill-once rule as the other
        // spinners.
        if (binding.spSalesChannels.getSelectedItem() == null) {
            if(profileItem != null && profileItem.getSalesChannelId() > 0) {
                UIHelper.setDefaultSpinner(requireActivity(),
                        binding.spSalesChannels, CatalogAgent.loadItemsFromTable("sales_channels"),
                        new DefaultSpinnerItem(0, getString(R.string.not_select)),
                        profileItem.getSalesChannelId(), true);
            } else {
                UIHelper.setDefaultSpinner(requireActivity(),
                        binding.spSalesChannels, CatalogAgent.loadItemsFromTable("sales_channels"),
                        new DefaultSpinnerItem(0, getString(R.string.not_select)),
                        0, true);
            }
        }

        // Text fields are filled only while empty, so a repeated loadData keeps what the user has
        // typed; an empty or missing model value leaves the field empty. Each setText also runs
        // the matching watcher, which copies the text back into profileItem.
        if (TextUtils.isEmpty(binding.etComment.getText().toString())) {
            if(profileItem != null && !TextUtils.isEmpty(profileItem.getComment())){
                binding.etComment.setText(profileItem.getComment());
            }else{
                binding.etComment.setText("");
            }
        }

        if (TextUtils.isEmpty(binding.etSignboard.getText().toString())) {
            if(profileItem != null && !TextUtils.isEmpty(profileItem.getSignboard())){
                binding.etSignboard.setText(profileItem.getSignboard());
            }else {
                binding.etSignboard.setText("");
            }
        }

        // Format text comes from getFormatName with the trade point id, unlike the no-argument
        // getter that the reset listener reads from tradePoint.
        if (TextUtils.isEmpty(binding.etFormat.getText().toString())) {
            if(profileItem != null && !TextUtils.isEmpty(profileItem.getFormatName(mTradePointId))){
                binding.etFormat.setText(profileItem.getFormatName(mTradePointId));
            }else {
                binding.etFormat.setText("");
            }
        }


    }

    /**
     * Обрабатывает нажатие кнопки «Назад».
     * Если изменений нет, событие передаётся дальше.
     * Если изменения есть, проверяются обязательные поля и при успешной проверке
     * реквизиты сохраняются, после чего экран закрывается.
     */
    @Subscribe
    public void  onBackPressedEvent(ActionEvent answer) {
        // valid stays true unless a required check fails; focusView records which widget to focus
        // when validation fails.
        boolean valid = true;
        // Only action 1 is handled; this subscriber ignores other ActionEvent codes. Without a
        // model the activity closes at once, and with an unchanged model the event is passed on
        // instead of closing.
        if (answer.action == 1) {
            if (profileItem != null) {
                // если изменения не были сохранены
                if (profileItem.isChanged()) {
                    View focusView = null;
                    // Проверяем обязательные поля
                    if (profileItem.getRequiredPropertyKeys() != null && !profileItem.getRequiredPropertyKeys().isEmpty()) {
                        for(String itemProp:profileItem.getRequiredPropertyKeys()) {
                            switch (itemProp) {
                                case "trade_point_attributes_trade_network":
                                    // Position 0 counts as no choice. The error is set on the
                                    // spinner's first child, cast to TextView, which is the view
                                    // showing the current selection.
                                    if (binding.spNetworks.getSelectedItemPosition() <= 0) {
                                        ((TextView)binding.spNetworks.getChildAt(0)).setError(this.getString(R.string.required_field));

                                        valid = false;
                                        focusView = binding.spNetworks;
                                    }
                                    break;
                                case "trade_point_attributes_tradepoint_format":
                                    if (TextUtils.isEmpty(binding.etFormat.getText().toString())) {
                                        binding.etFormat.setError(this.getString(R.string.required_field));

                                        valid = false;
                                        // For text fields, focus moves here unless focusView
                                        // already is this field, so with several failures the
                                        // later one in key order usually wins. Example: with
                                        // network and format both missing, in that order,
                                        // focusView is first spNetworks and then etFormat.
                                        if (focusView == null || focusView.getId() != R.id.et_format) focusView = binding.etFormat;
                                    }
                                    break;
                                case "trade_point_attributes_tradepoint_category":
                                    if (binding.spCategories.getSelectedItemPosition() <= 0) {
                                        ((TextView)binding.spCategories.getChildAt(0)).setError(this.getString(R.string.required_field));

                                        valid = false;
                                        focusView = binding.spCategories;
                                    }
                                    break;
                                case "trade_point_attributes_signboard":
                                    if (TextUtils.isEmpty(binding.etSignboard.getText().toString())) {
                                        binding.etSignboard.setError(this.getString(R.string.required_field));

                                        valid = false;
                                        // Same focus rule for the signboard: the last failing
                                        // field in the loop normally receives focus.
                                        if (focusView == null || focusView.getId() != R.id.et_signboard) focusView = binding.etSignboard;
                                    }
                                    break;
                                case "trade_point_attributes_client_status":
                                    if (binding.spStatus.getSelectedItemPosition() <= 0) {
                                        ((TextView)binding.spStatus.getChildAt(0)).setError(this.getString(R.string.required_field));

                                        valid = false;
                                        focusView = binding.spStatus;
                                    }
                                    break;
                                case "trade_point_attributes_tradepoint_type":
                                    if (binding.spType.getSelectedItemPosition() <= 0) {
                                        ((TextView)binding.spType.getChildAt(0)).setError(this.getString(R.string.required_field));

                                        valid = false;
                                        focusView = binding.spType;
                                    }
                                    break;
                                case "trade_point_attributes_business_region":
                                    // Business region is checked on the model id, not on a widget:
                                    // any id <= 0 fails and the marker is shown. focusView is not
                                    // set, so if this is the only failure no field gets focus.
                                    if (profileItem.getBusinessRegionId() <= 0) {
                                        binding.tvRequiredBusinessRegions.setVisibility(View.VISIBLE);

                                        valid = false;
                                    }
                                    break;
                                case "trade_point_attributes_sales_channel":
                                    if (binding.spSalesChannels.getSelectedItemPosition() <= 0) {
                                        ((TextView)binding.spSalesChannels.getChildAt(0)).setError(this.getString(R.string.required_field));

                                        valid = false;
                                        focusView = binding.spSalesChannels;
                                    }
                                    break;
                                case "trade_point_attributes_comment":
                                    if (TextUtils.isEmpty(binding.etComment.getText().toString())) {
                                        binding.etComment.setError(this.getString(R.string.required_field));

                                        valid = false;
                                        if (focusView == null || focusView.getId() != R.id.et_contractor_name) focusView = binding.etComment;
                                    }
                                    break;
                            }
                        }
                    }

                    if (valid) {
                        // On success the edited object becomes the shared attributes, which
                        // loadData prefers the next time it runs.
                        TradePointProfile.attributes = profileItem;

                        // The checkbox values reach the shared trade point only on save. The
                        // alc-sale value is written as "not allowed", so checked means alcohol
                        // sale is not allowed.
                        TradePointProfile.tradePoint.setEguis(profileItem.getEguis());
                        TradePointProfile.tradePoint.setAlcSaleNotAllowed(profileItem.getAlcSale());

                        // Only alc_sale, eguis and business_region_id go into the trade_points row
                        // here; in this method the other edited values are kept only in
                        // TradePointProfile.attributes.
                        ContentValues values=new ContentValues();
                        values.put("alc_sale", profileItem.getAlcSale());
                        values.put("eguis", profileItem.getEguis());
                        values.put("business_region_id", profileItem.getBusinessRegionId());

                        //Обновими значения в справочнике свойств ТТ кроме формата
                        TradePointPropertiesAgent.savePropertyValue(mTradePointId, profileItem.getAlcSale()?1:0, "trade_point_attributes_alc_sale");
                        TradePointPropertiesAgent.savePropertyValue(mTradePointId, profileItem.getEguis()?1:0, "trade_point_attributes_eguis");
                        // The checkbox values go to the property store as 1 or 0 and the region id
                        // as it is, keyed by the same strings used in the required and display
                        // lists.
                        TradePointPropertiesAgent.savePropertyValue(mTradePointId, profileItem.getBusinessRegionId(), "trade_point_attributes_business_region");

                        // Updates only the row whose id equals mTradePointId; the id is bound as a
                        // string argument to the placeholder.
                        AppDBHelper.getInstance().updateRows("trade_points", "id = ? ", new String[]{String.valueOf(mTradePointId)}, values);

                        // The confirmation is shown before the activity finishes.
                        MessageHelper.showLongToast(requireActivity(), getString(R.string.data_saved));
                        requireActivity().finish();
                    } else if (focusView != null) {
                        // On failure the screen stays open and focus goes to the chosen field; the
                        // errors set on the widgets remain visible.
                        focusView.requestFocus();
                    }
                } else {
                    // With no unsaved changes, the back action is passed on as event code 2
                    // through the base event bus, and this method does not finish the activity.
                    FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
                }
            } else {
                // Without a model there is nothing to validate or save, so the activity just
                // closes.
                requireActivity().finish();
            }
        }
    }

}
