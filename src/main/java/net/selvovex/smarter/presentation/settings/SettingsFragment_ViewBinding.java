/*
 * Binds the settings screen's controls onto a SettingsFragment: five SwitchCompat toggles, the
 * logout and title text views and an ad banner, each found by id in the source view and assigned
 * in the constructor. All eight lookups pass a widget class, so every field receives a view
 * requested as a specific type. The fields are written from this class, so they must remain
 * non-private.
 */
package net.selvovex.smarter.presentation.settings;

import binding.ViewBinder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;

import net.selvovex.smarter.R;

public final class SettingsFragment_ViewBinding implements Unbinder {
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    // Only this first switch uses findRequiredViewAsType; the rest wrap findRequiredView in
    // castView with the same id, label and class.
    target.music_switch = ViewBinder.findRequiredViewAsType(source, R.id.music_switch, "field 'music_switch'", SwitchCompat.class);
    target.sound_switch = ViewBinder.castView(ViewBinder.findRequiredView(R.id.sound_switch, source, "field 'sound_switch'"), R.id.sound_switch, "field 'sound_switch'", SwitchCompat.class);
    target.vibration_switch = ViewBinder.castView(ViewBinder.findRequiredView(R.id.vibration_switch, source, "field 'vibration_switch'"), R.id.vibration_switch, "field 'vibration_switch'", SwitchCompat.class);
    target.colorBlind_switch = ViewBinder.castView(ViewBinder.findRequiredView(R.id.color_blind_switch, source, "field 'colorBlind_switch'"), R.id.color_blind_switch, "field 'colorBlind_switch'", SwitchCompat.class);
    target.notifications_switch = ViewBinder.castView(ViewBinder.findRequiredView(R.id.notifications_switch, source, "field 'notifications_switch'"), R.id.notifications_switch, "field 'notifications_switch'", SwitchCompat.class);
    target.logout_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.logout_textView, source, "field 'logout_textView'"), R.id.logout_textView, "field 'logout_textView'", TextView.class);
    // settings_textView is bound to settings_title_text_view, so the field and id names differ and
    // must be changed together.
    target.settings_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.settings_title_text_view, source, "field 'settings_textView'"), R.id.settings_title_text_view, "field 'settings_textView'", TextView.class);
    target.banner = ViewBinder.castView(ViewBinder.findRequiredView(R.id.ad_view, source, "field 'banner'"), R.id.ad_view, "field 'banner'", AdView.class);
  }

  /**
   * The body is empty, so unbind leaves all eight fields holding the views assigned above.
   */
  @Override
  public void unbind() {
  }
}
