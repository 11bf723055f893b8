/*
 * Loads one trade point's profile into public static fields, lets the user edit it, and writes it
 * back to SQLite on confirmation. onCreate fills the trade point, contractor, contract, address,
 * attributes, contact persons and additional properties, either from the Paper cache or from the
 * agents. hasUnsavedChanges and validateRequiredGroups read those fields to drive the menu, the
 * back button and the save dialog. confirmAndSave persists every loaded part and returns to
 * TradePointList. discardTemporaryData removes negative-id rows, and resetStaticState clears the
 * fields. onDestroy snapshots whatever static fields are still set into Paper, so the next
 * onCreate for the same id can resume the edit.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import com.evernote.android.state.StateSaver;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.entity.settings.AppSetting;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.tradepointprofile.TradePointProfileGroupFragment;
import ru.ixvivex.flugersale.trader.helper.TradePointHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.AddressAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.ContactAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractProfileAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractorAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointGroupAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.AdditionalPropertyListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.AddressItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.AttributesItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContactItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContactPersonItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContractItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContractorItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.TradePointItem;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.StringHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

/**
 * Активити профиля ТТ с редактированием
 */
public final class TradePointProfile extends BaseNoDrawerActivity {
    /**
     * The profile being edited lives in public static fields, so the process holds one shared
     * copy. onCreate assigns them, resetStaticState nulls them, and onDestroy copies any non-null
     * ones into the Paper cache.
     */
    public static TradePointItem tradePoint;
    public static ContractorItem contractor;
    public static ContractItem contract;
    public static AddressItem address;
    public static AttributesItem attributes;
    /**
     * confirmAndSave saves this list only through deleteContactPersons, which first removes every
     * listed person and its contacts from the database. The list is then saved again item by item.
     */
    public static List<ContactPersonItem> contactPersons;
    /**
     * Additional property lists keyed by group id. confirmAndSave and hasUnsavedChanges walk every
     * list and skip null or empty ones. The map starts empty unless the cache for the same trade
     * point holds one.
     */
    public static Map<Integer, List<AdditionalPropertyListItem>> additionalProperties;
    /**
     * Loaded from and written to its own cache key. Neither clearCache nor onDestroy's delete step
     * removes that key, so a non-null value simply overwrites it.
     */
    public static SparseIntArray groupInitHashCodes;
    /**
     * Read only as the last fallback of hasUnsavedChanges. When set, the profile counts as changed
     * even if no item reports a change.
     */
    public static boolean pendingDelete;

    /**
     * Both come from the launching intent's extras in onCreate. They decide where leaving without
     * changes goes: TradePointList in mode 0, TradePointList in mode 1, or finishing the activity.
     */
    public boolean isLongTap;
    public boolean isRouteList;
    /** Идентификатор ТТ */
    public int tradePointId;

    /**
     * Сброс статических полей
     */
    public static void resetStaticState() {
        // pendingDelete, isLongTap, isRouteList and tradePointId are left untouched. After this
        // call, validateRequiredGroups dereferences address, attributes, contractor and contract
        // without a null check.
        tradePoint = null;
        contractor = null;
        contract = null;
        address = null;
        additionalProperties = null;
        groupInitHashCodes = null;
        attributes = null;
        contactPersons = null;
    }

