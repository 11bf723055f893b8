package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContactItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContactPersonItem;
import ru.ixvivex.framework.base.BaseDialogFragment;

/**
 * Диалог добавления и правки контакта (тип и значение) редактируемого контактного лица;
 * аргумент contact_position: позиция в списке контактов лица или -1 для нового контакта.
 */
public final class ContactEditorDialogFragment extends BaseDialogFragment {
    @BindView(R.id.et_contact_data)
    MaterialEditText mData;
    @BindView(R.id.sp_contact_type)
    AppCompatSpinner mType;

    /**
     * Spinner positions line up with these keys because keySet() and values() of the same map
     * iterate in the same order.
     */
    private final List<String> mTypes = new ArrayList<>(ContactItem.CONTACT_TYPE_ARRAY.keySet());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.d_fragment_add_contact, container, false);
        ButterKnife.bind(this, v);
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(requireActivity(), R.layout.simple_spinner_item,
                new ArrayList<>(ContactItem.CONTACT_TYPE_ARRAY.values()));
        typeAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mType.setAdapter(typeAdapter);
        ContactItem contact = getContact();
        if (contact != null) {
            // A stored type missing from the map gives indexOf -1, which falls back to the first
            // entry.
            mType.setSelection(Math.max(mTypes.indexOf(contact.getType()), 0));
            mData.setText(contact.getData());
        }
        return v;
    }

    @Override
    public void loadDialogData() {
    }

    private ContactPersonItem getContactPerson() {
        // Relies on the static position set by ContactPersonEditorFragment, so this dialog must be
        // opened from that editor.
        return TradePointProfile.contactPersons.get(ContactPersonEditorFragment.mContactPersonArrayPosition);
    }

    private ContactItem getContact() {
        // A missing argument means a new contact.
        int position = requireArguments().getInt("contact_position", -1);
        return position < 0 ? null : getContactPerson().getContactItems().get(position);
    }

    public void dismissDialog() {
        dismiss();
    }

    public void save() {
        // The value is trimmed, so input of only whitespace is rejected.
        String data = mData.getText() == null ? "" : mData.getText().toString().trim();
        if (TextUtils.isEmpty(data)) {
            mData.setError(getString(R.string.required_field));
            return;
        }
        ContactItem contact = getContact();
        if (contact == null) {
            // Новый контакт получает отрицательный id, меньший всех id в базе и в профиле
            int minId = Math.min(AppDBHelper.getInstance().getMinId(ContactItem.CONTENT_URI), 0);
            for (ContactPersonItem person : TradePointProfile.contactPersons)
                for (ContactItem item : person.getContactItems()) minId = Math.min(minId, item.getId());
            contact = new ContactItem(minId - 1, getContactPerson().getId(), mTypes.get(mType.getSelectedItemPosition()), data);
            getContactPerson().addContacItem(contact);
        } else {
            contact.setType(mTypes.get(mType.getSelectedItemPosition()));
            contact.setData(data);
        }
        // The person editor's list refreshes only if it is found under this tag. If not, the new
        // contact appears at its next loadData.
        Fragment editor = requireActivity().getSupportFragmentManager().findFragmentByTag("add_contact_person_fragment");
        if (editor instanceof ContactPersonEditorFragment) {
            ((ContactPersonEditorFragment) editor).loadData();
        }
        dismiss();
    }
}
