/*
 * Connects an address-editor fragment to its layout. Each of the four region spinners, the street,
 * house, building and flat text fields, the show-on-map button and several label and container
 * views is looked up by id and written into a field of the fragment. User actions on these views
 * are forwarded to the fragment's handler methods. The constructor binds the base class first, so
 * inherited fields are filled before these. The view and watcher fields here exist so that unbind
 * can detach exactly the listeners that were attached. unbind may run once, after construction: it
 * nulls the fragment's fields, removes the listeners, then hands off to the base class.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.playmarket.R;

public final class AddressEditorFragment_ViewBinding extends BaseTradePointProfileEditorFragment_ViewBinding {
    /**
     * Set in the constructor and set to null by unbind, which is how a second unbind is detected.
     */
    private AddressEditorFragment target;

    /**
     * The spinners are kept as plain Views so unbind can still reach them to remove their
     * selection listeners after the fragment's own fields have been nulled.
     */
    private View region1View;
    private View region2View;
    private View region3View;
    private View region4View;
    /**
     * Each watcher is kept next to its view because removeTextChangedListener needs the very
     * instance that was added; a fresh watcher would not match, and the old one would stay
     * attached.
     */
    private TextWatcher streetWatcher;
    private View streetView;
    private TextWatcher houseWatcher;
    private View houseView;
    private TextWatcher buildingWatcher;
    private View buildingView;
    private TextWatcher flatWatcher;
    private View flatView;
    private View showOnMapView;

    public AddressEditorFragment_ViewBinding(final AddressEditorFragment target, View source) {
        super(target, source);

        this.target = target;

        // Reused for every view that also gets a listener: the view is looked up once, cast into
        // the fragment's field, remembered in this class, then given its listener.
        View view;
        // Each lookup throws if the id is missing from source or the view has a different type;
        // the quoted text names the field in that error.
        target.mRegion1Required = Utils.findRequiredViewAsType(source, R.id.tv_required_region_1, "field 'mRegion1Required'", TextView.class);
        target.mRegion1SpaceRequired = Utils.findRequiredViewAsType(source, R.id.space_required_region_1, "field 'mRegion1SpaceRequired'", TextView.class);
        // The description names both the field and the handler, so a failed lookup points at
        // whichever one depends on this id.
        view = Utils.findRequiredView(source, R.id.sp_region_1, "field 'mRegion1' and method 'onRegion1Selected'");
        target.mRegion1 = Utils.castView(view, R.id.sp_region_1, "field 'mRegion1'", AppCompatSpinner.class);
        region1View = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only a real selection reaches the fragment; all four arguments pass through
                // unchanged, with p2 as the position and p3 as the row id.
                target.onRegion1Selected(p0,p1,p2,p3);
            }

            // A cleared selection is ignored, so the fragment is not told when nothing is
            // selected.
            @Override
            public void onNothingSelected(AdapterView<?> p0) {
            }
        });
        // Regions 2 to 4 repeat the region 1 pattern, each with its own ids, fields and handler.
        target.mRegion2Required = Utils.findRequiredViewAsType(source, R.id.tv_required_region_2, "field 'mRegion2Required'", TextView.class);
        target.mRegion2SpaceRequired = Utils.findRequiredViewAsType(source, R.id.space_required_region_2, "field 'mRegion2SpaceRequired'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sp_region_2, "field 'mRegion2' and method 'onRegion2Selected'");
        target.mRegion2 = Utils.castView(view, R.id.sp_region_2, "field 'mRegion2'", AppCompatSpinner.class);
        region2View = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onRegion2Selected(p0,p1,p2,p3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {
            }
        });
        target.mRegion3Required = Utils.findRequiredViewAsType(source, R.id.tv_required_region_3, "field 'mRegion3Required'", TextView.class);
        target.mRegion3SpaceRequired = Utils.findRequiredViewAsType(source, R.id.space_required_region_3, "field 'mRegion3SpaceRequired'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sp_region_3, "field 'mRegion3' and method 'onRegion3Selected'");
        target.mRegion3 = Utils.castView(view, R.id.sp_region_3, "field 'mRegion3'", AppCompatSpinner.class);
        region3View = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onRegion3Selected(p0,p1,p2,p3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {
            }
        });
        target.mRegion4Required = Utils.findRequiredViewAsType(source, R.id.tv_required_region_4, "field 'mRegion4Required'", TextView.class);
        target.mRegion4SpaceRequired = Utils.findRequiredViewAsType(source, R.id.space_required_region_4, "field 'mRegion4SpaceRequired'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sp_region_4, "field 'mRegion4' and method 'onRegion4Selected'");
        target.mRegion4 = Utils.castView(view, R.id.sp_region_4, "field 'mRegion4'", AppCompatSpinner.class);
        region4View = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onRegion4Selected(p0,p1,p2,p3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {
            }
        });
        target.mStreetRequired = Utils.findRequiredViewAsType(source, R.id.tv_required_street, "field 'mStreetRequired'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_street, "field 'mStreet' and method 'streetValueChanged'");
        target.mStreet = Utils.castView(view, R.id.et_street, "field 'mStreet'", MaterialEditText.class);
        streetView = view;
        // Only afterTextChanged forwards, handing the fragment the edited Editable after each
        // change; the other two callbacks stay empty.
        streetWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.streetValueChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(streetWatcher);
        // House, building and flat follow the street pattern, each with its own watcher instance
        // so each can be removed separately.
        target.mHouseRequired = Utils.findRequiredViewAsType(source, R.id.tv_required_house, "field 'mHouseRequired'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_house, "field 'mHouse' and method 'houseValueChanged'");
        target.mHouse = Utils.castView(view, R.id.et_house, "field 'mHouse'", MaterialEditText.class);
        houseView = view;
        houseWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.houseValueChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(houseWatcher);
        target.mBuildingRequired = Utils.findRequiredViewAsType(source, R.id.tv_required_building, "field 'mBuildingRequired'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_building, "field 'mBuilding' and method 'buildingValueChanged'");
        target.mBuilding = Utils.castView(view, R.id.et_building, "field 'mBuilding'", MaterialEditText.class);
        buildingView = view;
        buildingWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.buildingValueChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(buildingWatcher);
        target.mFlatRequired = Utils.findRequiredViewAsType(source, R.id.tv_required_flat, "field 'mFlatRequired'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_flat, "field 'mFlat' and method 'flatValueChanged'");
        target.mFlat = Utils.castView(view, R.id.et_flat, "field 'mFlat'", MaterialEditText.class);
        flatView = view;
        flatWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.flatValueChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(flatWatcher);
        // A plain lookup with no listener, so unbind only has to null the field.
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.vsw_processing, "field 'mLoadingView'", LoadingView.class);
        view = Utils.findRequiredView(source, R.id.bt_show_on_map, "field 'mShowOnMap' and method 'showOnMap'");
        target.mShowOnMap = Utils.castView(view, R.id.bt_show_on_map, "field 'mShowOnMap'", Button.class);
        showOnMapView = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables
        // itself, so a quick double tap calls showOnMap once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showOnMap(p0);
            }
        });
        // These last two are plain lookups with nothing to detach later; the container is found
        // under the id include.
        target.mGpsCoordinates = Utils.findRequiredViewAsType(source, R.id.tv_gps_coordinates, "field 'mGpsCoordinates'", AppCompatTextView.class);
        target.mTradePointInfoContainer = Utils.findRequiredViewAsType(source, R.id.include, "field 'mTradePointInfoContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The field is copied to a local and nulled before anything else, so a repeated call fails
        // the check below instead of clearing things twice.
        AddressEditorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields are cleared first. The listeners below are reached through this
        // class's own view fields, so clearing these does not stop them from being detached.
        target.mRegion1Required = null;
        target.mRegion1SpaceRequired = null;
        target.mRegion1 = null;
        target.mRegion2Required = null;
        target.mRegion2SpaceRequired = null;
        target.mRegion2 = null;
        target.mRegion3Required = null;
        target.mRegion3SpaceRequired = null;
        target.mRegion3 = null;
        target.mRegion4Required = null;
        target.mRegion4SpaceRequired = null;
        target.mRegion4 = null;
        target.mStreetRequired = null;
        target.mStreet = null;
        target.mHouseRequired = null;
        target.mHouse = null;
        target.mBuildingRequired = null;
        target.mBuilding = null;
        target.mFlatRequired = null;
        target.mFlat = null;
        target.mLoadingView = null;
        target.mShowOnMap = null;
        target.mGpsCoordinates = null;
        target.mTradePointInfoContainer = null;

        ((AdapterView<?>) region1View).setOnItemSelectedListener(null);
        region1View = null;
        ((AdapterView<?>) region2View).setOnItemSelectedListener(null);
        region2View = null;
        ((AdapterView<?>) region3View).setOnItemSelectedListener(null);
        region3View = null;
        ((AdapterView<?>) region4View).setOnItemSelectedListener(null);
        region4View = null;
        ((TextView) streetView).removeTextChangedListener(streetWatcher);
        streetWatcher = null;
        streetView = null;
        ((TextView) houseView).removeTextChangedListener(houseWatcher);
        houseWatcher = null;
        houseView = null;
        ((TextView) buildingView).removeTextChangedListener(buildingWatcher);
        buildingWatcher = null;
        buildingView = null;
        ((TextView) flatView).removeTextChangedListener(flatWatcher);
        flatWatcher = null;
        flatView = null;
        // The click listener is cleared in the same way as the spinner listeners.
        showOnMapView.setOnClickListener(null);
        showOnMapView = null;

        // The base class is unbound last, the reverse of the constructor, which bound it first.
        super.unbind();
    }
}
