/*
 * Copies views out of an inflated profile layout into the fields of a MyProfileFragment. The
 * constructor does all the work: one ViewBinder lookup per field, each searched from the same
 * source root. The target must already exist and source must already be inflated, because every
 * line reads both. unbind clears nothing, so the fields keep their views for as long as the target
 * holds them.
 */
package net.selvovex.smarter.presentation.skills;

import binding.ViewBinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.square.SquareCircleImageView;

/**
 * Binds the my-profile screen: the eight skills' bulbs views, the bulbs, name and victories texts,
 * the profile picture, the loading views, the skills container and the banner ad, all from source.
 */
public final class MyProfileFragment_ViewBinding implements Unbinder {
  /**
   * Each lookup is given the resource id, the root to search and a text naming the target field.
   * The eight skill bulb fields are fetched as plain Views, with no class given.
   */
  public MyProfileFragment_ViewBinding(MyProfileFragment target, View source) {
    target.accuracy_bulbsView = ViewBinder.findRequiredView(R.id.skills_level_item_accuracy_c_bulbs, source, "field 'accuracy_bulbsView'");
    target.attentionToDetails_bulbsView = ViewBinder.findRequiredView(R.id.skills_level_item_details_c_bulbs, source, "field 'attentionToDetails_bulbsView'");
    target.colorCoordination_bulbsView = ViewBinder.findRequiredView(R.id.skills_level_item_colors_c_bulbs, source, "field 'colorCoordination_bulbsView'");
    target.dexterity_bulbsView = ViewBinder.findRequiredView(R.id.skills_level_item_reflex_c_bulbs, source, "field 'dexterity_bulbsView'");
    target.logic_bulbsView = ViewBinder.findRequiredView(R.id.skills_level_item_logic_c_bulbs, source, "field 'logic_bulbsView'");
    target.math_bulbsView = ViewBinder.findRequiredView(R.id.skills_level_item_math_c_bulbs, source, "field 'math_bulbsView'");
    target.memory_bulbsView = ViewBinder.findRequiredView(R.id.skills_level_item_memory_c_bulbs, source, "field 'memory_bulbsView'");
    target.multiTasking_bulbsView = ViewBinder.findRequiredView(R.id.skills_level_item_multitasking_c_bulbs, source, "field 'multiTasking_bulbsView'");
    // From here on each call also passes a class, and the view is handed back as that type. Here
    // these are TextView, SquareCircleImageView, ViewGroup, ProgressBar, LinearLayout and AdView.
    target.bulbs_view = ViewBinder.findRequiredViewAsType(source, R.id.skills_bulbs_amount, "field 'bulbs_view'", TextView.class);
    target.name_textView = ViewBinder.findRequiredViewAsType(source, R.id.profile_name, "field 'name_textView'", TextView.class);
    target.victories_textView = ViewBinder.findRequiredViewAsType(source, R.id.profile_total_victories, "field 'victories_textView'", TextView.class);
    // The profile picture comes back as the custom SquareCircleImageView rather than a stock
    // ImageView.
    target.profile_imageView = ViewBinder.findRequiredViewAsType(source, R.id.profile_picture, "field 'profile_imageView'", SquareCircleImageView.class);
    target.backgroundLayout = ViewBinder.findRequiredViewAsType(source, R.id.background_layout, "field 'backgroundLayout'", ViewGroup.class);
    target.progressBar = ViewBinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.container = ViewBinder.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.banner = ViewBinder.findRequiredViewAsType(source, R.id.profileBanner, "field 'banner'", AdView.class);
  }

  /**
   * Empty body: no field is set back to null, so nothing here releases the views.
   */
  @Override
  public void unbind() {
  }
}
