/*
 * Fills the view fields of a SuccessFragment from an already-inflated view tree. The constructor
 * looks up each required id inside source and assigns the result straight onto the target's
 * fields, so all binding happens once, at construction. Ten of the eleven lookups also pass a
 * widget class (TextView, or ImageView for the light bulb) through castView, while
 * backgroundLayout is taken without one. The fields are written from this separate class, so they
 * must stay non-private, and every id must exist in the layout that source came from.
 */
package net.selvovex.smarter.presentation.game.success;

import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import net.selvovex.smarter.R;

public final class SuccessFragment_ViewBinding implements Unbinder {
  public SuccessFragment_ViewBinding(SuccessFragment target, View source) {
    // No widget class is passed here, so the value is assigned as the lookup returns it rather
    // than through castView.
    target.backgroundLayout = ViewBinder.findRequiredView(R.id.background_layout, source, "field 'backgroundLayout'");
    target.bestScoreValue_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.best_score_value_text_view, source, "field 'bestScoreValue_textView'"), R.id.best_score_value_text_view, "field 'bestScoreValue_textView'", TextView.class);
    target.levelComplete_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.levelcomplete_text_view, source, "field 'levelComplete_textView'"), R.id.levelcomplete_text_view, "field 'levelComplete_textView'", TextView.class);
    target.bestScoreTitle_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.best_score_title_text_view, source, "field 'bestScoreTitle_textView'"), R.id.best_score_title_text_view, "field 'bestScoreTitle_textView'", TextView.class);
    target.yourScoreValue_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.your_score_value_text_view, source, "field 'yourScoreValue_textView'"), R.id.your_score_value_text_view, "field 'yourScoreValue_textView'", TextView.class);
    target.yourScoreTitle_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.your_score_title_text_view, source, "field 'yourScoreTitle_textView'"), R.id.your_score_title_text_view, "field 'yourScoreTitle_textView'", TextView.class);
    // The field and the id differ in name (bulbsAdded_textView versus bulbs_text_view), so
    // renaming either side means updating this line.
    target.bulbsAdded_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.bulbs_text_view, source, "field 'bulbsAdded_textView'"), R.id.bulbs_text_view, "field 'bulbsAdded_textView'", TextView.class);
    target.lightBulb_imageView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.lightbulb_image_view, source, "field 'lightBulb_imageView'"), R.id.lightbulb_image_view, "field 'lightBulb_imageView'", ImageView.class);
    target.perfectTime_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.perfect_time_text_view, source, "field 'perfectTime_textView'"), R.id.perfect_time_text_view, "field 'perfectTime_textView'", TextView.class);
    target.goodTime_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.good_time_text_view, source, "field 'goodTime_textView'"), R.id.good_time_text_view, "field 'goodTime_textView'", TextView.class);
    target.greatTime_textView = ViewBinder.castView(ViewBinder.findRequiredView(R.id.great_time_text_view, source, "field 'greatTime_textView'"), R.id.great_time_text_view, "field 'greatTime_textView'", TextView.class);
  }

  /**
   * The body is empty, so calling unbind leaves every field assigned by the constructor in place.
   */
  @Override
  public void unbind() {
  }
}
