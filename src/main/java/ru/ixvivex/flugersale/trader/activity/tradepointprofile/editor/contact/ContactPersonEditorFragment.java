package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.contact;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.task.photo.FragmentNavigator;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.otto.Subscribe;

import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.databinding.FragmentTradePointProfileContactPersonEditorBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointPropertiesAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContactPersonItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.MessageHelper;

/**
 * Редактор контактного лица ТТ (ФИО, должность, день рождения и список контактов). Лицо берётся из
 * TradePointProfile.contactPersons по позиции contact_person_position; позиция за концом списка
 * означает новое лицо, которое добавляется в список и убирается из него, если осталось пустым.
 */
public final class ContactPersonEditorFragment extends BaseFragment {
    /**
     * Позиция редактируемого лица в TradePointProfile.contactPersons (её читает ContactListAdapter)
     */
    public static int mContactPersonArrayPosition;

    public FragmentTradePointProfileContactPersonEditorBinding binding;
    public ContactPersonItem contactPerson;
    public ContactListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        // A missing argument gives 0, which means the first person, or a new person if the list is
        // empty.
        mContactPersonArrayPosition = args.getInt("contact_person_position");
        // Any position at or past the end creates a new person. After the add the position is
        // reset to the real index. Example: with size 2 and position 5, the new person goes to
        // index 2.
        if (mContactPersonArrayPosition < TradePointProfile.contactPersons.size()) {
            contactPerson = TradePointProfile.contactPersons.get(mContactPersonArrayPosition);
        } else {
            // Новое лицо получает отрицательный id, меньший всех id в базе и в профиле
            int minId = Math.min(AppDBHelper.getInstance().getMinId(ContactPersonItem.CONTENT_URI), 0);
            // Example: a database minimum of 3 becomes 0. With profile ids 1 and -2, the new id is
            // -3.
            for (ContactPersonItem item : TradePointProfile.contactPersons) minId = Math.min(minId, item.getId());
            contactPerson = new ContactPersonItem();
            contactPerson.setId(minId - 1);
            contactPerson.setTradePointId(args.getInt("contact_person_trade_point_id"));
            contactPerson.setName("");
            contactPerson.setPosition("");
            contactPerson.setBirthDay("");
            contactPerson.setRequiredPropertyKeys(TradePointPropertiesAgent.loadRequiredPropertyKeys("contacts"));
            // The person is added at once so the contact dialog can find it by index. If it is
            // still empty on back press, it is removed.
            TradePointProfile.contactPersons.add(contactPerson);
            mContactPersonArrayPosition = TradePointProfile.contactPersons.size() - 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTradePointProfileContactPersonEditorBinding.inflate(getLayoutInflater());
        bindText(binding.etContactPersonName, contactPerson.getName(), 0);
        bindText(binding.etContactPersonPosition, contactPerson.getPosition(), 1);
        bindText(binding.etContactPersonBirthday, contactPerson.getBirthDay(), 2);

        // contains is called with no null check, so the person needs a non-null key list. New
        // persons get one in onCreate.
        List<String> keys = contactPerson.getRequiredPropertyKeys();
        binding.tvContactPersonNameRequired.setVisibility(keys.contains("contacts_fio") ? View.VISIBLE : View.GONE);
        binding.tvContactPersonPositionRequired.setVisibility(keys.contains("contacts_post") ? View.VISIBLE : View.GONE);
        binding.tvContactPersonBirthdayRequired.setVisibility(keys.contains("contacts_birthday") ? View.VISIBLE : View.GONE);

        // The adapter wraps the person's own contact list, so contacts added by the dialog appear
        // after notifyDataSetChanged.
        adapter = new ContactListAdapter(requireActivity(), contactPerson.getContactItems());
        binding.lvContacts.setAdapter(adapter);
        binding.lvContacts.setOnItemClickListener((parent, view, position, id) -> showContactEditor(position));
        binding.fabNewContact.setOnClickListener(v -> showContactEditor(-1));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void loadData() {
        // May be called before the view exists, while adapter is still null.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private void bindText(MaterialEditText editText, String value, final int field) {
        editText.setText(value);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Field code 0 is name and 1 is position. Any other code is birthday.
                if (field == 0) contactPerson.setName(s.toString());
                else if (field == 1) contactPerson.setPosition(s.toString());
                else contactPerson.setBirthDay(s.toString());
            }
        });
    }

    /**
     * Диалог контакта: position в списке контактов лица или -1 для нового
     */
    private void showContactEditor(int position) {
        ContactEditorDialogFragment dialog = new ContactEditorDialogFragment();
        Bundle args = new Bundle();
        args.putInt("contact_position", position);
        dialog.setArguments(args);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
        dialog.show(requireActivity().getSupportFragmentManager(), "contact_editor_dialog");
    }

    /**
     * "Назад": проверка обязательных полей; пустое новое лицо убирается из профиля
     */
    @Subscribe
    public void onBackPressedEvent(ActionEvent event) {
        if (event.action != 1) return;
        // The person counts as empty only if all three texts and the contact list are empty. Only
        // an unsaved person, with a negative id, is removed. An empty saved person still goes
        // through the required checks.
        boolean isEmpty = TextUtils.isEmpty(contactPerson.getName()) && TextUtils.isEmpty(contactPerson.getPosition())
                && TextUtils.isEmpty(contactPerson.getBirthDay()) && contactPerson.getContactItems().isEmpty();
        if (isEmpty && contactPerson.getId() < 0) {
            TradePointProfile.contactPersons.remove(contactPerson);
        } else {
            List<String> keys = contactPerson.getRequiredPropertyKeys();
            boolean isFilled = true;
            if (keys.contains("contacts_fio") && TextUtils.isEmpty(contactPerson.getName())) {
                binding.etContactPersonName.setError(getString(R.string.required_field));
                isFilled = false;
            }
            if (keys.contains("contacts_post") && TextUtils.isEmpty(contactPerson.getPosition())) {
                binding.etContactPersonPosition.setError(getString(R.string.required_field));
                isFilled = false;
            }
            if (keys.contains("contacts_birthday") && TextUtils.isEmpty(contactPerson.getBirthDay())) {
                binding.etContactPersonBirthday.setError(getString(R.string.required_field));
                isFilled = false;
            }
            // If a required field is missing, the screen stays open and no action 2 is posted.
            if (!isFilled) return;
            // Edits are already in the shared profile list, so this only reports the change.
            if (contactPerson.isChanged()) MessageHelper.showLongToast(requireActivity(), getString(R.string.data_saved));
        }
        // Action 2 tells TradePointProfileEditor to close. It is also sent after an empty new
        // person is removed.
        FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
    }
}
