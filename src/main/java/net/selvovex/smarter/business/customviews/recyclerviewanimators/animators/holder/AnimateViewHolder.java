/*
 * Declares the hooks a RecyclerView view holder supplies to animate its own addition and removal.
 * One pair of hooks takes only the holder; the other pair also takes a
 * ViewPropertyAnimatorListener, which receives the animation's start, end and cancel callbacks.
 */
package net.selvovex.smarter.business.customviews.recyclerviewanimators.animators.holder;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

public interface AnimateViewHolder {

  void preAnimateAddImpl(final RecyclerView.ViewHolder holder);

  void preAnimateRemoveImpl(final RecyclerView.ViewHolder holder);

  void animateAddImpl(final RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener viewPropertyAnimatorListener);

  void animateRemoveImpl(final RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener viewPropertyAnimatorListener);

}
