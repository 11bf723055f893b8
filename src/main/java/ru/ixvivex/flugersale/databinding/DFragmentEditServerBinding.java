package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Layout binding of d_fragment_edit_server.
 */
public final class DFragmentEditServerBinding {
    /**
     * There are no NonNull marks and no cast. The root is kept as a plain View, so any root
     * element type is accepted.
     */
    private final View rootView;
    public final AppCompatEditText etServerAddress;
    public final AppCompatEditText etServerComment;
    public final AppCompatCheckBox chkProtocolSecure;
    public final Button btSave;
    public final Button btCancel;

    public DFragmentEditServerBinding(View rootView, AppCompatEditText etServerAddress, AppCompatEditText etServerComment,
                                      AppCompatCheckBox chkProtocolSecure, Button btSave, Button btCancel) {
        this.rootView = rootView;
        this.etServerAddress = etServerAddress;
        this.etServerComment = etServerComment;
        this.chkProtocolSecure = chkProtocolSecure;
        this.btSave = btSave;
        this.btCancel = btCancel;
    }

    public View getRoot() {
        return rootView;
    }

    public static DFragmentEditServerBinding inflate(LayoutInflater inflater) {
        // With a null parent, the inflater drops the layout_* attributes of the layout's root
        // element.
        View view = inflater.inflate(R.layout.d_fragment_edit_server, null, false);
        // id always holds the last id tried, so when a lookup returns null the exception below
        // names that view.
        int id = R.id.et_server_address;
        AppCompatEditText etServerAddress = ViewBindings.findChildViewById(view, id);
        if (etServerAddress != null) {
            id = R.id.et_server_comment;
            AppCompatEditText etServerComment = ViewBindings.findChildViewById(view, id);
            if (etServerComment != null) {
                id = R.id.chk_protocol_secure;
                AppCompatCheckBox chkProtocolSecure = ViewBindings.findChildViewById(view, id);
                if (chkProtocolSecure != null) {
                    id = R.id.bt_save;
                    Button btSave = ViewBindings.findChildViewById(view, id);
                    if (btSave != null) {
                        id = R.id.bt_cancel;
                        Button btCancel = ViewBindings.findChildViewById(view, id);
                        if (btCancel != null) {
                            return new DFragmentEditServerBinding(view, etServerAddress, etServerComment,
                                    chkProtocolSecure, btSave, btCancel);
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returns null. Every complete path returns
        // above.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
