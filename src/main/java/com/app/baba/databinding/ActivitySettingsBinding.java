/*
 * Gives typed access to the views of the settings screen layout: each public final field holds one
 * view, set once by the constructor, and the static inflate and bind methods produce an instance
 * either by inflating the layout or by wrapping a view that is already inflated. Every entry point
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same activity_settings
 * layout id, and casts the result to this abstract type. Callers then reach the switches, radio
 * buttons and labels through the fields instead of looking them up by id.
 */
package com.app.baba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.app.baba.AppResources;

public abstract class ActivitySettingsBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout appbar;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView btnSave;

    @NonNull
    public final RelativeLayout main;

    @NonNull
    public final RadioButton radioEng;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RadioButton radioHindi;

    @NonNull
    public final SwitchCompat switchGameNoti;

    @NonNull
    public final SwitchCompat switchJackpotNoti;

    @NonNull
    public final SwitchCompat switchMainNoti;

    @NonNull
    public final SwitchCompat switchStarlineNoti;

    @NonNull
    public final TextView txtClose;

    @NonNull
    public final TextView txtOpen;

    /**
     * Stores views that a subclass has already resolved, in the same order as the parameters;
     * localFieldCount is passed to ViewDataBinding, which uses it to size its tracking of
     * observable fields.
     */
    public ActivitySettingsBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout appbar, ImageView back, TextView btnSave, RelativeLayout main, RadioButton radioEng, RadioGroup radioGroup, RadioButton radioHindi, SwitchCompat switchGameNoti, SwitchCompat switchJackpotNoti, SwitchCompat switchMainNoti, SwitchCompat switchStarlineNoti, TextView txtClose, TextView txtOpen) {
        super(bindingComponent, root, localFieldCount);
        this.appbar = appbar;
        this.back = back;
        this.btnSave = btnSave;
        this.main = main;
        this.radioEng = radioEng;
        this.radioGroup = radioGroup;
        this.radioHindi = radioHindi;
        this.switchGameNoti = switchGameNoti;
        this.switchJackpotNoti = switchJackpotNoti;
        this.switchMainNoti = switchMainNoti;
        this.switchStarlineNoti = switchStarlineNoti;
        this.txtClose = txtClose;
        this.txtOpen = txtOpen;
    }

    /**
     * Delegates with no binding component; with attachToRoot false, root is used only to supply
     * layout parameters.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * The call below has only two arguments, so it resolves to the deprecated (LayoutInflater,
     * Object) overload with a null component, which inflates the layout without a parent.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null);
    }

    /**
     * Performs the actual inflation for the three-argument form; the cast holds because the layout
     * id passed is always activity_settings.
     */
    @Deprecated
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivitySettingsBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.activity_settings, root, attachToRoot, component);
    }

    /**
     * Same as the four-argument form with no parent and attachToRoot false, so the returned root
     * is not attached anywhere.
     */
    @Deprecated
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return (ActivitySettingsBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.activity_settings, null, false, component);
    }

    /**
     * Wraps an existing view instead of inflating; the view is expected to be the root of an
     * activity_settings hierarchy.
     */
    public static ActivitySettingsBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @Deprecated
    public static ActivitySettingsBinding bind(@NonNull View view, Object component) {
        return (ActivitySettingsBinding) ViewDataBinding.bind(component, view, AppResources.layout.activity_settings);
    }
}