    /**
     * Удаление в БД всех ContactPerson из static contactPersons вместе с их контактами
     *
     * @return {@code true}, если список контактных лиц не пуст
     */
    public static boolean deleteContactPersons() {
        // Returns true whenever the list is non-empty, even if the deletes below fail and roll
        // back. Callers use the result only to decide whether to save the list again.
        if (contactPersons != null && contactPersons.size() > 0) {
            final List<Integer> ids = new ArrayList<>();
            for (final ContactPersonItem contactPersonItem : contactPersons) {
                ids.add(contactPersonItem.getId());
            }

            if (!ids.isEmpty()) {
                // Удалить ContactPerson и его ContactItems из БД
                final AppDBHelper db = AppDBHelper.getInstance();
                // Both deletes run in one transaction. If either throws, the exception is only
                // logged and setTransactionSuccessful is skipped, so endTransaction rolls back
                // both and persons are never removed without their contacts.
                db.getWritableDatabase().beginTransaction();
                try {
                    // One "?" per id: ids 3 and 7 give "IN (?, ?)" with "3" and "7".
                    final String in = " IN (" + StringHelper.join(", ", Collections.nCopies(ids.size(), "?")) + ")";
                    // Yields the string form of each id in list order, so the i-th argument binds
                    // to the i-th placeholder. The argument count equals ids.size(), the same
                    // count used to build the placeholders.
                    final String[] args = StringHelper.join(", ", ids).split(", ");
                    db.tryDeleteRows(
                            "contact_persons",
                            "id" + in,
                            args
                    );
                    // Contacts are removed by contact_person_id, using the same arguments as the
                    // persons delete.
                    db.tryDeleteRows(
                            "contact_person_contacts",
                            "contact_person_id" + in,
                            args
                    );

                    db.getWritableDatabase().setTransactionSuccessful();
                } catch (final Exception exception) {
                    Log.e("Logger", exception.getMessage(), exception);
                } finally {
                    db.getWritableDatabase().endTransaction();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Очистка кеша профиля
     */
    public static void clearCache() {
        // Removes seven of the eight cache keys that onDestroy writes. The additional-groups
        // hash-code key is left in place.
        Paper.book().delete("no_sql_trade_point");
        Paper.book().delete("no_sql_contractor");
        Paper.book().delete("no_sql_contract");
        Paper.book().delete("no_sql_address");
        Paper.book().delete("no_sql_contact_persons");
        Paper.book().delete("no_sql_attributes");
        Paper.book().delete("no_sql_additional_properties");
    }

    @Override
    public final int getLayoutId() {
        return R.menu.activity_trade_point_profile;
    }

    @Override
    public final void onBackPressed() {
        // When every required group is filled, leaving goes through confirmAndSave. It asks to
        // save if there are changes, and otherwise discards and navigates as below. The exit
        // dialog appears only when a required group is missing and something changed.
        if (validateRequiredGroups(false)) {
            confirmAndSave();
        } else if (hasUnsavedChanges()) {
            // The positive button exits without saving and starts TradePointList as a fresh task
            // via NEW_TASK and CLEAR_TASK. The negative button only closes the dialog, so the user
            // can keep filling the profile.
            final AlertDialogFragment dialogExit = new AlertDialogFragment();
            final AlertDialog.Builder builder = dialogExit.createBuilder(this);
            builder.setIcon(R.drawable.ic_dialog_warning);
            builder.setTitle(R.string.lib_warning);
            builder.setMessage(getString(R.string.trade_point_profile_group_not_filled));
            builder.setPositiveButton(
                    R.string.exit,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // Выйти без сохранения, удалив временные данные
                            discardTemporaryData();
                            final Intent intent = new Intent(getApplicationContext(), TradePointList.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
            );
            builder.setNegativeButton(R.string.fill, null);
            dialogExit.show(getSupportFragmentManager(), "alert_dialog");
        } else {
            // Reached when a required group is unfilled but nothing was changed, so temporary rows
            // are dropped without asking.
            discardTemporaryData();
            // With isLongTap true and isRouteList false, TradePointList starts with mode 0, and
            // the else branch of the next check also calls finish(). With both true, it starts
            // with mode 1. With isLongTap false, only finish() runs.
            if (isLongTap && !isRouteList) {
                final Bundle arguments = new Bundle();
                arguments.putInt("mode", 0);
                ActivityHelper.startActivity(
                        TradePointProfile.this,
                        TradePointList.class,
                        arguments,
                        true
                );
            }
            if (isLongTap && isRouteList) {
                final Bundle arguments = new Bundle();
                arguments.putInt("mode", 1);
                ActivityHelper.startActivity(
                        TradePointProfile.this,
                        TradePointList.class,
                        arguments,
                        true
                );
            } else {
                TradePointProfile.this.finish();
            }
        }
    }

    @Override
    @SuppressLint("UseSparseArrays")
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras nothing is loaded and no fragment is shown, so the static fields keep
        // whatever they held.
        final Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            tradePointId = arguments.getInt("trade_point_id");
            isLongTap = arguments.getBoolean("is_long_tap");
            isRouteList = arguments.getBoolean("is_route_list");
            // The cached trade point is reused only when its id equals the requested one. The same
            // flag also gates every other cache read below, so a cache left by another trade point
            // is ignored and those parts load from the agents.
            final TradePointItem tp = Paper.book().read("no_sql_trade_point");
            boolean same = false;
            if(tp!=null) {same = tp.getId() == tradePointId;}

            if (Paper.book().exist("no_sql_trade_point") &&  same) {
                tradePoint = tp;

            } else {
                tradePoint = TradePointAgent.getInstance().getItem(tradePointId);
            }

            //TradePointItem
            if (tradePoint != null) {
                // Carries only the trade point id and is passed to ContactAgent.getContactPersons
                // below.
                final Bundle contactArguments = new Bundle();
                contactArguments.putInt("trade_point_id", tradePointId);




                //ContractorItem
                if (Paper.book().exist("no_sql_contractor") && same) {
                    contractor = Paper.book().read("no_sql_contractor");
                } else {
                    // The contractor and the contract are both looked up by the trade point's
                    // contractor id. The address is looked up by the trade point id.
                    contractor = ContractorAgent.loadContractorItem(tradePoint.getContractorId());
                }

                //ContractItem
                if (Paper.book().exist("no_sql_contract") && same) {
                    contract = Paper.book().read("no_sql_contract");
                } else {
                    contract = ContractProfileAgent.getContractProfile(tradePoint.getContractorId());
                }

                //AddressItem
                if (Paper.book().exist("no_sql_address") && same) {
                    address = Paper.book().read("no_sql_address");
                } else {
                    address = AddressAgent.loadAddressItem(tradePointId);
                }

                //Params
                if (Paper.book().exist("no_sql_additional_properties") && same) {
                    additionalProperties = Paper.book().read("no_sql_additional_properties");
                    // The hash codes are read only together with cached additional properties.
                    // Without that cache, the map and the hash codes both start empty.
                    groupInitHashCodes = Paper.book().read("no_sql_additional_groups_init_hash_codes");
                } else {
                    additionalProperties = new HashMap<>();
                    groupInitHashCodes = new SparseIntArray();
                }

                //Attributes
                if (Paper.book().exist("no_sql_attributes") && same) {
                    attributes = Paper.book().read("no_sql_attributes");
                } else {
                    // Without a cached copy, the attributes are built from the trade point's own
                    // fields, so a fresh AttributesItem mirrors the stored trade point values.
                    attributes = new AttributesItem(
                            tradePoint.getTradePointNetworkId(),
                            tradePoint.getTradePointCategoryId(),
                            tradePoint.getTradePointSalesChannelId(),
                            tradePoint.getComment(),
                            tradePoint.getSignboard(),
                            tradePoint.isEguis(),
                            tradePoint.isAlcSaleNotAllowed(),
                            tradePoint.getIsPaperContract(),
                            tradePoint.getBusinessRegionId(),
                            tradePoint.getTradeStatusId(),
                            tradePoint.getTradeTypeId(),
                            tradePoint.getTradeFormatId(),
                            tradePoint.getFormatName()
                    );


                }

                //ContactPersons
                if (Paper.book().exist("no_sql_contact_persons") && same) {
                    contactPersons = Paper.book().read("no_sql_contact_persons");
                } else {
                    contactPersons = ContactAgent.getContactPersons(contactArguments);
                }

            }

                // The group fragment receives the original intent extras. It is shown even when
                // tradePoint could not be loaded; in that case the other static fields were not
                // assigned in this call.
                showFragment(
                        TradePointProfileGroupFragment.class,
                        "f_groups",
                        arguments
                );


        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(final Menu menu) {
        // The confirm and discard actions appear only when hasUnsavedChanges is true. onResume
        // calls invalidateOptionsMenu, so this check re-runs each time the activity resumes.
        final boolean hasChanges;
        hasChanges = hasUnsavedChanges();

        if (menu.findItem(R.id.action_confirm) != null) {
            menu.findItem(R.id.action_confirm).setVisible(hasChanges);
        }
        if (menu.findItem(R.id.action_discard) != null) {
            menu.findItem(R.id.action_discard).setVisible(hasChanges);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_confirm:
                // Unlike onBackPressed, which validates silently, the confirm action shows the
                // missing-group dialog when validation fails.
                if (validateRequiredGroups(true)) {
                    confirmAndSave();
                }
                break;

            case R.id.action_discard:
                final AlertDialogFragment dialogDiscard = new AlertDialogFragment();
                final AlertDialog.Builder builder = dialogDiscard.createBuilder(this);
                builder.setIcon(R.drawable.ic_dialog_warning);
                builder.setTitle(R.string.lib_warning);
                builder.setMessage(getString(R.string.trade_point_profile_delete_confirmation));
                builder.setPositiveButton(
                        R.string.delete,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                // Удалить ТТ
                                if (tradePointId < 0) {
                                    // Contact persons are removed from the database only for a
                                    // negative-id trade point. For an existing one,
                                    // discardTemporaryData deletes nothing and only clears the
                                    // static fields.
                                    deleteContactPersons();
                                }
                                discardTemporaryData();
                                MessageHelper.showLongToast(TradePointProfile.this, getString(R.string.enter_information_deleted));

                                // Navigation goes through the activity of currentFragment rather
                                // than this activity, and the list opens without arguments.
                                ActivityHelper.startActivity(
                                        currentFragment.requireActivity(),
                                        TradePointList.class,
                                        null,
                                        true
                                );
                            }
                        }
                );
                builder.setNegativeButton(R.string.cancel, null);
                dialogDiscard.show(getSupportFragmentManager(), "alert_dialog");

                break;

            default:
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Диалог подтверждения сохранения изменений
     */
    public final void confirmAndSave() {
        if (hasUnsavedChanges()) {
            final AlertDialogFragment dialogCheck = new AlertDialogFragment();
            final AlertDialog.Builder builder = dialogCheck.createBuilder(this);
            builder.setTitle(R.string.lib_information);
            builder.setIcon(R.drawable.ic_dialog_information_sangin);
            builder.setMessage(R.string.trade_point_profile_confirmation);
            builder.setPositiveButton(
                    R.string.confirm,
                    new DialogInterface.OnClickListener() {
                        /**
                         * This method will be invoked when a button in the dialog is clicked
                         */
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // A property is written with replace when its value is non-empty or it
                            // is not required. An empty optional value is therefore stored too,
                            // while an empty required one is skipped. Rows are stored as not
                            // deleted, not temporary and unsent. A failure on one row is only
                            // logged, and the loop continues.
                            if (additionalProperties != null) {
                                for (final Integer groupId : additionalProperties.keySet()) {
                                    final List<AdditionalPropertyListItem> items = additionalProperties.get(groupId);
                                    if (items != null && !items.isEmpty()) {
                                        for (AdditionalPropertyListItem item : items) {
                                            if (!TextUtils.isEmpty(item.getValue()) || !item.isRequired()) {
                                                // The qualified name is needed because the local
                                                // being declared has the same name, and inside its
                                                // own initializer the simple name would refer to the
                                                // local.
                                                final int tradePointId = TradePointProfile.this.tradePointId;

                                                final String table = "trade_point_properties_values";
                                                final String nullColumnHack = "";
                                                final ContentValues values = new ContentValues();
                                                values.put("trade_point_id", tradePointId);
                                                values.put("property_id", item.getId());
                                                values.put("value", item.getValue());
                                                values.put("is_deleted", 0);
                                                values.put("is_temporary", 0);
                                                values.put("is_unsent", 1);
                                                try {
                                                    final SQLiteDatabase db = AppDBHelper.getInstance().getWritableDatabase();
                                                    db.replace(table, nullColumnHack, values);
                                                } catch (final Exception exception) {
                                                    Log.e("Logger", exception.getMessage(), exception);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Сохранить изменения
                            if (deleteContactPersons()) {
                                // The persons were just deleted together with their contacts, so
                                // each person and then each of its contact items is saved again. A
                                // null or empty list saves nothing.
                                for (final ContactPersonItem contactPerson : contactPersons) {
                                    contactPerson.save();
                                    List<ContactItem> contactItems = contactPerson.getContactItems();
                                    for (final ContactItem contacts : contactItems) {
                                        contacts.save();
                                    }
                                }
                            }

                            // The remaining parts are saved only when loaded. The address,
                            // attributes, contractor and contract go first, and the trade point is
                            // saved last through TradePointAgent.
                            if (address != null) {
                                address.save();
                            }
                            if (attributes != null) {
                                attributes.save();
                            }
                            // Сохраняем информацию о контрагенте
                            if (contractor != null) {
                                contractor.save();
                            }
                            if (contract != null) {
                                contract.save();
                            }
                            if (tradePoint != null) {
                                TradePointAgent.getInstance().save(tradePoint);

                                // A new, negative-id trade point of a role-2 user is added to the
                                // trade zone. When the setting value is not numeric, autoAdd
                                // stays true, so adding is the default.
                                if ((tradePoint.getId() < 0) &&
                                        App.getCurrentUser().getRoleId() == 2) {
                                    // Если включена Настройка auto_add_tradepoint_tradezone.
                                    final AppSetting xmlAppSettings = AppSettings.findSetting("auto_add_tradepoint_tradezone");
                                    boolean autoAdd = true;
                                    try {
                                        autoAdd = Integer.parseInt(xmlAppSettings.getValue()) > 0;
                                    } catch (NumberFormatException ignore) {
                                    }
                                    if (autoAdd) {
                                        // Добавить сохраненную ТТ в торговую зону
                                        final ContentValues values = new ContentValues();
                                        values.put("trade_point_id", tradePoint.getId());
                                        values.put(
                                                "priority",
                                                AppDBHelper.getInstance().queryInt("SELECT MAX(priority) FROM sv_trade_zones") + 1
                                        );
                                        // The new entry gets the next priority after the highest
                                        // in sv_trade_zones. With a current maximum of 5, it is
                                        // inserted with priority 6.
                                        AppDBHelper.getInstance().insertRow("sv_trade_zones", values);
                                    }
                                }
                            }


                            String saved;
                            // The toast depends on whether the trade point is new (negative id)
                            // and on is_moderation_edit_tp_mobile. With moderation on, both cases
                            // show the must-be-moderated text. With it off, a new point shows
                            // available-after-sync and an existing one shows properties-saved.
                            if (tradePoint != null && tradePoint.getId() < 0) {
                                final AppSetting xmlAppSettings = AppSettings.findSetting("is_moderation_edit_tp_mobile");
                                // A non-numeric setting value falls back to false, meaning no
                                // moderation message. That is the opposite of the autoAdd default
                                // above.
                                boolean isEditAfterModeration = false;

                                try {
                                    isEditAfterModeration = Integer.parseInt(xmlAppSettings.getValue()) > 0;
                                } catch (NumberFormatException ignore) {
                                }
                                saved = isEditAfterModeration ?
                                        getString(R.string.trade_point_added_must_be_moderated) :
                                        getString(R.string.trade_point_added_available_after_sync);
                            } else {
                                final AppSetting xmlAppSettings = AppSettings.findSetting("is_moderation_edit_tp_mobile");

                                boolean isEditAfterModeration = false;
                                try {
                                    isEditAfterModeration = Integer.parseInt(xmlAppSettings.getValue()) > 0;
                                } catch (NumberFormatException ignore) {
                                }
                                saved = isEditAfterModeration ?
                                        getString(R.string.trade_point_added_must_be_moderated) :
                                        getString(R.string.trade_point_properties_saved);
                            }


                            MessageHelper.showLongToast(TradePointProfile.this, saved);

                            // Clearing the static fields here means onDestroy finds nothing to
                            // write and only deletes the keys it checks, so a saved edit is not
                            // resumed from the cache.
                            resetStaticState();
                            ActivityHelper.startActivity(
                                    TradePointProfile.this,
                                    TradePointList.class,
                                    null,
                                    true
                            );
                        }
                    }
            );
            builder.setNegativeButton(R.string.close, null);
            dialogCheck.show(getSupportFragmentManager(), "alert_dialog");
        } else {
            // Uses the same navigation as the no-change branch of onBackPressed. A long tap starts
            // the list with mode 0 or 1, and finish() runs in every case except isLongTap together
            // with isRouteList.
            discardTemporaryData();
            if (isLongTap && !isRouteList) {
                final Bundle arguments = new Bundle();
                arguments.putInt("mode", 0);
                ActivityHelper.startActivity(
                        TradePointProfile.this,
                        TradePointList.class,
                        arguments,
                        true
                );
            }
            if (isLongTap && isRouteList) {
                final Bundle arguments = new Bundle();
                arguments.putInt("mode", 1);
                ActivityHelper.startActivity(
                        TradePointProfile.this,
                        TradePointList.class,
                        arguments,
                        true
                );
            } else {
                TradePointProfile.this.finish();
            }
        }
    }


    /**
     * Проверка, были ли внесены изменения
     *
     * @return boolean
     */
    public final boolean hasUnsavedChanges() {
        // Если были внесены изменения
        if ((attributes != null && attributes.isChanged()) ||
                (address != null && address.isChanged()) ||
                (tradePointId < 0 && contractor != null && contractor.getId() != 0) ||
                (contractor != null && contractor.isChanged()) ||
                (contract != null && contract.isChanged())) {
            // A new trade point (negative id) counts as changed as soon as a contractor with a
            // non-zero id is loaded, even if nothing was edited. The other parts report through
            // their own isChanged flags.
            return true;
        }

        // Null or empty property lists are skipped, and the first changed item returns true.
        if (additionalProperties != null) {
            for (final Integer groupId : additionalProperties.keySet()) {
                List<AdditionalPropertyListItem> items = additionalProperties.get(groupId);
                if (items != null && !items.isEmpty()) {
                    for (AdditionalPropertyListItem item : items) {
                        if (item.isChanged()) {
                            return true;
                        }
                    }
                }
            }
        }
        if (contactPersons != null) {
            for (final ContactPersonItem contactPerson : contactPersons) {
                if (contactPerson.isChanged()) {
                    return true;
                }
            }
        }
        // When nothing changed in any part, the result falls back to pendingDelete.
        return pendingDelete;
    }

    /**
     * Проверка, что все обязательные поля заполнены
     *
     * @param showDialog показывать ли диалог в случае не заполненных обязательных полей
     * @return {@code true}, если все обязательные группы свойств заполнены
     */
    public final boolean validateRequiredGroups(final boolean showDialog) {
        // Проверка заполнения всех групп свойств
        boolean valid = true;
        // Each group has its own flag, and valid is cleared whenever any flag is cleared, so the
        // return value and the dialog condition agree.
        boolean addressGroupValid = true;
        boolean attributesGroupValid = true;
        boolean contractorGroupValid = true;
        boolean contractGroupValid = true;
        boolean additionalGroupValid = true;
        // Keeps only the name of the last failing check among the five fixed groups, since each
        // check overwrites it. If both address and contract fail, the dialog names the contract
        // group.
        String invalidGroupName = "";
        boolean contactGroupValid = true;

        // Проверка заполнения полей адреса
        if (address.getRequiredPropertyKeys().size() > 0 && !TradePointHelper.hasAddressFilled(tradePointId)) {
            valid = false;
            addressGroupValid = false;
            invalidGroupName = TradePointGroupAgent.getGroupName("address");
        }
        // Проверка заполнения полей ТТ
        if (attributes.getRequiredPropertyKeys().size() > 0 && !TradePointHelper.hasAttributesFilled()) {
            valid = false;
            attributesGroupValid = false;
            invalidGroupName = TradePointGroupAgent.getGroupName("trade_point_attributes");
        }
        // Проверка заполнения полей Контактов
        if (!TradePointHelper.hasContactsFilled(tradePointId)) {
            // Contacts are checked unconditionally. The other fixed groups are checked only when
            // they declare required property keys.
            valid = false;
            contactGroupValid = false;
            invalidGroupName = TradePointGroupAgent.getGroupName("contacts");
        }
        // Проверка заполнения полей юр лица
        if (contractor.getRequiredPropertyKeys().size() > 0 && !TradePointHelper.hasContractorFilled()) {
            valid = false;
            contractorGroupValid = false;
            invalidGroupName = TradePointGroupAgent.getGroupName("contractor");
        }
        // Проверка заполнения полей Договора
        if (contract.getRequiredPropertyKeys().size() > 0 &&
                !TradePointHelper.hasContractFilled()) {
            valid = false;
            contractGroupValid = false;
            invalidGroupName = TradePointGroupAgent.getGroupName("contract");
        }
        // Проверка групп Дополнительных полей
        if (TextUtils.isEmpty(invalidGroupName)) {
            // Additional groups are checked only when all fixed groups passed. The loop stops at
            // the first visible group that has required properties but no filled values, and takes
            // its name from trade_point_properties_groups.
            for (final Integer groupId : TradePointGroupAgent.getVisibleGroupIds()) {
                // Не требовать обязательности необязательных полей
                if (TradePointGroupAgent.countRequiredProperties(groupId) > 0 && !TradePointHelper.hasAdditionalProperties(groupId, tradePointId)) {
                    valid = false;
                    additionalGroupValid = false;
                    invalidGroupName = AppDBHelper.getInstance().queryString(
                            "SELECT    name " +
                                    "FROM trade_point_properties_groups " +
                                    "WHERE id = ?",
                            groupId
                    );
                    break;
                }
            }
        }
        // The warning is shown only on request, so onBackPressed can call this silently and decide
        // by the return value.
        if (showDialog &&
                (!addressGroupValid || !attributesGroupValid || !contactGroupValid || !contractorGroupValid || !contractGroupValid || !additionalGroupValid)
        ) {
            final AlertDialogFragment dialog = new AlertDialogFragment();
            final AlertDialog.Builder builder = dialog.createBuilder(this);
            builder.setIcon(R.drawable.ic_dialog_warning);
            builder.setTitle(R.string.lib_warning);
            builder.setMessage(getString(
                    R.string.trade_point_profile_group_required,
                    invalidGroupName
            ));
            builder.setPositiveButton(
                    R.string.close,
                    null
            );
            dialog.show(getSupportFragmentManager(), "alert_dialog");
        }
        return valid;
    }

    @Override
    public final void onResume() {
        super.onResume();
        invalidateOptionsMenu();
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // A changed contractor and contract are written to the database whenever state is saved,
        // independently of the confirm dialog. Other parts are not saved here.
        if (contractor != null && contractor.isChanged()) {
            contractor.save();
        }
        if (contract != null && contract.isChanged()) {
            contract.save();
        }

        // StateSaver writes the activity's state into outState, and onRestoreInstanceState
        // restores it through the same library, so the two calls must stay paired.
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }


    @Override
    public final void onDestroy() {
        // Existing cache keys are removed first, so a key whose static field is now null does not
        // keep an older snapshot. The hash-code key is not removed; it is only overwritten when
        // groupInitHashCodes is set.
        if (Paper.book().exist("no_sql_trade_point")) {
            Paper.book().delete("no_sql_trade_point");
        }
        if (Paper.book().exist("no_sql_contractor")) {
            Paper.book().delete("no_sql_contractor");
        }
        if (Paper.book().exist("no_sql_contract")) {
            Paper.book().delete("no_sql_contract");
        }

        if (Paper.book().exist("no_sql_address")) {
            Paper.book().delete("no_sql_address");
        }
        if (Paper.book().exist("no_sql_additional_properties")) {
            Paper.book().delete("no_sql_additional_properties");
        }
        if (Paper.book().exist("no_sql_attributes")) {
            Paper.book().delete("no_sql_attributes");
        }
        if (Paper.book().exist("no_sql_contact_persons")) {
            Paper.book().delete("no_sql_contact_persons");
        }

        // Static fields that are still non-null are written for the next onCreate of the same
        // trade point. After confirmAndSave or discardTemporaryData, resetStaticState has nulled
        // them, so nothing is written.
        if (tradePoint != null) Paper.book().write("no_sql_trade_point", tradePoint);
        if (contractor != null) Paper.book().write("no_sql_contractor", contractor);
        if (contract != null) Paper.book().write("no_sql_contract", contract);
        if (address != null) Paper.book().write("no_sql_address", address);
        if (contactPersons != null) Paper.book().write("no_sql_contact_persons", contactPersons);
        if (additionalProperties != null) Paper.book().write("no_sql_additional_properties", additionalProperties);
        if (groupInitHashCodes != null)
            Paper.book().write("no_sql_additional_groups_init_hash_codes", groupInitHashCodes);

        if (attributes != null) Paper.book().write("no_sql_attributes", attributes);


        super.onDestroy();
    }

    /**
     * Удаление временных данных ТТ из БД и сброс статических полей
     */
    public final void discardTemporaryData() {
        // Удаляем временные данные из БД для временной ТТ
        if (tradePointId < 0) {
            // A missing address or contractor yields id 0. The negative-id checks below skip 0, so
            // only negative-id rows are deleted.
            final int addressId = address != null ?
                    address.getId() :
                    0;
            final int contractorId = contractor != null ?
                    contractor.getId() :
                    0;
            final AppDBHelper db = AppDBHelper.getInstance();
            try {
                // All deletes share one transaction. On an exception the error is logged and
                // endTransaction rolls back every delete, and resetStaticState still runs
                // afterwards.
                db.getWritableDatabase().beginTransaction();
                final String[] tradePointArgs = {String.valueOf(tradePointId)};
                if (tradePointId < 0) {
                    // Deletes the trade point row and its property values by trade point id.
                    // Contact persons are not touched here; they are removed separately by
                    // deleteContactPersons.
                    db.tryDeleteRows("trade_points", "id = ?", tradePointArgs);
                    db.tryDeleteRows("trade_point_properties_values", "trade_point_id = ?", tradePointArgs);
                }
                if (addressId < 0) {
                    db.tryDeleteRows("address", "id = ?", new String[]{String.valueOf(addressId)});
                }
                if (contractorId < 0) {
                    db.tryDeleteRows("contractors", "id = ?", new String[]{String.valueOf(contractorId)});
                }
                db.getWritableDatabase().setTransactionSuccessful();
            } catch (final Exception exception) {
                Log.e("Logger", exception.getMessage(), exception);
            } finally {
                db.getWritableDatabase().endTransaction();
            }
        }

        // Runs for existing trade points too, so discarding an existing profile only forgets the
        // in-memory edits.
        resetStaticState();
    }
}
