/*
 * Shows one tutorial page with a text and an image. instance stores both in the fragment
 * arguments, so they survive when Android recreates the fragment. onCreateView inflates the
 * layout, then binds the views, then fills them from the arguments. This order is needed because
 * the lateinit views must be assigned before loadValues reads them.
 */
package net.selvovex.smarter.presentation.game.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.BaseFragment

class SubTutorialPageFragment : BaseFragment() {

    private lateinit var title_textView: TextView
    private lateinit var imageView: ImageView


    companion object {

        private val TEXT = "TEXT"
        private val IMAGE = "IMAGE"

        /**
         * Arguments are used instead of constructor parameters because Android recreates fragments
         * through the no-argument constructor.
         */
        fun instance(text: String, image: Int): SubTutorialPageFragment {
            val fragment = SubTutorialPageFragment()
            val bundle = Bundle()
            bundle.putString(TEXT, text)
            bundle.putInt(IMAGE, image)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // inflatedView is assigned here first, which is what lets bindView use it with !!.
        inflatedView = inflater.inflate(R.layout.fragment_subtutorial, container, false)
        bindView()
        loadValues()
        return inflatedView
    }

    private fun bindView() {
        imageView = inflatedView!!.findViewById(R.id.imageView)
        title_textView = inflatedView!!.findViewById(R.id.title_textView)
    }

    private fun loadValues() {
        val bundle = arguments
        // With no arguments, the views keep whatever the layout defines.
        if (bundle != null) {
            title_textView.text = bundle.getString(SubTutorialPageFragment.TEXT)
            imageView.setImageResource(bundle.getInt(SubTutorialPageFragment.IMAGE))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
