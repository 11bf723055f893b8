/*
 * Static wrappers, each around one platform call: storing styleable attribute data on a
 * CoordinatorLayout for inspection, asking accessibility services for a timeout suited to icon and
 * text content, and starting TrackingService in the foreground as a location service.
 */
package app.ui;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evernote.android.state.R;

import ru.ixvivex.flugersale.trader.gps.TrackingService;

public final class CompatHelper {
    public static void saveAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray) {
        // Passes 0 as the default style attribute and a fixed default style resource; the variant
        // below passes the caller's attribute and 0 as the style.
        coordinatorLayout.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, 0, R.style.Widget_Support_CoordinatorLayout);
    }

    public static void saveAttributesWithDefStyle(CoordinatorLayout coordinatorLayout, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr) {
        coordinatorLayout.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, defStyleAttr, 0);
    }

    public static int getRecommendedTimeout(AccessibilityManager accessibilityManager, int originalTimeout) {
        // Returns originalTimeout or a longer user preference; the flags state that the content
        // holds both icons and text.
        return accessibilityManager.getRecommendedTimeoutMillis(originalTimeout, AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
    }

    public static void startLocationForeground(TrackingService trackingService, Notification notification) {
        // Notification id 1 identifies this notification, so a later call with the same id
        // replaces it.
        trackingService.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
    }
}
